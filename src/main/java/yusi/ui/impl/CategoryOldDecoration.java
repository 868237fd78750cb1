/*
 * Puts a top gap of space_4 above the first row of the four-column grid and no offset on any other
 * item.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class CategoryOldDecoration extends RecyclerView.ItemDecoration {
    final CategoryOldListImpl outer;

    CategoryOldDecoration(CategoryOldListImpl outer) {
        this.outer = outer;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // position / 4 matches the grid's four spans: positions 0–3 are row 0, and a view with no
        // adapter position (-1) also yields 0.
        int line = position / 4;
        if (line == 0) {
            outRect.set(0, outer.activity.getResources().getDimensionPixelSize(R.dimen.space_4), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

}
