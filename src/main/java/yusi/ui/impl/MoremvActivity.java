/*
 * List screen of apps that tracks which listed packages are installed and how far each download
 * has got, refreshing the list model whenever either changes. MoremvLoadTask resolves PackageInfo
 * for each item of a StructMoremv in the background and hands the map to installedPackages.
 * PackageReceiver turns system add and remove broadcasts into EventBus events, which this activity
 * applies on the main thread while it is registered, between onCreate and onDestroy. Progress
 * events from InnerDownloadService update downloadProgress, and startDownload launches that
 * service.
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
import yusi.service.InnerDownloadService;
import yusi.struct.impl.StructMoremv;
import base.BaseListActivity;

public class MoremvActivity extends BaseListActivity {
    StructMoremv moremvStruct = new StructMoremv();
    MoremvLoadTask loadTask;
    /**
     * Stays null until the load task delivers a map; until then, add and remove events are
     * ignored.
     */
    Map<String, PackageInfo> installedPackages;
    /**
     * Keyed by download URL; holds only downloads still below 100 percent.
     */
    Map<String, Float> downloadProgress = new HashMap<>();

    private static final int COLUMN_COUNT = 2;
    private static final int POOL_SIZE = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moremv;
    }

    @Override
    public ListModel createListModel() {
        return new MoremvListModel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the task, and the isCancelled checks in the task then keep it
        // from touching this destroyed activity's list.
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
     * Static, so it holds no activity reference and reaches the screen only through EventBus; with
     * no registered activity, its events have no subscriber. A data URI such as
     * "package:com.example" yields "com.example" as the scheme-specific part.
     */
    public static class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                final String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                PackageInfo info = null;
                try {
                    // The lookup confirms the package before posting; if it is not found, info
                    // stays null and nothing is posted.
                    info = ctx.getPackageManager().getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {}
                if (info != null) {
                    EventBus.getDefault().post(new PackageAddedEvent(pkg, info));
                }
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                final String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                // A removal is posted without a lookup, since the package is already gone.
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
            // Any earlier entry is replaced with the fresh PackageInfo, such as one for a newly
            // installed version.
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

    public void onEventMainThread(InnerDownloadService.DownloadProgressEvent e) {
        // Example: 42.5 is stored under its URL, while 100 or more removes the entry, so the map
        // lists only downloads in flight. The list refreshes on every event.
        if (e.progress >= 100.0f) {
            downloadProgress.remove(e.url);
        } else {
            downloadProgress.put(e.url, e.progress);
        }
        listModel.refresh(null);
    }

    /**
     * Passes the URL and package name as the "url" and "name" extras read by InnerDownloadService.
     */
    static void startDownload(Context ctx, String url, String pkgName) {
        Intent intent = new Intent(ctx, InnerDownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("name", pkgName);
        ctx.startService(intent);
    }

    /**
     * Takes a StructMoremv, reports no progress, and yields a map from package name to
     * PackageInfo.
     */
    public class MoremvLoadTask extends AsyncTask<yusi.struct.impl.StructMoremv,
            Void , Map<String, PackageInfo>> {

        @Override
        protected Map<String, PackageInfo> doInBackground(StructMoremv... params) {
            return loadInstalledPackages(params);
        }

        @Override
        protected void onPostExecute(Map<String, PackageInfo> result) {
            onPackagesLoaded(result);
        }

        protected Map<String, PackageInfo> loadInstalledPackages(StructMoremv... struct) {
            Map<String, PackageInfo> result = new HashMap<>();
            // Only the first struct is used. Items whose package is not installed are skipped, so
            // a missing key means not installed. With no struct passed, null is returned and
            // becomes installedPackages, which leaves later package events ignored.
            if (struct.length > 0) {
                for (int i = 0; i < struct[0].getCount(); i ++) {
                    try {
                        PackageInfo info =
                                getPackageManager().getPackageInfo(((StructMoremv.StructBean.ItemBean) struct[0].getItem(i)).baoming, 0);
                        result.put(((StructMoremv.StructBean.ItemBean) struct[0].getItem(i)).baoming, info);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Cancellation is checked after each item so the scan stops early once
                    // onDestroy cancels the task.
                    if (isCancelled()) {
                        return null;
                    }
                }
            } else { // no struct assigned
                return null;
            }
            return result;
        }

        protected void onPackagesLoaded(Map<String, PackageInfo> result) {
            // Results from a cancelled task are dropped, so a destroyed activity keeps its old
            // state.
            if (!isCancelled()) {
                installedPackages = result;
                listModel.refresh(null);
            }
        }
    }
}
