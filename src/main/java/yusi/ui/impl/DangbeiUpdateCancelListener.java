/*
 * Forwards each click that gets past the debounce filter of the base class to the update dialog's
 * onClickCancel, so a quick double press counts as one click.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DangbeiUpdateCancelListener   extends DebouncingOnClickListener {
  final DialogDangbeiUpdate$$ViewBinder binder;
  final DialogDangbeiUpdate              dialog;

  DangbeiUpdateCancelListener(DialogDangbeiUpdate$$ViewBinder binder, DialogDangbeiUpdate dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickCancel();
  }
}
