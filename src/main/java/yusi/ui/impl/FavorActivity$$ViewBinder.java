/*
 * ButterKnife binder for the favourites screen. bind finds each required view in the source and
 * casts it into the matching FavorActivity field. It also attaches listener objects to the left
 * arrow, the right arrow and the delete view, and each listener is given this binder and the
 * activity. unbind nulls every field that bind set, so the activity holds no view references after
 * unbinding.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

/**
 * Binds the favourites views and routes the arrow and delete clicks to the activity.
 */
public class FavorActivity$$ViewBinder<T extends FavorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.bar_title, "field 'barTitle'");
    // The arrows are both fields and click targets: one lookup serves for the cast and for
    // attaching the listener.
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft' and method 'onClickLeft'");
    target.arrowLeft = finder.castView(view, R.id.arrow_left, "field 'arrowLeft'");
    view.setOnClickListener(new FavorLeftListener(this, target));
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight' and method 'onClickRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
    view.setOnClickListener(new FavorRightListener(this, target));
    view = finder.findRequiredView(source, R.id.pages, "field 'pages'");
    target.pages = finder.castView(view, R.id.pages, "field 'pages'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.has_left, "field 'hasLeft'");
    target.hasLeft = finder.castView(view, R.id.has_left, "field 'hasLeft'");
    view = finder.findRequiredView(source, R.id.has_right, "field 'hasRight'");
    target.hasRight = finder.castView(view, R.id.has_right, "field 'hasRight'");
    // Delete is bound the same way as the arrows, as a field and a click target, so its text can
    // be reached and its clicks reach onClickDelete.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClickDelete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new FavorDeleteClickListener(this, target));
  }

  /**
   * Only the activity's references are dropped here; the listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.barTitle = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.pages = null;
    target.total = null;
    target.hasLeft = null;
    target.hasRight = null;
    target.delete = null;
  }
}
