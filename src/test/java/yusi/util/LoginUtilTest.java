/*
 * Tests LoginUtil's two launch paths: launchLoginForResult with a Parcelable callback and extras,
 * and launchLogin from the Application context. In both, LoginUtil returns false and starts
 * LoginActivity. The test then builds that LoginActivity from the started intent; it refuses at
 * once, either passing the result and the extras to the callback or showing a toast.
 */
package yusi.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import yusi.ui.impl.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {
    /** What reached the callback: type, success, message and the "from" extra. */
    static final List<String> results = new ArrayList<String>();

    public static class RecordingCallback implements LoginUtil.ILoginCallback {
        @Override
        public void onLoginResult(FragmentActivity activity, LoginType type, boolean success, String msg, Bundle extra) {
            // Joins the values with spaces, so for type TypeLogin, false, a message and "favor"
            // the entry reads as asserted below; a null extra would throw here.
            results.add(type + " " + success + " " + msg + " " + extra.getString("from"));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, which is enough because the callback has no state to carry.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<RecordingCallback> CREATOR = new Creator<RecordingCallback>() {
            public RecordingCallback createFromParcel(Parcel source) {
                return new RecordingCallback();
            }

            public RecordingCallback[] newArray(int size) {
                return new RecordingCallback[size];
            }
        };
    }

    @Test
    public void loggedOutLoginReachesTheSignInScreenWhoseRefusalReachesTheCallback() {
        // The list is static, so entries left by an earlier run are cleared first.
        results.clear();
        Activity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("from", "favor");
        // False means no user is logged in and a sign-in screen was started instead.
        assertFalse(LoginUtil.launchLoginForResult(screen, new RecordingCallback(), extras));
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Building LoginActivity from the very intent LoginUtil started is what delivers the
        // callback and extras to it; the refusal happens during setup.
        ActivityController<LoginActivity> signIn = Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals(1, results.size());
        assertEquals("TypeLogin false 暂不支持登录 favor", results.get(0));
        assertTrue(signIn.get().isFinishing());
    }

    /** Without a callback, from a context that is no activity: a new task, and the refusal shown. */
    @Test
    public void plainLaunchShowsTheRefusal() {
        assertFalse(LoginUtil.launchLogin(RuntimeEnvironment.getApplication()));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the new-task bit is checked, since a start from a non-activity context needs it and
        // other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // Without a callback, the only sign of the refusal is the toast.
        assertEquals("暂不支持登录", ShadowToast.getTextOfLatestToast());
    }
}
