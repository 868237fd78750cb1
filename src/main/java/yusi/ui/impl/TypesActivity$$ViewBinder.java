/*
 * Binds TypesActivity's paging controls from the shared list layout: the title, both arrows, the
 * page label, the total label and the two edge indicators. The left and right arrows are the only
 * clickable views here; their listeners call onClickLeft and onClickRight on the activity. unbind
 * releases all seven fields.
 */
package yusi.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import yusi.R;

public class TypesActivity$$ViewBinder<T extends TypesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.bar_title, "field 'barTitle'");
    // The arrow is both stored and clickable, which is why its description mentions the field and
    // the method.
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft' and method 'onClickLeft'");
    target.arrowLeft = finder.castView(view, R.id.arrow_left, "field 'arrowLeft'");
    view.setOnClickListener(new TypesLeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight' and method 'onClickRight'");
    target.arrowRight = finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
    view.setOnClickListener(new TypesRightClickListener(this, target));
    // These four are display-only views and get no listeners. A missing id makes findRequiredView
    // fail with the quoted text.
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
    target.barTitle = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.pages = null;
    target.total = null;
    target.hasLeft = null;
    target.hasRight = null;
  }
}
