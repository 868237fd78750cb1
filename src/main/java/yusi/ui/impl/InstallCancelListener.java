/*
 * Passes each debounced click to DialogInstall.onClickCancel; the dialog and its view binder are
 * set once in the constructor and never change.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InstallCancelListener  extends DebouncingOnClickListener {
  final DialogInstall$$ViewBinder binder;
  final DialogInstall             dialog;

  InstallCancelListener(DialogInstall$$ViewBinder binder, DialogInstall dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickCancel();
  }
}
