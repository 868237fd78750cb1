/*
 * Forwards app lifecycle and page-view events to the MobclickAgent analytics agent. init is called
 * once with any context; enable and disable forward to the agent's onResume and onPause. Each
 * screen is wrapped in a pair of onPageStart and onPageEnd calls.
 */
package yusi.log;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Thin facade over MobclickAgent; callers use these names so the logging backend stays in one place.
 */
public class LogUtil {

    private static WeakReference<Context> appContext;

    public static void init(Context context) {
        appContext = new WeakReference<Context>(context.getApplicationContext());

        MobclickAgent.setDebugMode(false);
    }

    public static void enable(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void disable(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * The object's runtime class name becomes the page name. Start and end calls for the same
     * screen must therefore pass objects of the same class, for example the fragment itself both
     * times.
     */
    public static void onPageStart(Object object) {
        MobclickAgent.onPageStart(object.getClass().getName());
    }

    public static void onPageStart(String message){
        MobclickAgent.onPageStart(message);
    }

    public static void onPageEnd(Object object) {
        MobclickAgent.onPageEnd(object.getClass().getName());
    }

    public static void onPageEnd(String message) {
        MobclickAgent.onPageEnd(message);
    }
}
