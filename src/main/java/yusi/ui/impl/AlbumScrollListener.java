/*
 * Scroll listener that forwards every scroll-state change of an album list to its owner's
 * activity, so the page info follows the scrolling.
 */
package yusi.ui.impl;

import android.support.v7.widget.RecyclerView;

/**
 * Updates the page info whenever the scroll state changes.
 */
class AlbumScrollListener extends RecyclerView.OnScrollListener {
    final AlbumListImpl owner;

    AlbumScrollListener(AlbumListImpl owner) {this.owner = owner;}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        owner.activity.updatePageInfo();
    }
}
