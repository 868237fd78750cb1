/*
 * Drives MainActivity against the backend from the StandInBackend rule. launch() starts it, waits
 * for the home struct, declines the update dialog and gives the window focus. The tests then reach
 * the views the way a remote does: focus, key events through the view root, and clicks on whatever
 * holds focus. After each step, settle() waits until the home struct stops fetching, since layouts
 * can start further page loads. Titles are read by scrolling the grid to a position first, and
 * started intents are passed through a Parcel as the system would hand them over.
 */
package yusi.ui.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yusi.R;
import yusi.StandInBackend;
import yusi.struct.base.StructLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: recommended grid, types, sorting, paging, config, its buttons and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity main;

    private void launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = controller.get();
        // The home list has to be loaded before the dialog wait, or the grid would be empty when
        // focus is given.
        settle(main.homeStruct);
        // The stand-in offers a newer version: the user declines it.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            StandInBackend.settle(20);
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Window focus is given by hand; the setup above does not deliver it.
        controller.windowFocusChanged(true);
        StandInBackend.settle(50);
    }

    /** Lets the struct's fetches, and those the grid's layout starts, end. */
    private static void settle(StructLoader struct) {
        // Loops because a finished fetch can lay out the grid, and that layout can start the next
        // page; stops only once nothing is fetching.
        do {
            StandInBackend.settle(200);
            StandInBackend.await(struct);
        } while (struct.isFetching());
    }

    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    private String tileTitle(int position) {
        // Only attached rows have views, so the grid is scrolled first; without it
        // findViewByPosition can return null.
        list(android.R.id.list).scrollToPosition(position);
        StandInBackend.settle(50);
        View tile = list(android.R.id.list).getLayoutManager().findViewByPosition(position);
        return ((TextView) tile.findViewById(R.id.title)).getText().toString();
    }

    private void click(View view) {
        view.requestFocus();
        // Clicks whatever ended up with focus, which may be a view inside the one asked for.
        main.getWindow().getDecorView().findFocus().performClick();
        settle(main.homeStruct);
    }

    private Class<?> opened(int buttonId) {
        click(main.findViewById(buttonId));
        return classOf(shadowOf(main).getNextStartedActivity());
    }

    /** The started intent as the system hands it over: through a parcel. */
    private Intent started() {
        Parcel parcel = Parcel.obtain();
        // The round trip fails the test if an extra cannot be parceled, as it would when a real
        // activity is started.
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void press(int keyCode) {
        View root = main.getWindow().getDecorView();
        // Going through ViewRootImpl sends the key through the window's focus handling, as a
        // remote key does.
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        StandInBackend.settle(50);
    }

    @Test
    public void homeLoadsTypesSortsPagesAndOpensScreens() {
        launch();
        RecyclerView grid = list(android.R.id.list);
        RecyclerView types = list(R.id.category);
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals("Moonlight Waltz", tileTitle(0));
        assertEquals("QQ群：100000003", ((TextView) main.findViewById(R.id.qq)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.more).getVisibility());

        int loaded = grid.getAdapter().getItemCount();
        grid.getLayoutManager().findViewByPosition(0).requestFocus();
        // Presses DOWN up to 20 times until the count grows: moving past the loaded rows must load
        // another page, and focus must stay in the grid.
        for (int i = 0; i < 20 && grid.getAdapter().getItemCount() == loaded; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
            settle(main.homeStruct);
        }
        assertTrue(grid.getAdapter().getItemCount() > loaded);
        assertTrue(grid.hasFocus());

        click(types.getLayoutManager().findViewByPosition(2).findViewById(R.id.name));
        // A click while the type list is being updated, before it has positions, is ignored.
        types.getAdapter().notifyDataSetChanged();
        types.getLayoutManager().findViewByPosition(1).findViewById(R.id.name).performClick();
        // The ignored click leaves the selection on position 2, and the sort buttons show for a
        // chosen type.
        assertEquals(2, main.selectedTypePosition);
        assertEquals(View.VISIBLE, main.the_hotest.getVisibility());
        assertEquals("Workout Week", tileTitle(0));
        click(main.the_hotest);
        // The hottest order puts another video first; the newest order brings the first one back.
        assertEquals("Balance Workout", tileTitle(0));
        click(main.the_newest);
        assertEquals("Workout Week", tileTitle(0));

        assertEquals(FavorActivity.class, opened(R.id.history));
        assertEquals(AboutActivity.class, opened(R.id.about));
        assertEquals(SearchActivity.class, opened(R.id.search));
        assertEquals(MoremvActivity.class, opened(R.id.more));

        // The first back shows the press-again toast and keeps the activity; only the second back
        // finishes it.
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(main.getString(R.string.player_press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tileOpensDetailForVideoAndAlbumForAlbum() {
        launch();
        // For the type at position 1, the first tile is an album and the second a video.
        click(list(R.id.category).getLayoutManager().findViewByPosition(1).findViewById(R.id.name));
        assertEquals("Step Collection", tileTitle(0));
        RecyclerView grid = list(android.R.id.list);

        click(grid.getLayoutManager().findViewByPosition(0));
        Intent albumIntent = started();
        assertEquals(AlbumActivity.class, classOf(albumIntent));
        // The album intent is started for real to check that its extras carry the album through.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        settle(album.album);
        assertEquals("Step Collection", album.barTitle.getText().toString());
        assertEquals(10, album.album.getTotalCount());

        click(grid.getLayoutManager().findViewByPosition(1));
        Intent detailIntent = started();
        assertEquals(DetailActivity.class, classOf(detailIntent));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        settle(detail.detail);
        assertEquals("Sunrise Step", detail.mTitle.getText().toString());
    }
}
