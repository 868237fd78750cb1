/*
 * Passes each debounced click to DialogInstall.onClickOk; the dialog and its view binder are set
 * once in the constructor and never change.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InstallOkListener extends DebouncingOnClickListener {
  final DialogInstall$$ViewBinder binder;
  final DialogInstall             dialog;

  InstallOkListener(DialogInstall$$ViewBinder binder, DialogInstall dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickOk();
  }
}
