/*
 * Robolectric test that runs InnerDownloadService's onHandleIntent directly against a file served
 * by StandInBackend, collecting each DownloadProgressEvent through EventBus. It checks that the
 * progress values strictly rise and end at 100. It also checks that the service then starts an
 * activity for the apk MIME type whose data file is 9216 bytes long.
 */
package yusi.service;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import yusi.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InnerDownloadServiceTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private final List<Float> progress = new ArrayList<Float>();

    /**
     * EventBus finds this public onEvent method by its name and parameter type once the test
     * registers itself.
     */
    public void onEvent(InnerDownloadService.DownloadProgressEvent event) {
        progress.add(event.progress);
    }

    @Test
    public void downloadsWithProgressAndOpensTheInstaller() {
        String url = backend.server.baseUrl() + "files/app-10.apk";
        Intent intent = new Intent().putExtra("url", url).putExtra("name", "app-10.apk");
        InnerDownloadService service = Robolectric.buildIntentService(InnerDownloadService.class, intent).create().get();
        // Registration comes after create, and unregister sits in finally, so only this call's
        // events are recorded and the bus drops the test object even after a failure.
        EventBus.getDefault().register(this);
        try {
            // Called on the test thread, so the download and all its events finish before the
            // assertions run.
            service.onHandleIntent(intent);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(100f, progress.get(progress.size() - 1), 0f);
        for (int i = 1; i < progress.size(); i++) {
            // Each value must be strictly above the one before, so a repeated progress value fails
            // the test.
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The saved file's length must be exactly 9216 bytes, so the whole body was written.
        assertEquals(9216, new File(installer.getData().getPath()).length());
    }
}
