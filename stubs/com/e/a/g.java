/*
 * Stand-in for the analytics service that the app's build knew under the shrunk name com.e.a.g:
 * its page and session calls only write to the log.
 */
package com.e.a;

import android.content.Context;
import android.util.Log;

public class g {
    private static final String TAG = "Analytics";

    /** debug mode */
    public static void e(boolean enabled) {
        Log.d(TAG, "debug " + enabled);
    }

    /** session resumed */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    /** session paused */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    /** page start */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** page end */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }
}
