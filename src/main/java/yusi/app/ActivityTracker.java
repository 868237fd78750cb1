package yusi.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, in the order they started.
 */
public class ActivityTracker {
    /**
     * Static, so a registered activity stays referenced until unregistered.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        // Registering twice adds two entries; one unregister removes only one.
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }
}
