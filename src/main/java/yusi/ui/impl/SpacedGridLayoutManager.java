/*
 * Brings a requested child rectangle of the types grid into view and, when it scrolls
 * horizontally, goes three more columns in the same direction. It measures each overflow past the
 * padded bounds and chooses one horizontal and one vertical distance. The horizontal distance is
 * widened by three column widths less the space_2 gap, and the parent then scrolls immediately or
 * smoothly. The gap is read through the list model's activity.
 */
package yusi.ui.impl;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class SpacedGridLayoutManager extends GridLayoutManager {

    /**
     * Supplies the activity whose resources hold space_2.
     */
    final TypesListModel listModel;

    SpacedGridLayoutManager(TypesListModel listModel, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.listModel = listModel;
    }


    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();
        int parentRight = getWidth() - getPaddingRight();
        int parentBottom = getHeight() - getPaddingBottom();
        // Rect is relative to the child, so it is moved into parent coordinates by the child's
        // position minus its scroll.
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        // Right-to-left, the right edge is aligned first; otherwise the left edge wins when both
        // overflow.
        if (this.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if (offScreenRight == 0) {
                // With no right overflow, both values are at most 0, so max picks the smaller move
                // to the left.
                offScreenRight = Math.max(offScreenLeft, childRight - parentRight);
            }
        } else {
            // A right overflow is capped at the child's left margin, so a child wider than the
            // list keeps its left edge in view.
            offScreenRight = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // From here the variable holds the vertical distance.
        offScreenLeft = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        // scroll three extra columns past the requested child
        if (offScreenRight > 0) {
            // Example: a 250 px child, space_2 at 20 px and 30 px of right overflow scroll 30 +
            // 230 × 3 = 720 px.
            offScreenRight += (child.getMeasuredWidth() - listModel.activity.getResources().getDimensionPixelOffset(R.dimen.space_2)) * 3;
        } else if (offScreenRight < 0) {
            offScreenRight -= (child.getMeasuredWidth() - listModel.activity.getResources().getDimensionPixelOffset(R.dimen.space_2)) * 3;
        }

        boolean scrolled = false;
        if (offScreenRight != 0 || offScreenLeft != 0) {
            scrolled = true;
            if (immediate) {
                parent.scrollBy(offScreenRight, offScreenLeft);
            } else {
                parent.smoothScrollBy(offScreenRight, offScreenLeft);
            }
        }

        // True only when a scroll was started.
        return scrolled;
    }

}
