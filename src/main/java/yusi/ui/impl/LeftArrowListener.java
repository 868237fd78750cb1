/*
 * Debounced click handler for the album screen's left arrow: DebouncingOnClickListener filters
 * rapid repeat clicks and passes the rest to doClick, which calls onClickLeft.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls onClickLeft on the album screen.
 */
class LeftArrowListener extends DebouncingOnClickListener {
    final AlbumActivity activity;
    final AlbumActivity$$ViewBinder binder;

    LeftArrowListener(AlbumActivity$$ViewBinder binder, AlbumActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickLeft();
    }
}
