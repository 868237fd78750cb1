/*
 * Binds the title view and attaches listeners to the ok and cancel views. unbind clears only
 * title, because the buttons have no fields.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

public class DialogDangbeiUpdate$$ViewBinder<T extends DialogDangbeiUpdate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The button views are looked up only to attach listeners; the description names the handler
    // method for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(new DialogOkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DangbeiUpdateCancelListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
