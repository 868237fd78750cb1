/*
 * Item decoration for the search input list that pads each item equally on all four sides by the
 * space_3_n dimension, read from the owner's activity resources on each offset request.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class LargeSpaceDecoration extends RecyclerView.ItemDecoration {
    final SearchInputListModel owner;

    LargeSpaceDecoration(SearchInputListModel owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int s = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_3_n);
        outRect.set(s, s, s, s);
    }
}
