package yusi.log;

import android.content.Context;

import com.e.a.g;

import java.lang.ref.WeakReference;

/**
 * Thin facade over g; callers use these names so the logging backend stays in one place.
 */
public class LogUtil {

    private static WeakReference<Context> appContext;

    public static void init(Context context) {
        appContext = new WeakReference<Context>(context.getApplicationContext());

        g.e(false);
    }

    public static void enable(Context context) {
        g.b(context);
    }

    public static void disable(Context context) {
        g.a(context);
    }

    /**
     * Logs only the runtime class name of the object, never its contents; a null object throws.
     */
    public static void info(Object object) {
        g.a(object.getClass().getName());
    }

    public static void info(String message){
        g.a(message);
    }

    public static void error(Object object) {
        g.b(object.getClass().getName());
    }

    public static void error(String message) {
        g.b(message);
    }
}
