/*
 * Checks the update flow end to end: MainActivity checks silently, AboutActivity reports a current
 * version with a toast or offers a newer one in a dialog, and accepting the offer starts
 * InnerDownloadService, which saves the file and starts the package installer. The installed
 * version is changed through Robolectric's package manager shadow between checks. An interceptor
 * on the static StructLoader.httpClient counts answered upgrade requests, and awaitAnswers reads
 * that count to know when each check is done.
 */
package yusi.ui.impl;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.squareup.okhttp.Interceptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import yusi.R;
import yusi.StandInBackend;
import yusi.service.InnerDownloadService;
import yusi.struct.base.StructLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class UpdateCheckTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Shared between the interceptor, which runs on OkHttp's threads, and awaitAnswers on the test
     * thread, hence atomic.
     */
    private final AtomicInteger answered = new AtomicInteger();
    private final Interceptor counter = chain -> {
        try {
            return chain.proceed(chain.request());
        } finally {
            // Counting in finally means a request that fails still counts, so a broken check shows
            // up as a wrong dialog or toast instead of a ten-second wait.
            if ("tv/index/upgrade".equals(chain.request().httpUrl().queryParameter("urlparam"))) {
                answered.incrementAndGet();
            }
        }
    };

    @Test
    public void checksSilentlyOnMainTellsCurrentOnAboutAndDownloadsANewerOne() {
        Application app = RuntimeEnvironment.getApplication();
        // httpClient is static, so the interceptor would stay on it for later tests; the finally
        // block below removes it.
        StructLoader.httpClient.interceptors().add(counter);
        try {
            // The stand-in offers version 2: installed as 2, the version is current.
            installedVersion(app, 2);
            // Opening the main screen alone must cause exactly one check, with no dialog and no
            // toast whatever the answer.
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            awaitAnswers(1);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(ShadowToast.getLatestToast());

            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
            // The button is focused before the click, as with a remote control.
            about.findViewById(R.id.update).requestFocus();
            about.findViewById(R.id.update).performClick();
            awaitAnswers(2);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

            // Installed 1 is below the offered 2, so the same click must now bring up the offer
            // dialog.
            installedVersion(app, 1);
            about.findViewById(R.id.update).performClick();
            awaitAnswers(3);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 2.0", shadowOf(offer).getTitle().toString());
            assertEquals("Faster lists and small fixes.", shadowOf(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The short settle lets the click's service start be recorded before it is read.
            StandInBackend.settle(10);

            Intent download = shadowOf(about).getNextStartedService();
            assertEquals(InnerDownloadService.class.getName(), download.getComponent().getClassName());
            // The expected URL is absolute because the server rewrites answer strings starting
            // with "/" against its base URL.
            assertEquals(backend.server.baseUrl() + "files/update.apk", download.getStringExtra("url"));
            // handleIntent runs the download synchronously on the test thread, so the installer
            // intent is there as soon as it returns.
            Robolectric.buildIntentService(InnerDownloadService.class, download).create().handleIntent();
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The file is named from the package name and the offered version name, and its length
            // must equal the byte count the server serves for that file.
            assertEquals(app.getPackageName() + "_2.0.apk", new File(installer.getData().getPath()).getName());
            assertEquals(8192, new File(installer.getData().getPath()).length());
        } finally {
            StructLoader.httpClient.interceptors().remove(counter);
        }
    }

    private static void installedVersion(Application app, int versionCode) {
        // Writes versionCode into Robolectric's mutable package info, so later package manager
        // lookups by the app report it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /** Runs the main looper until this many update checks were answered, and their answers handled. */
    private void awaitAnswers(int count) {
        // At most 500 rounds of 20 ms, about ten seconds; the loop stops as soon as enough answers
        // are counted.
        for (int i = 0; i < 500 && answered.get() < count; i++) {
            StandInBackend.settle(20);
        }
        // The extra settle lets the last answer's dialog or toast be shown; the assertion also
        // fails if more checks were answered than expected.
        StandInBackend.settle(100);
        assertEquals(count, answered.get());
    }
}
