/*
 * Forwards record-button clicks to the search activity's onClickRecord, after the ButterKnife
 * debouncing base has filtered out clicks arriving in quick succession.
 */
package yusi.ui.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordClickListener extends DebouncingOnClickListener {
	final SearchActivity$$ViewBinder binder;
	final SearchActivity activity;

	RecordClickListener(SearchActivity$$ViewBinder binder, SearchActivity activity) {
		this.binder = binder;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClickRecord();
	}
}
