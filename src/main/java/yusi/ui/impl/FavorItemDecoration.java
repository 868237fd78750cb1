/*
 * Item decoration for the favourites grid that gives every item zero offsets on all four sides, so
 * it adds no gaps between cells.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FavorItemDecoration extends RecyclerView.ItemDecoration {
    final FavorListModel owner;

    FavorItemDecoration(FavorListModel owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }
}
