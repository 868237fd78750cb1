/*
 * Wires AlbumActivity's seven view fields. bind looks up each required view in the source, casts
 * it into the matching field, and attaches listener objects to the two arrow views. unbind nulls
 * the same seven fields.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.bar_title, "field 'barTitle'");
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft' and method 'onClickLeft'");
    target.arrowLeft = finder.castView(view, R.id.arrow_left, "field 'arrowLeft'");
    // The listener receives this binder and the target, and it is set on the raw view after the
    // field has been assigned.
    view.setOnClickListener(new LeftArrowListener(this, target));
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight' and method 'onClickRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
    view.setOnClickListener(new RightArrowListener(this, target));
    view = finder.findRequiredView(source, R.id.pages, "field 'pages'");
    target.pages = finder.castView(view, R.id.pages, "field 'pages'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.has_left, "field 'hasLeft'");
    target.hasLeft = finder.castView(view, R.id.has_left, "field 'hasLeft'");
    view = finder.findRequiredView(source, R.id.has_right, "field 'hasRight'");
    target.hasRight = finder.castView(view, R.id.has_right, "field 'hasRight'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on the views.
    target.barTitle = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.pages = null;
    target.total = null;
    target.hasLeft = null;
    target.hasRight = null;
  }
}
