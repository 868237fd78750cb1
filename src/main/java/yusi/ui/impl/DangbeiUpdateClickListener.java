/*
 * Checks whether the market package is installed at version code 102 or above. If it is not, and
 * no install is shown in progress, an update starts through ChannelUtil; otherwise PromoteActivity
 * opens.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import yusi.util.ChannelUtil;

class DangbeiUpdateClickListener implements View.OnClickListener {
	final MainActivity activity;

	DangbeiUpdateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageInfo info = null;
		try {
			// A missing package leaves info null, which is then handled the same way as a version
			// that is too old.
			info = activity.getPackageManager().getPackageInfo("com.dangbeimarket", 0);
		} catch (PackageManager.NameNotFoundException e) {

		}

		if (info == null || info.versionCode < 102) {
			if (activity.installProgress.getVisibility() == View.INVISIBLE) {
				ChannelUtil.AppUpdater.startUpdate(activity, "com.dangbeimarket", 102, false, DialogDangbeiUpdate.class, activity.resultCallback);
			}
		} else {
			Intent intent = new Intent(activity, PromoteActivity.class);
			activity.startActivity(intent);
		}
	}
}
