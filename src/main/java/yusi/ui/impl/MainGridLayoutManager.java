/*
 * A grid layout manager that sends focus to the activity's newest-sort button when focus cannot
 * move up out of the top row, unless the first type is selected.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MainGridLayoutManager extends GridLayoutManager {
	final MainListModel listModel;

	MainGridLayoutManager(MainListModel listModel, Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
		this.listModel = listModel;
	}

	@Override
	public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
		View search = super.onFocusSearchFailed(focused, direction, recycler, state);
		// Only a failed search is redirected. Other directions, and the first type (where the
		// button is hidden), keep the null result.
		if (search == null) {
			if(direction == View.FOCUS_UP){
				boolean firstTypeSelected = listModel.activity.homeStruct.isFirstTypeSelected();
				if(!firstTypeSelected){
					return listModel.activity.the_newest;
				}
			}
		}

		return search;
	}
}
