/*
 * Checks which distribution channel the app was built for by comparing AppChannel's channel string
 * with fixed names, ignoring case, and also updates other apps. AppUpdater keeps one instance per
 * package name in a static map. startUpdate refreshes that instance's settings, then either stops
 * early for an installed app (launching it if asked) or compares the app's version with update
 * data fetched from the platform. When an update is needed, a caller-supplied dialog class is
 * shown; its action calls startDownload, which starts InnerDownloadService and forwards EventBus
 * progress events for that url to a weakly held ProgressListener.
 */
package yusi.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import de.greenrobot.event.EventBus;
import yusi.service.InnerDownloadService;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructDangbeiAppUpdate;

public class ChannelUtil {
    public static boolean isDangbeiChannel() {
        String channel = AppChannel.getInstance().getChannel();
        return channel.compareToIgnoreCase("dangbei") == 0;
    }

    public static boolean isAliChannel() {
        String channel = AppChannel.getInstance().getChannel();
        return channel.compareToIgnoreCase("ali") == 0;
    }

    public static boolean isRecommendDangbeiChannel() {
        String channel = AppChannel.getInstance().getChannel();
        return channel.compareToIgnoreCase("recommend-dangbei") == 0;
    }

    /**
     * Checks an app against the update info from the Dangbei platform and offers to download its latest apk;
     * if an up-to-date version is already installed, it can be launched instead.
     */
    public static class AppUpdater implements StructLoader.DataListener {
        /**
         * Repeated calls for one package reuse the stored updater and its fetched data, but each
         * call overwrites the version, launch flag, dialog class, listener and context. A
         * requiredVersionCode of 0 accepts any installed copy, a positive value is a minimum
         * versionCode, and a negative one asks for the platform's latest version code.
         */
        public static void startUpdate(Context context, String packageName, int requiredVersionCode, boolean startOnComplete, Class dialogType, ProgressListener progressListener) {
            AppUpdater updater = instances.get(packageName);
            if (updater == null) {
                updater = new AppUpdater(context, packageName);
                instances.put(packageName, updater);
            }
            updater.requiredVersion = requiredVersionCode;
            updater.launchAfterInstall = startOnComplete;
            updater.dialogClass = dialogType;
            updater.progressListener = new WeakReference<>(progressListener);
            updater.contextRef = new WeakReference<>(context);

            // isInstalled also caches installedInfo, which checkVersionAndPrompt reads, so it must
            // run here even when this early return is not taken.
            if (updater.isInstalled(context) && requiredVersionCode == 0) {
                if (startOnComplete) {
                    updater.launchApp(context);
                }
                return;
            }

            // The first call fetches the data and continues in onStructLoaded; later calls reuse
            // the loaded data and compare at once.
            if (!updater.updateRequest.hasData()) {
                updater.updateRequest.fetch();
            } else {
                updater.checkVersionAndPrompt();
            }
        }

        StructDangbeiAppUpdate updateRequest = new StructDangbeiAppUpdate();
        int requiredVersion;
        boolean launchAfterInstall;
        Class dialogClass;
        PackageInfo installedInfo;
        WeakReference<Context> contextRef;
        WeakReference<ProgressListener> progressListener;
        /**
         * Set by startDownload and matched against each progress event's url.
         */
        String downloadUrl;
        String packageName;

        AppUpdater(Context ctx, String packageName) {
            this.packageName = packageName;
            updateRequest.setPackageName(packageName);
            updateRequest.setListener(this);
            contextRef = new WeakReference<>(ctx);
        }

