/*
 * Process-wide singleton holding the application context and two SharedPreferences files:
 * json_cache for cached responses under caller-chosen keys, and login for the session. init must
 * run before getInstance, which otherwise returns null, and a second init replaces the instance.
 * The version and channel come from the PackageManager, and the device id from Settings.Secure.
 */
package yusi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * What the app knows of itself: its version and channel from the manifest, the device id, the
 * cache of JSON answers and the login state.
 */
public class AppChannel {
    private static AppChannel instance;
    private final Context context;
    private final SharedPreferences cache;
    private final SharedPreferences login;

    private AppChannel(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in.
        this.context = context.getApplicationContext();
        cache = this.context.getSharedPreferences("json_cache", Context.MODE_PRIVATE);
        login = this.context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppChannel(context);
    }

    public static AppChannel getInstance() {
        return instance;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The CHANNEL meta-data of the manifest's application.
     */
    public String getChannel() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block or a CHANNEL value that is not a string both end in the
            // empty string.
            if (metaData != null && metaData.getString("CHANNEL") != null) {
                return metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getEqid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void putCache(String key, String json) {
        // apply writes to disk asynchronously, but getCache in the same process sees the new value
        // at once.
        cache.edit().putString(key, json).apply();
    }

    public String getCache(String key) {
        return cache.getString(key, null);
    }

    /**
     * The signed-in user's session, or null while logged out.
     */
    public String getUser() {
        return login.getString("user", null);
    }

    public int getLoginState() {
        // Returns 0 when no state has been stored.
        return login.getInt("state", 0);
    }

    public void clearLogin() {
        // Removes every key in the login file, the user and the state alike.
        login.edit().clear().apply();
    }
}
