/*
 * Debounced click listener that forwards a click to SearchKeyActivity.onClickRight();
 * DebouncingOnClickListener ignores clicks that follow a previous one too closely.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchKeyRightClickListener extends DebouncingOnClickListener {
    final SearchKeyActivity activity;
    final SearchKeyActivity$$ViewBinder binder;

    SearchKeyRightClickListener(SearchKeyActivity$$ViewBinder binder, SearchKeyActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickRight();
    }
}
