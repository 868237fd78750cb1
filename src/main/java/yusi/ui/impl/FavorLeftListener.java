/*
 * Sends each click that survives the DebouncingOnClickListener repeat filter to
 * FavorActivity.onClickLeft; the binder and activity are fixed at construction.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavorLeftListener   extends DebouncingOnClickListener {
  final FavorActivity$$ViewBinder binder;
  final FavorActivity             activity;

  FavorLeftListener(FavorActivity$$ViewBinder binder, FavorActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickLeft();
  }
}
