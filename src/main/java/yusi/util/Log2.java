/*
 * Static wrappers that pass a tag and message straight to android.util.Log at debug, error and
 * info levels.
 */
package yusi.util;

import android.util.Log;

public class Log2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
