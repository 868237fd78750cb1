/*
 * Forwards input clicks to the search activity, handing over the clicked view as a TextView.
 */
package yusi.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class InputClickListener extends DebouncingOnClickListener {
	final SearchActivity$$ViewBinder binder;
	final SearchActivity activity;
	final ButterKnife.Finder finder;

	InputClickListener(SearchActivity$$ViewBinder binder, SearchActivity activity, ButterKnife.Finder finder) {
		this.binder = binder;
		this.activity = activity;
		this.finder = finder;
	}

	@Override
	public void doClick(View v) {
		// castParam performs the cast; the method and parameter names go into its error message if
		// the view is not a TextView.
		activity.onClickInput(finder.<TextView>castParam(v, "doClick", 0, "onClickInput", 0));
	}
}
