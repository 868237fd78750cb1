/*
 * Forwards delete-button clicks to the search activity's onClickDelete, with the ButterKnife
 * debouncing base ignoring clicks that arrive too soon after another.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteClickListener extends DebouncingOnClickListener {
	final SearchActivity$$ViewBinder binder;
	final SearchActivity activity;

	DeleteClickListener(SearchActivity$$ViewBinder binder, SearchActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClickDelete();
	}
}
