/*
 * List screen of promoted apps that tracks which ones are installed and refreshes the list model
 * whenever that changes. PromoteLoadTask resolves PackageInfo for each data item of a
 * StructDangbeiPromote bean in the background and stores the map in installedPackages.
 * PackageReceiver turns system add and remove broadcasts into EventBus events, and this activity
 * applies them on the main thread while registered, between onCreate and onDestroy.
 */
package yusi.ui.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.listmodel.ListModel;
import yusi.struct.impl.StructDangbeiPromote;
import base.BaseListActivity;

/**
 * 推广应用列表
 */
public class PromoteActivity extends BaseListActivity {
    StructDangbeiPromote promoteStruct = new StructDangbeiPromote();
    PromoteLoadTask loadTask;
    /**
     * Stays null until the load task delivers a map, so package events before that are ignored.
     */
    Map<String, PackageInfo> installedPackages;

    private static final int COLUMN_COUNT = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promote;
    }


    @Override
    public ListModel createListModel() {
        return new PromoteListModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling lets the task stop between items and drop its result instead of touching this
        // activity.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Holds no activity reference; it reaches the screen only through EventBus posts, which need a
     * registered activity to have any effect.
     */
    public static class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                final String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                PackageInfo info = null;
                try {
                    // Only a package the package manager can find is posted; otherwise info stays
                    // null and nothing is sent.
                    info = ctx.getPackageManager().getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {}
                if (info != null) {
                    EventBus.getDefault().post(new PackageAddedEvent(pkg, info));
                }
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                // With no data URI the posted name is null, and HashMap.remove(null) then removes
                // nothing unless a null key exists.
                final String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                EventBus.getDefault().post(new PackageRemovedEvent(pkg));
            }
        }
    }

    private static class PackageAddedEvent {
        private final String packageName;
        private final PackageInfo packageInfo;

        private PackageAddedEvent(String packageName, PackageInfo packageInfo) {
            this.packageName = packageName;
            this.packageInfo = packageInfo;
        }
    }

    private static class PackageRemovedEvent {
        private final String packageName;

        private PackageRemovedEvent(String packageName) {
            this.packageName = packageName;
        }
    }

    public void onEventMainThread(PackageAddedEvent e) {
        if (installedPackages != null) {
            // Any earlier entry is replaced with the fresh PackageInfo for that package.
            if (installedPackages.get(e.packageName) != null) {
                installedPackages.remove(e.packageName);
            }
            installedPackages.put(e.packageName, e.packageInfo);
            listModel.refresh(null);
        }
    }

    public void onEventMainThread(PackageRemovedEvent e) {
        if (installedPackages != null) {
            installedPackages.remove(e.packageName);
            listModel.refresh(null);
        }
    }

    /**
     * Takes the promote bean, reports no progress, and yields a map from package name to
     * PackageInfo.
     */
    public class PromoteLoadTask extends AsyncTask<yusi.struct.impl.StructDangbeiPromote.StructBean,
            Void , Map<String, PackageInfo>> {

        @Override
        protected Map<String, PackageInfo> doInBackground(StructDangbeiPromote.StructBean... params) {
            return loadInstalledPackages(params);
        }

        @Override
        protected void onPostExecute(Map<String, PackageInfo> result) {
            onPackagesLoaded(result);
        }

        protected Map<String, PackageInfo> loadInstalledPackages(StructDangbeiPromote.StructBean... struct) {
            Map<String, PackageInfo> result = new HashMap<>();
            if (struct.length > 0) {
                // Walks the first bean's data list directly. Uninstalled packages are skipped, so
                // a missing key means not installed.
                for (StructDangbeiPromote.StructBean.ItemBean item : struct[0].data) {
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(item.baoming, 0);
                        result.put(item.baoming, info);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Checked after each item so a cancelled scan stops early and returns null.
                    if (isCancelled()) {
                        return null;
                    }
                }
            } else { // no struct assigned
                // With no bean passed, null becomes installedPackages, which leaves later package
                // events ignored.
                return null;
            }
            return result;
        }

        protected void onPackagesLoaded(Map<String, PackageInfo> result) {
            // A cancelled task leaves installedPackages and the list unchanged.
            if (!isCancelled()) {
                installedPackages = result;
                listModel.refresh(null);
            }
        }
    }
}
