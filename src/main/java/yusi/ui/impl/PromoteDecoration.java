/*
 * Gives each promote card a negative space_1 offset on every side, so cells draw closer and
 * neighbours overlap by twice that amount, for example 2 × space_1 between columns.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.R;

class PromoteDecoration extends RecyclerView.ItemDecoration{

	final PromoteListModel promoteModel;

	PromoteDecoration(PromoteListModel promoteModel) {
		this.promoteModel = promoteModel;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int padding = promoteModel.activity.getResources().getDimensionPixelSize(R.dimen.space_1);
		outRect.set(-padding, -padding, -padding, -padding);
	}
}
