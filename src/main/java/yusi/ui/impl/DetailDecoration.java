/*
 * Pulls neighbouring items of the horizontal detail list together by space_2 on each side. Every
 * item after the first is also shifted slightly right by a fixed share of the screen width.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;
import yusi.util.DisplayUtil;

class DetailDecoration extends RecyclerView.ItemDecoration {
    final DetailListImpl outer;

    DetailDecoration(DetailListImpl outer) {
        this.outer = outer;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is 0.18 % of the screen width, truncated: a 1920 px screen gives 3 px, so with
        // space_2 at 20 px later items get a left offset of −17 and a right offset of −20.
        int itemShiftWidth = (int) (DisplayUtil.getScreenWidth() * 0.0018);
        int space = outer.activity.getResources().getDimensionPixelSize(R.dimen.space_2);
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            outRect.set(itemShiftWidth - space, 0, -space, 0);
        } else {
            // The first item, and a view with no adapter position, get no extra shift.
            outRect.set(-space, 0, -space, 0);
        }
    }

}
