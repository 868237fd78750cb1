package yusi.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    /**
     * Settings the player's pages need: scripts, storage and media that start without a touch.
     */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets pages start audio or video without a tap. This setter needs API 17.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
