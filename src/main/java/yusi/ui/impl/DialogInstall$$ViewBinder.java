/*
 * Binds the content view and attaches listeners to the ok and cancel views. unbind clears only
 * content, because the buttons have no fields.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.ButterKnife;

import yusi.R;

public class DialogInstall$$ViewBinder<T extends DialogInstall> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The ok and cancel views are required to exist but are not kept as fields; each only receives
    // its listener.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(new InstallOkListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    view.setOnClickListener(new InstallCancelListener(this, target));
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
