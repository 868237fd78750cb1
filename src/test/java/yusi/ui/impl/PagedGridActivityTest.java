/*
 * Robolectric tests, on a fixed landscape screen, for the album grid and the keyword results grid.
 * Each screen is opened from the intent its entry point sends and left to load. pagesWithArrows
 * then checks the total label, the page label and the arrows, and pages right and back by pressing
 * the arrows.
 */
package yusi.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import yusi.StandInBackend;
import yusi.struct.bean.VideoBean;
import yusi.struct.impl.StructFixedData;
import yusi.ui.widget.ItemMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two paged grids (2 rows x 4 columns a page): an album, and the videos found by a keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PagedGridActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * requestFocus must return true. The key pair then mimics a D-pad centre press on the view,
     * and a 1500 ms settle follows before any check.
     */
    private static void press(View view) {
        assertTrue(view.requestFocus());
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        StandInBackend.settle(1500);
    }

    /** Checks the label and arrows, then pages right and back with the arrows. */
    private static void pagesWithArrows(Activity screen, String total) {
        TextView pages = (TextView) screen.findViewById(yusi.R.id.pages);
        ImageView left = (ImageView) screen.findViewById(yusi.R.id.arrow_left);
        ImageView right = (ImageView) screen.findViewById(yusi.R.id.arrow_right);
        assertEquals(total, ((TextView) screen.findViewById(yusi.R.id.total)).getText().toString());
        // Both grids hold two pages: on the first the left arrow is hidden, on the last the right
        // one is, and has_left becomes visible once page 2 is shown.
        assertEquals("第1/2页", pages.getText().toString());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        press(right);
        assertEquals("第2/2页", pages.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(yusi.R.id.has_left).getVisibility());

        press(left);
        assertEquals("第1/2页", pages.getText().toString());
        assertEquals(View.INVISIBLE, left.getVisibility());
    }

    @Test
    public void albumTileOpensPagedAlbum() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that ItemMain.openVideo starts from the host is reused to build
        // AlbumActivity, so the album gets the extras a tile click gives.
        ItemMain.openVideo(host, new StructFixedData().addVideos(Arrays.asList(
                new VideoBean(201, 1024, 1, "Step Collection", null))), 0);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandInBackend.settle(1500);

        assertEquals("Step Collection", album.barTitle.getText().toString());
        // Both pages of the server (8 + 2) are loaded: 10 episodes padded to 16 cells.
        assertEquals(10, album.album.getCount());
        // Ten episodes round up to two pages of 8 cells, which gives 16.
        assertEquals(16, album.listModel.getRecyclerView().getAdapter().getItemCount());
        pagesWithArrows(album, "共 10 个视频");
    }

    @Test
    public void keywordGridPagesThroughResults() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchKeyActivity search = Robolectric.buildActivity(SearchKeyActivity.class,
                new Intent(host, SearchKeyActivity.class).putExtra("key", "red maple")).setup().get();
        StandInBackend.settle(1500);

        assertEquals("搜索：red maple", search.barTitle.getText().toString());
        // Nine results also need two pages: 8 on the first and 1 on the second.
        assertEquals(9, search.searchKeyData.getCount());
        pagesWithArrows(search, "共 9 个视频");
    }
}
