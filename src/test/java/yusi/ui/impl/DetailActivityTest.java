package yusi.ui.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import yusi.StandInBackend;
import yusi.data.dao.FavouriteDao;
import yusi.struct.bean.VideoBean;
import yusi.struct.impl.StructFixedData;
import yusi.ui.widget.ItemMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen: opened from a tile or from a yusi://detail URI. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class DetailActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshFavourites() throws Exception {
        // FavouriteDao keeps the resolver of the first context it saw: drop the previous test's one.
        Field instance = FavouriteDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private DetailActivity open(Intent intent) {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StandInBackend.await(activity.detail);
        StandInBackend.settle(200);
        return activity;
    }

    private static void press(View view) {
        // The assertion makes the key events go to a view that really holds focus; otherwise the
        // press would be lost silently.
        assertTrue(view.requestFocus());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    @Test
    public void tileOpensDetailThatPlaysAndTogglesFavourite() {
        // Two videos; index 1 below selects the second, id 105.
        StructFixedData videos = new StructFixedData().addVideos(Arrays.asList(
                new VideoBean(101, 1, 0, "Spring Breeze Step", null),
                new VideoBean(105, 1, 0, "Harvest Moon Step", null)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ItemMain.openVideo(host, videos, 1);
        // The intent that openVideo started is handed straight to the activity under test.
        DetailActivity activity = open(shadowOf(host).getNextStartedActivity());

        assertEquals("Harvest Moon Step", activity.mTitle.getText().toString());
        assertEquals("艺人：Red Maple Team", activity.mAuthor.getText().toString());
        assertEquals("时长：04:28", activity.mDuration.getText().toString());
        assertEquals("播放次数：661", activity.mTimes.getText().toString());
        assertEquals("来源：standin", activity.mSource.getText().toString());
        assertEquals(View.VISIBLE, activity.mPlay.getVisibility());
        // The play button takes the initial focus.
        assertTrue(activity.mPlay.isFocused());
        // Related: the others of the same type (album 201 among them), newest first, one page of 8.
        assertEquals(8, activity.detail.getCount());
        assertEquals(201L, ((VideoBean) activity.detail.getItem(0)).id);
        View tile = activity.listModel.getRecyclerView().getChildAt(0);
        assertEquals("Step Collection", ((TextView) tile.findViewById(yusi.R.id.title)).getText().toString());

        press(activity.mPlay);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the same index and the struct as a Parcelable extra.
        assertEquals(1, play.getIntExtra("index", -1));
        assertNotNull(play.getParcelableExtra("struct"));

        FavouriteDao favourites = FavouriteDao.getInstance(app);
        // Favourites are keyed by the video id as a string.
        assertFalse(favourites.exists("105"));
        press(activity.mFavourite);
        assertTrue(activity.mFavourite.isChecked());
        assertTrue(favourites.exists("105"));
        // A second opening reads the stored state.
        assertTrue(open(new Intent(app, DetailActivity.class).putExtra("struct", videos).putExtra("index", 1))
                .mFavourite.isChecked());
        // The press goes back to the first activity, so unchecking there removes the stored entry.
        press(activity.mFavourite);
        assertFalse(activity.mFavourite.isChecked());
        assertFalse(favourites.exists("105"));
    }

    @Test
    public void detailUriOpensThatVideo() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("yusi://detail?id=113"));
        // Resolving the URI through the package manager checks that a declared intent filter
        // routes it to DetailActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(DetailActivity.class.getName(), target.activityInfo.name);
        DetailActivity activity = open(view);

        assertEquals("Stretch Workout", activity.mTitle.getText().toString());
        press(activity.mPlay);
        Intent play = shadowOf(activity).getNextStartedActivity();
        // Opened from the URI, the player gets id and title extras instead of a struct and an
        // index.
        assertEquals(113L, play.getLongExtra("id", 0));
        assertEquals("Stretch Workout", play.getStringExtra("title"));
    }
}
