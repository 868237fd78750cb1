/*
 * Item decoration for the search result list that pads each item equally on all four sides by the
 * space_2_n dimension, read from the owner's activity resources on each offset request.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class SmallSpaceDecoration extends RecyclerView.ItemDecoration {
    final SearchResultsListModel owner;

    SmallSpaceDecoration(SearchResultsListModel owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int s = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_2_n);
        outRect.set(s, s, s, s);
    }
}
