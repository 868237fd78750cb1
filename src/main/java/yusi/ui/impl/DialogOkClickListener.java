/*
 * Click listener for the dialog's OK button that forwards clicks to the dialog's onClickOk. Clicks
 * pass through the library's debouncing base class, which then calls doClick.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DialogOkClickListener extends DebouncingOnClickListener {
  final DialogDangbeiUpdate$$ViewBinder binder;
  final DialogDangbeiUpdate dialog;

  DialogOkClickListener(DialogDangbeiUpdate$$ViewBinder binder, DialogDangbeiUpdate dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.onClickOk();
  }
}
