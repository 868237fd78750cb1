/*
 * Drives the types screen under Robolectric: it opens TypesActivity with an empty Intent, waits
 * for the type list to load from the StandInBackend rule's server, then checks the grid's paging
 * and tile clicks. Every position lookup goes through the screen's RecyclerView and its
 * LinearLayoutManager, so the main looper must have run until layout is done before any view is
 * read.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * The fixed landscape size keeps the grid's visible area the same on every run, which the
 * scroll-position and visibility checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TypesActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** Nothing in the app starts the types screen; it takes no extras. */
    @Test
    public void typeGridPagesByArrowsAndATileOpensItsCategory() {
        // setup() runs create, start and resume, so barTitle, the arrows and the list exist when
        // they are read below.
        TypesActivity types = Robolectric.buildActivity(TypesActivity.class, new Intent()).setup().get();
        // The wait covers the load itself; the settle after it lets the main looper hand the data
        // to the adapter and lay the cells out, without which findViewByPosition gives null.
        StandInBackend.await(types.typesData);
        StandInBackend.settle(100);
        RecyclerView list = types.listModel.getRecyclerView();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals("全部分类", types.barTitle.getText().toString());
        // 10 types in pages of 2 rows x 4 columns, read row by row: the second row starts with the fifth.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("Square Dance", title(layout.findViewByPosition(0)));
        // The checks expect each page to fill column by column, two cells per column: position 1
        // is the second row's first cell, so it holds the fifth type, and position 2 is back in
        // the first row.
        assertEquals("Folk Dance", title(layout.findViewByPosition(1)));
        assertEquals("Fitness", title(layout.findViewByPosition(2)));
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());

        types.arrowRight.performClick();
        StandInBackend.settle(1000);
        // One right press scrolls a whole page, from position 0 to 8, the first cell of page two;
        // the long settle lets the scroll finish.
        assertEquals(8, layout.findFirstCompletelyVisibleItemPosition());
        View tango = layout.findViewByPosition(8);
        assertEquals("Tango", title(tango));
        // Page two holds only types nine and ten, both in its first row, so position 9 is a
        // padding cell that must be INVISIBLE rather than an empty tile.
        assertEquals(View.INVISIBLE, layout.findViewByPosition(9).getVisibility());

        tango.findViewById(R.id.item).requestFocus();
        assertTrue(tango.findViewById(R.id.item).isFocused());
        tango.findViewById(R.id.item).performClick();
        Intent category = shadowOf(types).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The id is read as a long with default 0, so an int extra or a missing one fails here.
        assertEquals(9L, category.getLongExtra("id", 0));
        assertEquals("Tango", category.getStringExtra("title"));

        types.arrowLeft.performClick();
        StandInBackend.settle(1000);
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so calling this for an
     * off-screen cell throws a NullPointerException.
     */
    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.title)).getText().toString();
    }
}
