/*
 * Robolectric test that starts StartActivity and polls until it launches another activity. It
 * builds that activity from the captured intent and lets it run for three seconds with
 * StandInBackend answering requests. It then walks the decor view, printing the text of each shown
 * TextView, and draws the view tree into a PNG file.
 */
package yusi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import yusi.ui.impl.StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (see README): runs the app under Robolectric against the backend
 * stand-in, from the splash to the main screen, then prints the main screen's visible texts and
 * writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = null;
        // The loop polls up to 100 times at 100 ms each, giving the splash about 10 s to start the
        // next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            StandInBackend.settle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash did not open the main screen");
        }
        // The next screen's class is read from the intent rather than fixed, and the intent is
        // passed in so its extras reach the activity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        StandInBackend.settle(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target under the working directory, and that
        // directory must already exist for the stream to open.
        File png = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree; isShown is false when the view
        // or any ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
