/*
 * Passes a click on the delete view to target.onClickDelete. DebouncingOnClickListener supplies
 * the debouncing, so rapid repeated taps do not each trigger the handler.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavorDeleteClickListener extends DebouncingOnClickListener {
  private final FavorActivity$$ViewBinder binder;
  private final FavorActivity target;

  FavorDeleteClickListener(FavorActivity$$ViewBinder binder, FavorActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onClickDelete();
  }
}
