/*
 * When the vertical category list itself gains focus, passes focus on to the view recorded as last
 * focused, or to the first child on screen if none is recorded. Losing focus does nothing, and so
 * does gaining it with no record and no children.
 */
package yusi.ui.impl;

import android.view.View;

class CategoryVerticalFocusListener implements View.OnFocusChangeListener {
    final CategoryVerticalListImpl outer;

    CategoryVerticalFocusListener(CategoryVerticalListImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (outer.focusedView != null) {
                outer.focusedView.requestFocus();
            } else {
                if (outer.recyclerView.getChildCount() > 0) {
                    outer.recyclerView.getChildAt(0).requestFocus();
                }
            }
        }
    }
}
