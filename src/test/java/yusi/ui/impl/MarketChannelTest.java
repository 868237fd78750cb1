/*
 * Robolectric tests for the market channel on MainActivity. With the channel metadata set before
 * each test, the install entry and checkPromotion each show a download dialog for a package that
 * is missing or too old, and confirming that dialog runs the download. The test class subscribes
 * to EventBus download progress events and records, per event, what progressView shows, so a test
 * can check that the bar was visible mid-download and hidden at the end. Controllers are kept in
 * controllers and torn down after each test, along with the bus subscription.
 */
package yusi.ui.impl;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.StandInBackend;
import yusi.service.InnerDownloadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market channel's install entry and the promotion check on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MarketChannelTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<ActivityController<MainActivity>>();
    /**
     * One entry per progress event: the progress, cast to int, while progressView is visible, or
     * -1 when it is not. A test must set progressView before any download starts.
     */
    private final List<Integer> shown = new ArrayList<Integer>();
    private View progressView;

    /** Runs after the updater's own handler (lower priority): what the progress view shows at each event. */
    public void onEventMainThread(InnerDownloadService.DownloadProgressEvent e) {
        shown.add(progressView.getVisibility() == View.VISIBLE ? (int) e.progress : -1);
    }

    @Before
    public void dangbeiChannel() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "dangbei");
        // EventBus delivers higher priorities first, so -1 puts this subscriber behind
        // default-priority ones; the default bus is process-wide, hence the unregister in destroy.
        EventBus.getDefault().register(this, -1);
    }

    @After
    public void destroy() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<MainActivity> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private MainActivity openMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        controllers.add(c);
        StandInBackend.settle(500);
        return c.get();
    }

    private static void click(View v) {
        v.requestFocus();
        v.performClick();
        StandInBackend.settle(500);
    }

    /**
     * Looks up the dialog by the tag downloadDialog_ followed by the package name; the result is
     * null if none was shown.
     */
    private static DialogFragment dialog(MainActivity main, String pkg) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("downloadDialog_" + pkg);
    }

    /** Confirms the dialog, then runs the download it starts; returns the installer's intent. */
    private Intent confirmAndDownload(DialogFragment dialog, String file) {
        // The service URL must be the backend's files/ path for the given file, e.g.
        // files/market.apk. After the installer shows up, within 100 polls of 50 ms, one more
        // settle runs before shown is checked.
        click(dialog.getView().findViewById(R.id.ok));
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(backend.server.baseUrl() + "files/" + file, download.getStringExtra("url"));
        Robolectric.buildIntentService(InnerDownloadService.class, download).create().startCommand(0, 1);
        Intent installer = null;
        for (int i = 0; i < 100 && installer == null; i++) {
            StandInBackend.settle(50);
            installer = shadowOf(app).getNextStartedActivity();
        }
        StandInBackend.settle(100);
        return installer;
    }

    private void assertProgressShownThenHidden() {
        // Needs at least two events, with the first visible at a progress from 0 to 99 and the
        // last recorded as hidden; [0, 40, -1] passes, while [-1] and [100, -1] do not.
        assertTrue(shown.toString(), shown.size() > 1 && shown.get(0) >= 0 && shown.get(0) < 100);
        assertEquals(-1, (int) shown.get(shown.size() - 1));
        assertEquals(View.INVISIBLE, progressView.getVisibility());
    }

    @Test
    public void installEntryInstallsTheMarket() {
        MainActivity main = openMain();
        progressView = main.installProgress;
        // No market package is installed, so clicking the entry shows the recommend-install
        // dialog.
        assertEquals("装机必备", ((TextView) main.installView.findViewById(R.id.name)).getText().toString());
        click(main.installView);
        DialogFragment dialog = dialog(main, "com.dangbeimarket");
        assertTrue(dialog instanceof DialogDangbeiUpdate);
        assertTrue(((TextView) dialog.getView().findViewById(R.id.title)).getText().toString().startsWith("推荐安装当贝市场"));
        Intent installer = confirmAndDownload(dialog, "market.apk");
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertProgressShownThenHidden();

        // With version 101 installed, the same click shows the update dialog instead.
        MarketAppsTest.install("com.dangbeimarket", 101);
        click(main.installView);
        assertTrue(((TextView) dialog(main, "com.dangbeimarket").getView().findViewById(R.id.title)).getText()
                .toString().startsWith("当贝市场需要更新"));

        // It is removed from controllers before being destroyed so destroy does not tear it down
        // twice; a fresh MainActivity still shows the dialog.
        controllers.remove(0).pause().stop().destroy();
        MainActivity again = openMain();
        click(again.installView);
        assertTrue(dialog(again, "com.dangbeimarket") instanceof DialogDangbeiUpdate);
    }

    @Test
    public void checkPromotionUpdatesThenOpensTheList() {
        MainActivity main = openMain();
        progressView = main.statusBar;
        // The promoted package is missing, so checkPromotion shows its install dialog.
        main.checkPromotion();
        StandInBackend.settle(500);
        DialogFragment dialog = dialog(main, "com.tv.shipinjiasu");
        assertTrue(dialog instanceof DialogShipinjiasuUpdate);
        assertEquals("推荐安装视频加速", ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
        confirmAndDownload(dialog, "speedup.apk");
        assertProgressShownThenHidden();

        // Once the package is installed at version 102, checkPromotion opens PromoteActivity
        // directly, with no settle in between.
        MarketAppsTest.install("com.tv.shipinjiasu", 102);
        main.checkPromotion();
        assertEquals(PromoteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