        /**
         * Derives the versionCode the installed copy must reach, then shows the dialog when the
         * app is missing or older, or else may launch it. Example: requiredVersion -1 and platform
         * appcode "57" with installed versionCode 50 gives 50 < 57, so the dialog opens with isNew
         * false.
         */
        private void checkVersionAndPrompt() {
            if (updateRequest.hasData()) {
                int targetVersion;
                if (requiredVersion == 0) {
                    // Integer.MAX_VALUE makes any installed versionCode count as older.
                    targetVersion = Integer.MAX_VALUE;
                } else if (requiredVersion > 0){
                    targetVersion = requiredVersion;
                } else if (requiredVersion < 0){
                    // a negative required version means: compare with the latest version code on the platform
                    try {
                        // The app record sits under key "1", with appcode stored as a string; a
                        // missing record or an unparsable code yields 0, so an installed copy is
                        // not treated as outdated.
                        Object resp = updateRequest.getData().get("1");
                        if (resp instanceof Map) {
                            targetVersion = Integer.parseInt((String) ((Map) resp).get("appcode"));
                        } else {
                            targetVersion = 0;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        targetVersion = 0;
                    }
                } else{
                    targetVersion = 0;
                }
                if (installedInfo == null || installedInfo.versionCode < targetVersion) {
                    showUpdateDialog(installedInfo == null);
                } else {
                    if (launchAfterInstall) {
                        launchApp(contextRef.get());
                    }
                }
            }
        }

        /**
         * Caches the lookup in installedInfo; NameNotFoundException is the only not-installed
         * signal and clears that cache.
         */
        private boolean isInstalled(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                installedInfo = pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                installedInfo = null;
                return false;
            }
        }

        /**
         * Does nothing without a dialog class. The class needs a no-argument constructor and must
         * be a DialogFragment, and the stored context must be a FragmentActivity. The tag carries
         * the package name, and any failure is printed and swallowed.
         */
        private void showUpdateDialog(boolean isNew) {
            if (dialogClass != null) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNew", isNew);
                    DialogFragment dialog = (DialogFragment) dialogClass.newInstance();
                    if (dialog instanceof Listenable) {
                        ((Listenable) dialog).setListener(new UpdateDialogAdapter(this));
                    }
                    dialog.setArguments(bundle);
                    dialog.show(((FragmentActivity) contextRef.get()).getSupportFragmentManager(), "downloadDialog_" + packageName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        final void startDownload() {
            if (updateRequest.hasData()) {
                try {
                    Object resp = updateRequest.getData().get("1");
                    if (resp instanceof Map) {
                        downloadUrl = (String) ((Map) resp).get("downurl");
                        // getName keeps only the text after the last separator, so baoming "a/b"
                        // and banben "3" give "b_3.apk".
                        String toSave = new File(((Map) resp).get("baoming") + "_" + ((Map) resp).get("banben") + ".apk").getName();
                        startDownloadService(contextRef.get(), downloadUrl, toSave);
                        // Subscribes after starting the service so onEventMainThread receives this
                        // download's progress; it unsubscribes at 100 percent.
                        EventBus.getDefault().register(this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void launchApp(Context ctx) {
            try {
                PackageManager pm = ctx.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Events for other urls are ignored. Progress reaches the listener only while it is still
         * reachable, and a value of 100 or more ends the subscription.
         */
        public void onEventMainThread(InnerDownloadService.DownloadProgressEvent event) {
            if (event.url != null && event.url.equals(downloadUrl)) {
                if (progressListener != null && progressListener.get() != null) {
                    progressListener.get().onProgress(event.progress);
                }
                if (event.progress >= 100f) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }

        private static void startDownloadService(Context ctx, String url, String filename) {
            Intent intent = new Intent(ctx, InnerDownloadService.class);
            intent.putExtra("url", url);
            intent.putExtra("name", filename);
            ctx.startService(intent);
        }

        /**
         * Only a successful load continues. Installation is re-checked to refresh installedInfo,
         * and an absent app goes straight to the install dialog.
         */
        @Override
        public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String msg) {
            if (state == StructLoader.LoadState.Success) {
                if (isInstalled(contextRef.get())) {
                    checkVersionAndPrompt();
                } else {
                    showUpdateDialog(true);
                }
            }
        }

        static WeakHashMap<String, AppUpdater> instances = new WeakHashMap<>();

    }

    public static interface ProgressListener {
        public void onProgress(float percent);
    }
}
