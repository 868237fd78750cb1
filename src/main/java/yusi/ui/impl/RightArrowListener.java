/*
 * Debounced click handler for the album screen's right arrow: DebouncingOnClickListener filters
 * rapid repeat clicks and passes the rest to doClick, which calls onClickRight.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls onClickRight on the album screen.
 */
class RightArrowListener extends DebouncingOnClickListener {
    final AlbumActivity activity;
    final AlbumActivity$$ViewBinder binder;

    RightArrowListener(AlbumActivity$$ViewBinder binder, AlbumActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickRight();
    }
}
