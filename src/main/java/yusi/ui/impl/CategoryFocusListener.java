/*
 * When the category list itself gains focus, it hands focus to the last focused row recorded by
 * the list model, or to the first visible child if no row has been recorded yet.
 */
package yusi.ui.impl;

import android.view.View;

class CategoryFocusListener implements View.OnFocusChangeListener{
	final CategoryListModel categoryModel;

	CategoryFocusListener(CategoryListModel categoryModel) {
		this.categoryModel = categoryModel;
	}

	@Override
	public void onFocusChange(View v, boolean focused) {
		if (focused) {
			if (categoryModel.focusedView != null) {
				categoryModel.focusedView.requestFocus();
			} else {
				if (categoryModel.recyclerView.getChildCount() > 0) {
					categoryModel.recyclerView.getChildAt(0).requestFocus();
				}
			}
		}
	}
}
