/*
 * Refreshes the favourites activity's pager whenever the list's scroll state changes, such as when
 * a drag starts or a fling settles, so the page display follows the scroll.
 */
package yusi.ui.impl;

import android.support.v7.widget.RecyclerView;

class FavorScrollListener extends RecyclerView.OnScrollListener {
    final FavorListModel owner;

    FavorScrollListener(FavorListModel owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        owner.activity.refreshPager();

    }
}
