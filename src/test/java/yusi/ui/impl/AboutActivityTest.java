/*
 * Drives AboutActivity against the backend from the StandInBackend rule. open() builds and sets up
 * the activity, then lets 1000 ms of scheduled work run so that the about fetch and the view
 * update finish. The first test seeds a cached about text, expects the fresh text to replace it,
 * then stops the server and expects a reopened screen to show the fresh text, which must now be
 * the cached copy. The second test changes the CHANNEL meta-data before opening and checks the QR
 * code gives way to a tip.
 */
package yusi.ui.impl;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import yusi.StandInBackend;
import yusi.util.AppChannel;
import yusi.util.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The about screen: version, the cached then fresh about text with the QQ groups, the QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AboutActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * The indents are full-width spaces and the comparison is exact, so the string must match the
     * served text character for character.
     */
    private static final String FRESH = "　　Dance videos for your TV. Stand-in data for tests."
            + "\n　　QQ交流群1：100000001\n　　QQ交流群2：100000002";

    private static AboutActivity open() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        StandInBackend.settle(1000);
        return activity;
    }

    @Test
    public void showsVersionFreshTextOverCacheAndCacheWhenOffline() {
        // The seeded text differs from FRESH, so equality below proves the fresh response replaced
        // the cached one on screen.
        AppChannel.getInstance().putCache(UrlConfig.aboutUsUrl, "{\"about\":\"Old text\",\"qq1\":\"1\"}");
        AboutActivity activity = open();
        assertEquals("当前版本：1.0", activity.mVersion.getText().toString());
        assertEquals(FRESH, activity.content.getText().toString());
        assertEquals(View.VISIBLE, activity.qrCode.getVisibility());
        assertNotNull(activity.qrBitmap);

        backend.server.stop();
        // With the server stopped, only the cache can supply the text.
        assertEquals(FRESH, open().content.getText().toString());
    }

    @Test
    public void aliChannelHidesQrCodeAndAsksToJoinQqGroup() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is changed before open(), because the activity reads it when it is
        // created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "ali");
        AboutActivity activity = open();
        assertEquals(View.GONE, activity.qrCode.getVisibility());
        // The tip carries the first group number from the about data.
        assertEquals("请加入QQ群100000001给我们反馈\n您的每一句话对我们都非常重要", activity.text_tip.getText().toString());
    }
}
