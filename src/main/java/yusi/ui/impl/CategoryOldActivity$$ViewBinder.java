/*
 * ButterKnife view binder for the category screen. bind looks up the required title view in the
 * source and stores it on the target, and unbind clears that reference.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

/**
 * Binds the title bar of the category screen.
 */
public class CategoryOldActivity$$ViewBinder<T extends CategoryOldActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.bar_title, "field 'barTitle'");
  }

  @Override public void unbind(T target) {
    target.barTitle = null;
  }
}
