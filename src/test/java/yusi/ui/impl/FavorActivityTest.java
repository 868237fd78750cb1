/*
 * Drives FavorActivity over favourites stored through FavouriteDao; no backend rule is used. Ten
 * items are saved, so with 8 tiles per page there are two pages. shown() rebuilds the visible
 * tiles as rows, which lets the test check paging, the arrow visibility on each page, opening a
 * tile and clearing all.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import yusi.R;
import yusi.StandInBackend;
import yusi.data.dao.FavouriteDao;
import yusi.data.db.HistoryItem;
import yusi.struct.base.ParcelableStruct;
import yusi.struct.bean.VideoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The favourites screen: stored favourites in pages of 2 x 4, the arrows, and clearing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class FavorActivityTest {
    private FavorActivity activity;

    /** The titles of the tiles wholly on screen, row by row. */
    private List<String> shown() {
        // The grid fills column by column, so child order is not reading order; two passes, one
        // per row, put the titles back in row order.
        RecyclerView list = activity.listModel.getRecyclerView();
        List<String> titles = new ArrayList<String>();
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View tile = list.getChildAt(i);
                Rect r = new Rect();
                // A tile counts only if it is visible and its visible rectangle has the tile's
                // full width, so a tile cut by the page edge is skipped; tiles with top 0 or less
                // are row 0 and the rest row 1.
                if (tile.getVisibility() == View.VISIBLE && tile.getLocalVisibleRect(r)
                        && r.width() == tile.getWidth() && (tile.getTop() > 0) == (row == 1)) {
                    titles.add(((TextView) tile.findViewById(R.id.title)).getText().toString());
                }
            }
        }
        return titles;
    }

    private void press(View view) {
        view.requestFocus();
        view.performClick();
        // 1000 ms lets the page scroll and any text updates finish before the next check.
        StandInBackend.settle(1000);
    }

    @Test
    public void favouritesShowInPagesArrowsMoveAndClearEmpties() {
        // Ids run 101 to 110 with titles Fav 1 to Fav 10; the screen lists them from Fav 10 down.
        for (int i = 1; i <= 10; i++) {
            FavouriteDao.getInstance(RuntimeEnvironment.getApplication()).save(
                    new HistoryItem(String.valueOf(100 + i), "Fav " + i, "", "", "/images/v.png", i));
        }
        activity = Robolectric.buildActivity(FavorActivity.class, new Intent()).setup().get();
        StandInBackend.settle(1000);
        assertEquals("我的收藏", activity.barTitle.getText().toString());
        assertEquals("共 10 个视频", activity.total.getText().toString());
        assertEquals("第1/2页", activity.pages.getText().toString());
        assertEquals(Arrays.asList("Fav 10", "Fav 9", "Fav 8", "Fav 7", "Fav 6", "Fav 5", "Fav 4", "Fav 3"), shown());
        assertEquals(View.INVISIBLE, activity.arrowLeft.getVisibility());
        // Because of the column order, child 1 is the tile under the first one: Fav 6, id 106.
        press(activity.listModel.getRecyclerView().getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        ParcelableStruct favourites = detail.getParcelableExtra("struct");
        assertEquals(106, ((VideoBean) favourites.getItem(detail.getIntExtra("index", -1))).id);

        // Page 2 holds the remaining 10 - 8 = 2 items, and only the left arrow shows.
        press(activity.arrowRight);
        assertEquals("第2/2页", activity.pages.getText().toString());
        assertEquals(Arrays.asList("Fav 2", "Fav 1"), shown());
        assertEquals(View.VISIBLE, activity.arrowLeft.getVisibility());
        assertEquals(View.INVISIBLE, activity.arrowRight.getVisibility());

        press(activity.arrowLeft);
        assertEquals("第1/2页", activity.pages.getText().toString());
        assertEquals("Fav 10", shown().get(0));
        assertEquals(View.VISIBLE, activity.arrowRight.getVisibility());

        press(activity.delete);
        assertEquals("共 0 个视频", activity.total.getText().toString());
        // With no items the page text is empty, not a page count.
        assertEquals("", activity.pages.getText().toString());
        assertEquals(Collections.emptyList(), shown());
        assertEquals(View.INVISIBLE, activity.arrowRight.getVisibility());
        assertFalse(FavouriteDao.getInstance(activity).exists("101"));
    }
}
