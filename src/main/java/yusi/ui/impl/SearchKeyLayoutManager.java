/*
 * Horizontal grid layout manager for the keyword result pages that changes how a child is brought
 * on screen. It computes the smallest horizontal and vertical shift that puts the requested
 * rectangle inside the padded bounds. It then lengthens any horizontal shift, in the same
 * direction, by three times the child's measured width less space_2. The scroll is applied at once
 * or smoothly as the caller asks, and the return value tells whether any scroll happened.
 */
package yusi.ui.impl;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class SearchKeyLayoutManager extends GridLayoutManager {
    final SearchKeyListModel model;

    SearchKeyLayoutManager(SearchKeyListModel model, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.model = model;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        int parentLeft = this.getPaddingLeft();
        int parentTop = this.getPaddingTop();
        int parentRight = this.getWidth() - this.getPaddingRight();
        int parentBottom = this.getHeight() - this.getPaddingBottom();
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        // Left and top overflows are zero or negative, and right and bottom overflows are zero or
        // positive.
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        int dx;
        // Right to left, the right edge is checked first.
        if(this.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if(offScreenRight != 0) {
                dx = offScreenRight;
            } else {
                dx = Math.max(offScreenLeft, childRight - parentRight);
            }
        } else if(offScreenLeft != 0) {
            dx = offScreenLeft;
        } else {
            // If the child overflows on the right, scroll right by that overflow, but no further
            // than the child's distance from the left edge; e.g. a parent spanning 0..1000 and a
            // child spanning 900..1160 give min(900, 160) = 160.
            dx = Math.min(childLeft - parentLeft, offScreenRight);
        }
        // Vertically the left-to-right rule applies: a top overflow wins, and otherwise the bottom
        // overflow is capped by the distance from the top.
        int dy = offScreenTop != 0?offScreenTop:Math.min(childTop - parentTop, offScreenBottom);
        // Scroll three further columns in the direction of movement
        if(dx > 0)
            dx += (child.getMeasuredWidth() - model.activity.getResources().getDimensionPixelOffset(R.dimen.space_2)) * 3;
        else if(dx < 0)
            dx -= (child.getMeasuredWidth() - model.activity.getResources().getDimensionPixelOffset(R.dimen.space_2)) * 3;
        // At this point a 160 px shift with a 260 px child and a 20 px space_2 has grown to 160 +
        // 240 * 3 = 880, while dy is never extended; false is returned without scrolling only when
        // both shifts are zero.
        boolean scroll = dx != 0 || dy != 0;
        if(scroll) {
            if(immediate) {
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
        }
        return scroll;
    }
}
