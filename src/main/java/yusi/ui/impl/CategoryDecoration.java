/*
 * Gives every category row equal top and bottom spacing of the space_1_n dimension, read from the
 * list model's activity resources.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class CategoryDecoration extends RecyclerView.ItemDecoration{

	final CategoryListModel categoryModel;

	CategoryDecoration(CategoryListModel categoryModel) {
		this.categoryModel = categoryModel;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int padding = categoryModel.activity.getResources().getDimensionPixelSize(R.dimen.space_1_n);
		// Only vertical offsets are set, so two adjacent rows end up separated by twice the
		// padding.
		outRect.set(0, padding, 0, padding);
	}
}
