/*
 * An item decoration that adds no offsets: getItemOffsets leaves outRect as it is, so grid cells
 * get no extra spacing.
 */
package yusi.ui.impl;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MoremvDecoration extends RecyclerView.ItemDecoration{

	final MoremvListModel moremvModel;

	MoremvDecoration(MoremvListModel moremvModel) {
		this.moremvModel = moremvModel;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	}
}
