/*
 * Robolectric tests for PlayerActivity, reached through DetailActivity's play button or built
 * directly with a video_url extra. nextPlayed polls the shadow VideoView until a new path is in
 * the started state and reads the video id from it, so a test can feed completion events and
 * collect the order of played ids. Other tests cover history saving on prepare, a new intent sent
 * to a running player, direct URLs and the double back press to exit.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yusi.StandInBackend;
import yusi.data.history.HistoryDao;
import yusi.struct.impl.StructHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player, reached from the detail screen's play button or started with a direct URL. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Opens the detail screen with this intent, presses play once it has loaded, and starts the player. */
    private static ActivityController<PlayerActivity> playFromDetail(Intent intent) {
        // Play is clicked only after detail.detail has been awaited; the intent the detail screen
        // then starts builds the player.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StandInBackend.await(detail.detail);
        detail.mPlay.performClick();
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /** Runs the main looper until the player plays another path or finishes; the id it plays, or 0. */
    private static long nextPlayed(PlayerActivity player, String before) {
        ShadowVideoView video = shadowOf(player.mVideoView);
        // Gives up and returns 0 after 500 polls of 20 ms or once the player finishes. A path
        // counts only if it differs from before and the view is started; e.g. a path ending in
        // ?id=106 returns 106.
        for (int i = 0; i < 500 && !player.isFinishing(); i++) {
            String path = video.getVideoPath();
            if (path != null && !path.equals(before) && video.getCurrentVideoState() == ShadowVideoView.START) {
                return Long.parseLong(path.substring(path.indexOf("?id=") + 4));
            }
            StandInBackend.settle(20);
        }
        return 0;
    }

    private static void back(PlayerActivity player) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void playsTheListsVideosInTurnSkippingAlbumsAndFetchingTheNextPage() {
        // The main screen's list of type 1, hottest first: 109, 106, 103, album 201, 108, 105, 102,
        // 107 | page 2: 104, 101. Its item at index 1 opens the detail screen with this intent.
        StructHome list = new StructHome();
        list.setType(1, true);
        list.fetch();
        StandInBackend.await(list);
        Intent intent = new Intent().putExtra("struct", list).putExtra("index", 1);
        ActivityController<PlayerActivity> controller = playFromDetail(intent);
        PlayerActivity player = controller.get();
        List<Long> played = new ArrayList<Long>();
        String path = null;
        // Each round records the id, remembers its path and fires completion to move on; the loop
        // ends when nextPlayed returns 0 after the last video.
        for (long id; (id = nextPlayed(player, path)) != 0; ) {
            played.add(id);
            path = shadowOf(player.mVideoView).getVideoPath();
            shadowOf(player.mVideoView).getOnCompletionListener().onCompletion(null);
        }
        // Index 1 starts at 106 and album 201 is skipped. After 107 the second page is fetched, so
        // 104 and 101 follow, and then the player finishes.
        assertEquals(Arrays.asList(106L, 103L, 108L, 105L, 102L, 107L, 104L, 101L), played);
        assertEquals(2, list.getPage());
        assertTrue(player.isFinishing());
        controller.destroy();
    }

    @Test
    public void startedWithAnIdPlaysThatVideoAndSavesItToHistory() {
        ActivityController<PlayerActivity> controller =
                playFromDetail(new Intent(Intent.ACTION_VIEW, Uri.parse("yusi://detail?id=105")));
        PlayerActivity player = controller.get();
        assertEquals(105, nextPlayed(player, null));
        // Starting 105 counts one click on the backend. The prepared callback plus an idle main
        // looper then saves it to history.
        assertEquals(1, backend.server.clickCount(105));
        shadowOf(player.mVideoView).getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper();
        assertTrue(HistoryDao.getInstance(player).exists("105"));
        // A new intent to the running player plays its own video.
        controller.newIntent(new Intent().putExtra("id", 108L).putExtra("title", "Willow Waltz"));
        // The old path is passed so that only the switch to 108 counts.
        assertEquals(108, nextPlayed(player, shadowOf(player.mVideoView).getVideoPath()));
        controller.destroy();
    }

    @Test
    public void aDirectUrlPlaysAsItIs() {
        String url = backend.server.baseUrl() + "files/video-sd.mp4";
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("video_url", url)).setup();
        PlayerActivity player = controller.get();
        ShadowVideoView video = shadowOf(player.mVideoView);
        // The URL is played unchanged and started at once, without a detail screen.
        assertEquals(url, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Started: with no detail loaded there is no record to save, and the video plays on.
        video.getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.isFinishing());
        controller.destroy();
    }

    @Test
    public void backHidesTheControllerThenExitsOnASecondPressWithinTwoSeconds() throws InterruptedException {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("video_url", backend.server.baseUrl() + "files/video-sd.mp4")).setup();
        PlayerActivity player = controller.get();
        // The first back press only hides the visible controller, and the second shows the
        // press-again toast. The 2100 ms sleep pushes the third press past the two-second window,
        // so it does not finish the player, while the fourth, inside the window, does.
        assertTrue(player.mController.isShowing());
        back(player);
        assertFalse(player.mController.isShowing());
        assertEquals(null, ShadowToast.getLatestToast());
        back(player);
        assertEquals(player.getString(yusi.R.string.player_press_again), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the player reads the wall clock
        back(player);
        assertFalse(player.isFinishing());
        back(player);
        assertTrue(player.isFinishing());
        controller.destroy();
    }
}
