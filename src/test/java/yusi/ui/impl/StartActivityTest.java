/*
 * Robolectric tests for StartActivity's IP request. On success, UrlConfig is rewritten to the
 * backend address and MainActivity opens after a delay; on failure, the splash just finishes.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import yusi.R;
import yusi.StandInBackend;
import yusi.util.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash: asks the IP, points the app at it, shows the version and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void ipAnswerSetsBaseUrlShowsVersionAndOpensMainAfterDelay() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        StandInBackend.await(splash.autoIpData);

        // The answered IP and the backend port become baseUrl, and indexUrl is rebuilt on it with
        // a query.
        String ipBase = "http://127.0.0.1:" + backend.server.getPort();
        assertEquals(ipBase, UrlConfig.baseUrl);
        assertTrue(UrlConfig.indexUrl.startsWith(ipBase + "?"));
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());

        // Nothing has started after 2000 ms, but by 2600 ms MainActivity has, so the delay lies
        // between the two.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedIpRequestClosesTheSplash() {
        // Port 1 on loopback plus resetUrls sends the IP request to an address where it fails.
        UrlConfig.baseUrl = "http://127.0.0.1:1/";
        UrlConfig.resetUrls();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        StandInBackend.await(splash.autoIpData);

        assertTrue(splash.isFinishing());
        // Even past 3000 ms, longer than the delay in the success case, no screen is started.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
