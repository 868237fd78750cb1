/*
 * Adds a top gap of twice space_8 above the first row of the three-column category grid and no
 * offset anywhere else.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    final CategoryListImpl outer;

    CategoryItemDecoration(CategoryListImpl outer) {
        this.outer = outer;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0–2 form row 0; a view without an adapter position (-1) also gives 0, because
        // integer division truncates toward zero.
        int line = position / 3;
        if (line == 0) {
            outRect.set(0, outer.activity.getResources().getDimensionPixelSize(R.dimen.space_8) * 2, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

}
