/*
 * Drives CategoryActivity as a type tile starts it and walks the left type list and the right
 * video grid. load() waits for activity.category twice, because the grid asks for a second page
 * once it is laid out. The test reads titles from the laid-out children, switches type by focusing
 * and clicking, checks that a click during an adapter refresh changes nothing, and ends on the
 * search entry at the bottom of the type list.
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

import yusi.R;
import yusi.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CategoryActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Started as a type tile starts it: the id as a boxed Long, and the type's name. */
    @Test
    public void typeListReloadsTheGridAndEndsWithSearch() {
        // Long.valueOf gives the boxed Long that a type tile puts in the intent.
        Intent intent = new Intent().putExtra("id", Long.valueOf("1")).putExtra("title", "Square Dance");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        load(activity);
        RecyclerView left = (RecyclerView) activity.findViewById(R.id.category);
        RecyclerView right = (RecyclerView) activity.findViewById(android.R.id.list);
        assertEquals("Square Dance", activity.bar_title.getText().toString());
        // Six rows: one entry before the types, then the types, with the search entry at index 5.
        assertEquals(6, left.getChildCount());
        assertEquals("推荐", text(left.getChildAt(0), R.id.name));
        assertEquals("Square Dance", text(left.getChildAt(1), R.id.name));
        assertEquals("Fitness", text(left.getChildAt(2), R.id.name));
        assertEquals("Step Collection", text(right.getChildAt(0), R.id.title));
        assertEquals("Sunrise Step", text(right.getChildAt(1), R.id.title));

        View fitness = left.getChildAt(2).findViewById(R.id.name);
        // Focus comes first, as a remote would move it there before the click.
        fitness.requestFocus();
        fitness.performClick();
        load(activity);
        // After the switch the grid holds 10 items, the first page plus the one the layout asked
        // for.
        assertEquals(10, right.getAdapter().getItemCount());
        assertEquals("Workout Week", text(right.getChildAt(0), R.id.title));
        for (int i = 1; i < right.getChildCount(); i++) {
            assertTrue(text(right.getChildAt(i), R.id.title).endsWith(" Workout"));
        }
        assertEquals(6, left.getAdapter().getItemCount());
        // The bar keeps the title from the intent when another type is picked.
        assertEquals("Square Dance", activity.bar_title.getText().toString());
        // A click while the type list is being updated, before it has positions, is ignored.
        left.getAdapter().notifyDataSetChanged();
        left.getChildAt(1).findViewById(R.id.name).performClick();
        load(activity);
        assertEquals("Workout Week", text(right.getChildAt(0), R.id.title));

        View search = left.getChildAt(5).findViewById(R.id.search);
        search.requestFocus();
        // The search entry must accept focus, or the click would not act as a remote press would.
        assertTrue(search.isFocused());
        search.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first page, then the second that the grid asks for once it is laid out. */
    private static void load(CategoryActivity activity) {
        // Two rounds: the first page, then the page the grid requests after layout; each settle
        // lets the layout run so it can ask.
        for (int i = 0; i < 2; i++) {
            StandInBackend.await(activity.category);
            StandInBackend.settle(100);
        }
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
