/*
 * Vertical linear layout that stops up and down focus moves from leaving the category list when no
 * further item can take focus.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CategoryLinearLayoutManager extends LinearLayoutManager {

    final CategoryVerticalListImpl listModel;

    CategoryLinearLayoutManager(CategoryVerticalListImpl listModel, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.listModel = listModel;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Super returns null when it finds no view to move focus to.
        View v = super.onFocusSearchFailed(focused, direction, recycler, state);
        // keep focus inside the list when moving up or down past its ends
        if (v == null && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
            // Returning the focused view keeps focus where it is; left and right moves still pass
            // through as null.
            v = focused;
        }
        return v;
    }
}
