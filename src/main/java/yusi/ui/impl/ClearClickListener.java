/*
 * Forwards clear-button clicks to the search activity; the ButterKnife debouncing base drops rapid
 * repeat clicks before doClick runs.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearClickListener extends DebouncingOnClickListener {
	final SearchActivity$$ViewBinder binder;
	final SearchActivity activity;

	ClearClickListener(SearchActivity$$ViewBinder binder, SearchActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClickClear();
	}
}
