/*
 * Debounced click listener that forwards a click to SearchKeyActivity.onClickLeft();
 * DebouncingOnClickListener ignores clicks that follow a previous one too closely.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchKeyLeftClickListener extends DebouncingOnClickListener {
    final SearchKeyActivity activity;
    final SearchKeyActivity$$ViewBinder binder;

    SearchKeyLeftClickListener(SearchKeyActivity$$ViewBinder binder, SearchKeyActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickLeft();
    }
}
