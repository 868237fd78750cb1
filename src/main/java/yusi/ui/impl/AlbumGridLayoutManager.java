/*
 * Scrolls the album grid so that a child rectangle asking to be shown comes into view, then keeps
 * going three more columns in the same direction. It measures how far the rectangle sticks out
 * past the padded bounds and picks one horizontal and one vertical distance. A nonzero horizontal
 * distance is then widened, and the parent scrolls either at once or smoothly. The column gap is
 * read through the list model's activity on every call.
 */
package yusi.ui.impl;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class AlbumGridLayoutManager extends GridLayoutManager {

    /**
     * Supplies the activity whose resources hold the space_2 gap.
     */
    final AlbumListImpl listModel;


    AlbumGridLayoutManager(AlbumListImpl listModel, Context context, int spanCount, int orientation, boolean reverseLayout) {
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
        // position minus its own scroll.
        int childLeft = child.getLeft() + rect.left - child.getScrollX();
        int childTop = child.getTop() + rect.top - child.getScrollY();
        int childRight = childLeft + rect.width();
        int childBottom = childTop + rect.height();
        int offScreenLeft = Math.min(0, childLeft - parentLeft);
        int offScreenTop = Math.min(0, childTop - parentTop);
        int offScreenRight = Math.max(0, childRight - parentRight);
        int offScreenBottom = Math.max(0, childBottom - parentBottom);
        // Right-to-left, the right edge takes priority; otherwise the left overflow wins.
        if (this.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            if (offScreenRight == 0) {
                // Only reached with no right overflow: both values are at most 0, so max picks the
                // smaller move to the left.
                offScreenRight = Math.max(offScreenLeft, childRight - parentRight);
            }
        } else {
            // A right overflow is capped at the child's distance from the left edge, so a child
            // wider than the list keeps its left edge in view.
            offScreenRight = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
        }

        // From here the variable holds the vertical distance, chosen the same way from top and
        // bottom overflow.
        offScreenLeft = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
        // scroll three extra columns past the requested child
        if (offScreenRight > 0) {
            // Example: a 300 px child, space_2 at 20 px and 50 px past the right edge scroll 50 +
            // 280 × 3 = 890 px.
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

        // False when the child was already fully visible and no scroll started.
        return scrolled;
    }

}
