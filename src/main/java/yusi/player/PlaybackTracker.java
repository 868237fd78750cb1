/*
 * Resolves a video id into a playable URL through two chained fetches. setVideoId starts the
 * detail fetch, and a successful detail answer starts the direct-URL fetch for the same id. Both
 * structs report to onStructLoaded, which tells them apart by identity and passes a single result
 * to the listener. getDetail returns the detail struct of the current id.
 */
package yusi.player;

import android.webkit.WebView;

import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructDetail;
import yusi.struct.impl.StructUrlDirect;

/**
 * Resolves what to play for a video id: loads the video's detail (kept for the play record), then
 * its direct URLs, and reports one of them to the listener.
 */
public class PlaybackTracker implements StructLoader.DataListener {

    public interface PlaybackListener {
        void onResult(Boolean success, String playingUrl);
    }

    private final PlaybackListener listener;
    private WebView webView;
    private long videoId;
    private StructDetail detail;
    private StructUrlDirect urlDirect;

    public PlaybackTracker(PlaybackListener listener) {
        this.listener = listener;
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Starts resolving this id; answers still due for an earlier id are dropped.
     */
    public void setVideoId(long videoId) {
        this.videoId = videoId;
        // Detaching from the old structs means late answers for the previous id reach no one.
        // urlDirect is also set to null, so the identity check in onStructLoaded cannot match it.
        if (detail != null) {
            detail.removeListener(this);
        }
        if (urlDirect != null) {
            urlDirect.removeListener(this);
            urlDirect = null;
        }
        detail = new StructDetail();
        detail.setId(videoId);
        detail.setListener(this);
        detail.fetch();
    }

    public long getVideoId() {
        return videoId;
    }

    public StructDetail getDetail() {
        return detail;
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String msg) {
        // The identity checks ignore answers from structs that a newer setVideoId has replaced.
        if (loader == detail) {
            if (state == StructLoader.LoadState.Success) {
                urlDirect = new StructUrlDirect();
                urlDirect.setVideoId(videoId);
                urlDirect.setListener(this);
                urlDirect.fetch();
            } else {
                // A failed detail fetch ends the chain with false and no URL.
                listener.onResult(false, null);
            }
        } else if (loader == urlDirect) {
            String url = null;
            if (state == StructLoader.LoadState.Success) {
                // Takes the first value in the bean's iteration order. If the bean is empty, url
                // stays null but success is still reported as true.
                for (String value : urlDirect.getBean().values()) {
                    url = value;
                    break;
                }
            }
            listener.onResult(state == StructLoader.LoadState.Success, url);
        }
    }
}
