/*
 * Applies a negative space_1 offset on all four sides of each grid cell, so neighbouring cells
 * pull together and overlap by twice that amount.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class MainSpaceDecoration extends RecyclerView.ItemDecoration{
	final MainListModel listModel;

	MainSpaceDecoration(MainListModel listModel) {
		this.listModel = listModel;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int padding = listModel.activity.getResources().getDimensionPixelSize(R.dimen.space_1);
		outRect.set(-padding, -padding, -padding, -padding);
	}
}
