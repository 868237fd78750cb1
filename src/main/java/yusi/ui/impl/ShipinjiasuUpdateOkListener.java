/*
 * Routes each click that passes the base class's debounce filter to the update dialog's onClickOk;
 * the dialog and binder are fixed at construction.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShipinjiasuUpdateOkListener   extends DebouncingOnClickListener {
  final DialogShipinjiasuUpdate$$ViewBinder binder;
  final DialogShipinjiasuUpdate             dialog;

  ShipinjiasuUpdateOkListener(DialogShipinjiasuUpdate$$ViewBinder binder,
    DialogShipinjiasuUpdate dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickOk();
  }
}
