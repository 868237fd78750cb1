/*
 * Checks that attaching a TextClock registers exactly one observer on Settings.System.CONTENT_URI,
 * read through Robolectric's content resolver shadow, and that removing the clock from its parent
 * unregisters it.
 */
package yusi.ui.widget;

import android.app.Activity;
import android.provider.Settings;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The clock follows the system settings only while it is on screen. */
@RunWith(RobolectricTestRunner.class)
public class TextClockTest {
    @Test
    public void aRemovedClockStopsObservingSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        TextClock clock = new TextClock(activity);
        root.addView(clock);
        // The root is already in the activity's window, so adding the clock attaches it; a count
        // of 1 also catches a doubled registration.
        assertEquals(1, shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
        root.removeView(clock);
        assertEquals(0, shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
