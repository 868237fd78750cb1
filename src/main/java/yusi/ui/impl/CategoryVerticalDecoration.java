/*
 * Spaces the vertical category list: every item except the last gets space_2_n above and below it,
 * and the last gets no offset.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class CategoryVerticalDecoration extends RecyclerView.ItemDecoration {
    final CategoryVerticalListImpl outer;

    CategoryVerticalDecoration(CategoryVerticalListImpl outer) {
        this.outer = outer;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = outer.activity.getResources().getDimensionPixelSize(R.dimen.space_2_n);
        int position = parent.getChildAdapterPosition(view);
        // The last position is the search entry appended by CategoryVerticalListImpl; with five
        // types the count is 6, so position 5 gets no offset. An attached adapter is required.
        int end = parent.getAdapter().getItemCount() - 1;
        if (position == end) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, space, 0, space);
        }
    }

}
