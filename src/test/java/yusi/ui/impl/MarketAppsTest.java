/*
 * Robolectric tests for two tile lists reached from MainActivity: the more-apps list opened by its
 * more button and the promotion list opened by its install entry. Each test registers installed
 * packages in the shadow package manager, opens screens through open and next, and then checks
 * three things: that a tile's indicator follows whether its package is installed, what a click on
 * a tile starts, and that package added or removed broadcasts refresh the indicators in place.
 * Every controller opened is kept in controllers so destroy can tear it down after the test.
 */
package yusi.ui.impl;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.StandInBackend;
import yusi.service.InnerDownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** More apps (from the main screen's "more") and the market's promotion list (from the install entry). */
@RunWith(RobolectricTestRunner.class)
public class MarketAppsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by open; destroy walks it after each test so no activity outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Static so MarketChannelTest can reuse it. Besides the PackageInfo it registers an activity
     * named pkg + ".Main" with a MAIN/LAUNCHER filter, which gives the package a launchable entry;
     * install("com.example.app1", 1) yields com.example.app1/com.example.app1.Main at version 1.
     */
    static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * The controller is recorded before the settle, so destroy covers it even if the settle
     * throws.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        StandInBackend.settle(500);
        return c.get();
    }

    /**
     * Follows the activity that from last started: the intent's component class is loaded and
     * opened with that same intent, so its extras reach the new screen. If nothing was started the
     * intent is null and this throws, and an unknown class becomes an AssertionError.
     */
    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only works for a position that has been laid out; otherwise findViewHolderForAdapterPosition
     * returns null and the itemView access throws.
     */
    private static View tile(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(android.R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int shown(Activity a, int position, int id) {
        return tile(a, position).findViewById(id).getVisibility();
    }

    private static void click(View v) {
        v.requestFocus();
        v.performClick();
        StandInBackend.settle(200);
    }

    /** Hands the broadcast to the manifest's receivers (Robolectric registers them without their data scheme). */
    private void broadcast(String action, String pkg) {
        // For example, broadcast(ACTION_PACKAGE_ADDED, "com.example.app2") sends data
        // package:com.example.app2 to every registered receiver whose filter lists that action,
        // calling onReceive directly.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(action)) {
                w.getBroadcastReceiver().onReceive(app, intent);
            }
        }
        StandInBackend.settle(200);
    }

    @Test
    public void moreAppsMarkLaunchAndDownload() {
        // Only app1 is installed, so the first tile is marked and the second is not.
        install("com.example.app1", 1);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(View.VISIBLE, main.more.getVisibility());
        click(main.more);
        Activity more = next(main);
        assertEquals(View.VISIBLE, shown(more, 0, R.id.indicator));
        assertEquals(View.INVISIBLE, shown(more, 1, R.id.indicator));

        // An installed tile launches its package, while an uninstalled one starts the download
        // service with the APK URL on the backend and shows its progress bar.
        click(tile(more, 0));
        assertEquals("com.example.app1", shadowOf(more).getNextStartedActivity().getComponent().getPackageName());

        click(tile(more, 1));
        Intent download = shadowOf(more).getNextStartedService();
        String url = backend.server.baseUrl() + "files/app-2.apk";
        assertEquals(url, download.getStringExtra("url"));
        assertEquals(View.VISIBLE, shown(more, 1, R.id.progress));
        // A second click during the download starts nothing more and only shows a toast.
        click(tile(more, 1));
        assertNull(shadowOf(more).getNextStartedService());
        assertEquals("正在下载，请耐心等待", ShadowToast.getTextOfLatestToast());
        // The captured intent is run through InnerDownloadService by hand. The loop then polls up
        // to 100 times, 50 ms apart, for the installer activity, after which the progress bar is
        // hidden again.
        Robolectric.buildIntentService(InnerDownloadService.class, download).create().startCommand(0, 1);
        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            StandInBackend.settle(50);
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(View.INVISIBLE, shown(more, 1, R.id.progress));

        // The package manager is changed first and the broadcast is delivered after, so the list
        // sees the new state: adding app2 marks tile 1 and removing app1 unmarks tile 0.
        install("com.example.app2", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app2");
        assertEquals(View.VISIBLE, shown(more, 1, R.id.indicator));
        shadowOf(app.getPackageManager()).removePackage("com.example.app1");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.app1");
        assertEquals(View.INVISIBLE, shown(more, 0, R.id.indicator));
    }

    @Test
    public void promotionListMarksAndOpensInMarket() {
        // The market package is installed at version 120 and only the second promoted package is
        // present. The channel metadata is written before MainActivity opens.
        install("com.dangbeimarket", 120);
        install("com.example.promo2", 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "dangbei");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        click(main.installView);
        Activity promote = next(main);
        assertEquals(View.INVISIBLE, shown(promote, 0, R.id.indicator));
        assertEquals(View.VISIBLE, shown(promote, 1, R.id.indicator));

        // An uninstalled promotion opens the detail action in the market package with "5001" in
        // the url extra, and starts no download.
        click(tile(promote, 0));
        Intent detail = shadowOf(promote).getNextStartedActivity();
        assertEquals("com.dangbeimarket.action.act.detail", detail.getAction());
        assertEquals("com.dangbeimarket", detail.getPackage());
        assertEquals("5001", detail.getStringExtra("url"));
        assertNull(shadowOf(promote).getNextStartedService());

        install("com.example.promo1", 1);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.promo1");
        assertEquals(View.VISIBLE, shown(promote, 0, R.id.indicator));
        shadowOf(app.getPackageManager()).removePackage("com.example.promo2");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.promo2");
        assertEquals(View.INVISIBLE, shown(promote, 1, R.id.indicator));
    }
}
