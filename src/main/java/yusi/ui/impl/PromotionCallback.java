package yusi.ui.impl;

import android.view.View;

import yusi.util.ChannelUtil;

/**
 * Shows the promoted app's download progress on the status bar; it is hidden again at 100, so
 * checkPromotion can start another update.
 */
class PromotionCallback implements ChannelUtil.ProgressListener {
	final MainActivity activity;

	PromotionCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float percent) {
		activity.statusBar.setProgress(percent);
		// Any value below 100 keeps the bar shown; 100 or more hides it, so 99.9 still shows.
		activity.statusBar.setVisibility(percent < 100f ? View.VISIBLE : View.INVISIBLE);
	}
}
