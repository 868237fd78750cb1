/*
 * Calls updatePager() on the owner's SearchKeyActivity whenever the keyword result list changes
 * scroll state, whether it starts being dragged, settles or goes idle.
 */
package yusi.ui.impl;

import android.support.v7.widget.RecyclerView;

class SearchKeyScrollListener extends RecyclerView.OnScrollListener {
    final SearchKeyListModel owner;

    SearchKeyScrollListener(SearchKeyListModel owner) {this.owner = owner;}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        owner.activity.updatePager();
    }
}
