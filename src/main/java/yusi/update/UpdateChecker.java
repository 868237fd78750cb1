/*
 * Update check driven by StructUpdate. check creates a checker, registers it as the struct's
 * listener and starts the fetch. onStructLoaded later compares the server's version number with
 * the installed versionCode. A newer version opens a dialog whose confirm button passes the
 * download URL and an apk file name to InnerDownloadService. Starting a new check replaces the
 * checker held in pending.
 */
package yusi.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import yusi.service.InnerDownloadService;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructUpdate;

/**
 * Asks the server for the latest version and offers to download it when it is newer than the
 * installed one. An automatic check stays silent unless there is something newer.
 */
public class UpdateChecker implements StructLoader.DataListener {
    // The fetcher holds itself only weakly while its request runs, so the running check is kept
    // here until it answers.
    private static UpdateChecker pending;

    private final Activity activity;
    private final boolean auto;
    private final StructUpdate updateStruct = new StructUpdate();

    private UpdateChecker(Activity activity, boolean auto) {
        this.activity = activity;
        this.auto = auto;
    }

    public static void check(Activity activity, boolean auto) {
        pending = new UpdateChecker(activity, auto);
        // The listener is set before fetch, so the answer cannot arrive before anyone is
        // listening.
        pending.updateStruct.setListener(pending);
        pending.updateStruct.fetch();
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String msg) {
        // The slot is cleared only if no newer check has replaced it, so an older answer cannot
        // drop a newer checker's reference.
        if (pending == this) {
            pending = null;
        }
        // A failed fetch ends silently, even for a check the user asked for.
        if (state != StructLoader.LoadState.Success) {
            return;
        }
        final StructUpdate.StructBean.DataBean data = updateStruct.getBean().data;
        // Integer comparison: server version 12 against an installed 11 shows the dialog, while an
        // equal version or a null data block falls through to the toast branch.
        if (data != null && data.version > getVersionCode()) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + data.ver_name)
                    .setMessage(data.ver_desc)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, InnerDownloadService.class);
                            intent.putExtra("url", data.ver_path);
                            // Example: package name P with ver_name 2.1 gives the file name
                            // P_2.1.apk.
                            intent.putExtra("name", activity.getPackageName() + "_" + data.ver_name + ".apk");
                            activity.startService(intent);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else if (!auto) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
