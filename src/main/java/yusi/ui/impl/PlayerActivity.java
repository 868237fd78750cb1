/*
 * Plays either a direct "video_url" extra in the VideoView, or items from a ParcelableStruct
 * passed in the intent, starting at "index". When walking the list, playIndex skips items whose
 * type is not 1 and fetches the next page when the index runs past the loaded items. For each
 * chosen video it sets the tracker's id, shows the title in the controller and fetches a
 * VideoIdStruct. The PlaybackTracker watches the WebView and reports to PlayerCallback. EventBus
 * events from MediaController drive playing the next video and saving history.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.Method;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.data.db.HistoryItem;
import yusi.data.history.HistoryDao;
import yusi.player.MediaController;
import yusi.player.PlaybackTracker;
import yusi.player.VideoView;
import yusi.struct.base.ParcelableStruct;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;
import yusi.struct.bean.VideoBean;
import yusi.struct.impl.VideoIdStruct;
import base.BaseActivity;
import yusi.util.WebViewUtils;

public class PlayerActivity extends BaseActivity implements StructLoader.DataListener {
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.video)
    VideoView mVideoView;
    @Bind(R.id.controller)
    MediaController mController;
    /**
     * Pending callbacks on this handler are all removed in onDestroy.
     */
    private Handler handler = new Handler();
    private static final long EXIT_INTERVAL = 2000;
    private long lastBackPress;
    ParcelableStruct dataStruct;
    /**
     * Stays -1 until onCreate reads "index", which defaults to 0.
     */
    int currentIndex = -1;
    private PlaybackTracker.PlaybackListener playerCallback = new PlayerCallback(this);
    /**
     * Field initializers run in order, so playerCallback is already set when the tracker is built;
     * swapping these two lines would pass null.
     */
    private PlaybackTracker playbackTracker = new PlaybackTracker(playerCallback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is configured and its cache cleared before the tracker attaches to it.
        WebViewUtils.configure(mWebView);
        mWebView.clearCache(true);
        playbackTracker.attachWebView(mWebView);
        EventBus.getDefault().register(this);
        mVideoView.setMediaController(mController);
        dataStruct = getIntent().getParcelableExtra("struct");
        currentIndex = getIntent().getIntExtra("index", 0);
        // Only a StructFetcher can load further pages, and its results arrive through
        // onStructLoaded.
        if (dataStruct != null && dataStruct instanceof StructFetcher) {
            ((StructFetcher) dataStruct).setListener(this);
        }
        loadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, with its own list and index.
        setIntent(intent);
        // Detaching from the old struct first stops its loads from reaching onStructLoaded after
        // it has been replaced.
        if (dataStruct != null && dataStruct instanceof StructFetcher) {
            ((StructFetcher) dataStruct).removeListener(this);
        }
        dataStruct = intent.getParcelableExtra("struct");
        currentIndex = intent.getIntExtra("index", 0);
        if (dataStruct != null && dataStruct instanceof StructFetcher) {
            ((StructFetcher) dataStruct).setListener(this);
        }
        loadFromIntent(intent);
    }

    private void loadFromIntent(Intent intent) {
        // A direct URL wins: the WebView is blanked to stop any page playback, and the URL plays
        // in the VideoView. Otherwise the current video stops and the list is played from
        // currentIndex.
        String videoUrl = intent.getStringExtra("video_url");
        if (videoUrl != null) {
            mWebView.loadUrl("about:blank");
            mVideoView.stopPlayback();
            mVideoView.setVideoPath(videoUrl);
            mVideoView.start();
        } else {
            mVideoView.stopPlayback();
            playIndex(currentIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending callback and message, not a single token.
        handler.removeCallbacksAndMessages(null);
        if (dataStruct != null && dataStruct instanceof StructFetcher) {
            ((StructFetcher) dataStruct).removeListener(this);
        }
        // The page is blanked before destroy; any failure is printed rather than thrown, so
        // teardown finishes.
        try {
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for all WebViews in the
        // process, not just this one.
        mWebView.pauseTimers();
        invokeWebViewMethod("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        invokeWebViewMethod("onResume");
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it; any failure, including a
     * missing method, is printed and ignored.
     */
    private void invokeWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method m = WebView.class.getMethod(name);
                m.invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String message) {
        // Called after a page fetch. If the load succeeded and currentIndex now falls below
        // getCount(), playback resumes there; otherwise the activity finishes.
        if ((state == StructLoader.LoadState.Success) && currentIndex < dataStruct.getCount()) {
            playIndex(currentIndex);
        } else {
            finish();
        }
    }

    /**
     * Example: items with types [1, 2, 1] and index 1; the item at 1 has type 2, so playIndex(2)
     * runs and plays it. It returns true when it plays or fetches, and false after finishing. With
     * no struct, only index 0 plays, using the "id" and "title" extras.
     */
    private boolean playIndex(int index) {
        currentIndex = index;
        if (dataStruct != null) {
            if (index < dataStruct.getCount()) {
                Object video = dataStruct.getItem(index);
                if (video instanceof VideoBean) {
                    if (((VideoBean) video).type == 1) {
                        playVideo((VideoBean) video);
                    } else {
                        // next video
                        return playIndex(index + 1);
                    }
                    return true;
                } else {
                    finish(); // error
                }
            } else if (!dataStruct.isLastPage()) {
                // next page
                ((StructFetcher) dataStruct).fetch();
                return true;
            } else {
                finish(); // last page
            }
        } else if (index == 0) {
            // play first video
            playById(getIntent().getLongExtra("id", 0), getIntent().getStringExtra("title"));
            return true;
        } else {
            finish();
        }
        return false;
    }

    private boolean playById(long videoId, String title) {
        playbackTracker.setVideoId(videoId);
        mController.setVideoTitle(title);
        mController.show();
        VideoIdStruct struct = new VideoIdStruct(videoId);
        struct.fetch();
        return true;
    }

    private boolean playVideo(VideoBean video) {
        playbackTracker.setVideoId(video.id);
        // The title falls back from video_name to name to tvname.
        mController.setVideoTitle(video.video_name != null ? video.video_name :
                (video.name != null ? video.name : video.tvname));
        mController.show();
        VideoIdStruct struct = new VideoIdStruct(video.id);
        struct.fetch();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The first back press hides a visible controller. After that, the same
        // two-presses-within-EXIT_INTERVAL rule applies as on the home screen.
        if (mController.isShowing()) {
            mController.hide();
        } else {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPress) > EXIT_INTERVAL) {
                lastBackPress = currentTime;
                Toast.makeText(this, R.string.player_press_again, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Steps one past currentIndex, which playIndex may already have moved past skipped items.
     */
    final void playNext() {
        playIndex(currentIndex + 1);
    }

    public void onEventMainThread(MediaController.PlayNextEvent e) {
        playNext();
    }

    public void onEventMainThread(MediaController.SaveRecordEvent e) {
        // Saves the tracker's video id as text, the detail's name and picture, and the current
        // time as the record.
        HistoryItem item = new HistoryItem(String.valueOf(playbackTracker.getVideoId()),
                playbackTracker.getDetail().getBean().info.name,
                null,
                null,
                playbackTracker.getDetail().getBean().info.picture,
                System.currentTimeMillis());
        HistoryDao.getInstance(this).save(item);
    }
}
