package yusi.ui.impl;

import android.view.View;

import yusi.util.ChannelUtil;

/**
 * Shows the market download's progress on the install entry; the bar is hidden again at 100, so
 * the entry can start another update.
 */
class ResultCallback implements ChannelUtil.ProgressListener {
	final MainActivity activity;

	ResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float percent) {
		// The cast truncates, so 99.9 shows as 99. Visibility uses the float, so the bar stays
		// until 100.
		activity.installProgress.setProgress((int) percent);
		activity.installProgress.setVisibility(percent < 100f ? View.VISIBLE : View.INVISIBLE);
	}
}
