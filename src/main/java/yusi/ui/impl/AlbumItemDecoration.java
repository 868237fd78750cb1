package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

/**
 * Negative offsets pull the album cells together by space_1 on each side; the cell size adds the
 * same amount back.
 */
class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    final AlbumListImpl owner;

    AlbumItemDecoration(AlbumListImpl owner) {this.owner = owner;}

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Read on every layout pass; owner.activity must be set before the list lays out.
        int s = owner.activity.getResources().getDimensionPixelSize(R.dimen.space_1);
        // With space_1 at 8px each side reaches 8px out, so two neighbouring cells come 16px
        // closer.
        outRect.set(-s, -s, -s, -s);
    }
}
