/*
 * Static helpers that read the density and screen width from the system Resources' display
 * metrics, and return Picasso.with for loading images.
 */
package yusi.util;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.picasso.Picasso;

/**
 * The screen's metrics and the image loader.
 */
public class DisplayUtil {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
