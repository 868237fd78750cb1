/*
 * Robolectric test that drives SearchActivity only through its own views. Keys are pressed on the
 * on-screen keyboard list, results and history are read from the text views of the laid-out rows,
 * and clicks on those rows are checked by the activity they start. The helpers share the activity
 * field, so the test sets it before calling any of them.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import yusi.R;
import yusi.StandInBackend;
import yusi.struct.bean.VideoBean;
import yusi.struct.base.ParcelableStruct;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: on-screen keyboard, results for the keyword, search history and hot keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SearchActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private SearchActivity activity;

    /**
     * Reads only attached children, so rows outside the laid-out list are missing; rows without
     * R.id.text are skipped.
     */
    private List<String> texts(int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Focuses the item of the list showing this text and clicks it, as the D-pad centre does. */
    private void press(int listId, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(R.id.text);
            if (text.equals(view.getText().toString())) {
                // The text view is clicked when it handles clicks itself, otherwise its row is.
                press(view.isClickable() ? view : list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(listId));
    }

    private void press(View view) {
        view.requestFocus();
        view.performClick();
        StandInBackend.settle(300);
    }

    /**
     * Each character is pressed as the keyboard key labelled with it, so a label missing from the
     * keyboard fails the test.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            press(R.id.keyboard, String.valueOf(key));
        }
    }

    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void typeSearchOpenResultsKeepHistoryAndHotKeys() {
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        StandInBackend.settle(1000);
        assertEquals("最近搜索", activity.searchTip.getText().toString());
        assertEquals(Collections.emptyList(), texts(android.R.id.list));
        // The screen starts with empty history and 26 keys; pressing input switches to the layout
        // whose first key is 0.
        assertEquals(26, texts(R.id.keyboard).size());

        press(activity.findViewById(R.id.input));
        assertEquals("0", texts(R.id.keyboard).get(0));
        type("1");
        assertEquals("1", activity.key.getText().toString());
        // Pressing input again brings the letters back. The key then goes 1, 1RX, then 1R after
        // delete, then 1RED.
        press(activity.findViewById(R.id.input));
        type("RX");
        press(activity.findViewById(R.id.delete));
        type("ED");
        assertEquals("1RED", activity.key.getText().toString());
        press(activity.findViewById(R.id.clear));
        assertEquals("", activity.key.getText().toString());
        type("RED");
        assertEquals("以下是与\"RED\"相关的搜索内容", activity.searchTip.getText().toString());
        // With text in the key, the tip shows results, clear_record is hidden and the list holds
        // the matches.
        assertEquals(View.INVISIBLE, activity.clear_record.getVisibility());
        assertEquals(Arrays.asList("Red Maple Team", "Red Cloud Step"), texts(android.R.id.list));

        press(android.R.id.list, "Red Cloud Step");
        Intent detail = started(DetailActivity.class);
        // The detail screen gets the whole result list plus the clicked index, so item 1 of the
        // struct is video 104.
        assertEquals(1, detail.getIntExtra("index", -1));
        ParcelableStruct results = detail.getParcelableExtra("struct");
        assertEquals(104, ((VideoBean) results.getItem(1)).id);
        press(android.R.id.list, "Red Maple Team");
        assertEquals("Red Maple Team", started(SearchKeyActivity.class).getStringExtra("key"));
        // A click while the results are being updated, before they have positions, opens nothing.
        RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        // After notifyDataSetChanged the rows have no adapter position until the next layout, so
        // the click is ignored.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).findViewById(R.id.text).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Clearing the key brings back history, which now holds both clicked results in the same
        // order, and they open the same screens.
        press(activity.findViewById(R.id.clear));
        assertEquals(View.VISIBLE, activity.clear_record.getVisibility());
        assertEquals(Arrays.asList("Red Maple Team", "Red Cloud Step"), texts(android.R.id.list));
        press(android.R.id.list, "Red Cloud Step");
        results = started(DetailActivity.class).getParcelableExtra("struct");
        assertEquals(104, ((VideoBean) results.getItem(1)).id);
        press(android.R.id.list, "Red Maple Team");
        assertEquals("Red Maple Team", started(SearchKeyActivity.class).getStringExtra("key"));
        press(activity.clear_record);
        assertEquals(Collections.emptyList(), texts(android.R.id.list));

        // A hot key opens the keyword grid for its text.
        press(R.id.hot, "Waltz");
        assertEquals("Waltz", started(SearchKeyActivity.class).getStringExtra("key"));
    }
}
