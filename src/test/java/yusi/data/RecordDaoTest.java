/*
 * Robolectric tests for the favourite, history, search and download records. column drains a
 * cursor into a list of one column's strings and closes it. The first test saves favourites and
 * history with a repeated parent id and checks that the repeat updates a row rather than adding
 * one, and in which order rows come back. The second does the same for searches keyed by id and
 * type. The third builds a version-1 download database by hand and checks that DatabaseHelper
 * upgrades its columns while keeping the stored row.
 */
package yusi.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yusi.data.dao.FavouriteDao;
import yusi.data.db.DatabaseHelper;
import yusi.data.db.HistoryItem;
import yusi.data.history.HistoryDao;
import yusi.data.search.SearchDao;
import yusi.data.search.SearchInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourite, history and search records through the manifest's content provider. */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoTest {

    /**
     * Reads from the cursor's current position to the end and then closes it, so each call needs a
     * fresh query.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void favouritesAndHistoryUpsertByIdNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        FavouriteDao favourites = FavouriteDao.getInstance(context);
        HistoryDao history = HistoryDao.getInstance(context);
        // The whole sequence runs twice, so the second round checks that deleteAll leaves both
        // tables empty and able to take the same ids again.
        for (int i = 0; i < 2; i++) {
            favourites.save(new HistoryItem("1", "first", "1", "first", "a.png", 100));
            favourites.save(new HistoryItem("2", "second", "2", "second", "b.png", 200));
            // Parent id 1 is saved again with time 300 and new names, which must update the
            // existing row.
            favourites.save(new HistoryItem("1", "renamed", "1", "renamed", "c.png", 300));
            // The re-save at 300 puts id 1 ahead of id 2 (200) while the count stays at two.
            assertEquals(Arrays.asList("1", "2"), column(favourites.queryAll(), HistoryItem.Columns.PARENT_ID));
            // PARENT_NAME is still first rather than renamed, so the assertion expects the re-save
            // to keep the stored name.
            assertEquals(Arrays.asList("first", "second"), column(favourites.queryAll(), HistoryItem.Columns.PARENT_NAME));
            assertTrue(favourites.exists("2"));
            // Deleting by parent id removes only that row, as the next two checks confirm.
            favourites.deleteByParentId("2");
            assertFalse(favourites.exists("2"));
            assertTrue(favourites.exists("1"));
            favourites.deleteAll();
            assertFalse(favourites.exists("1"));

            history.save(new HistoryItem("5", "five", "5", "five", "a.png", 100));
            history.save(new HistoryItem("6", "six", "6", "six", "b.png", 200));
            // Saving id 5 again at 300 moves it ahead of 6 (200), giving the order 5, 6.
            history.save(new HistoryItem("5", "five", "5", "five", "a.png", 300));
            assertEquals(Arrays.asList("5", "6"), column(history.queryAll(), HistoryItem.Columns.PARENT_ID));
            history.deleteByParentId("5");
            // Only id 6 remains after deleting 5 by parent id.
            assertEquals(Arrays.asList("6"), column(history.queryAll(), HistoryItem.Columns.PARENT_ID));
            history.deleteAll();
            assertFalse(history.exists("6"));
        }
    }

    @Test
    public void searchRecordsUpsertByIdAndType() {
        SearchDao searches = SearchDao.getInstance(RuntimeEnvironment.getApplication());
        searches.save(new SearchInfo("dance", 7, SearchInfo.TYPE_VIDEO, 100));
        searches.save(new SearchInfo("author", 7, SearchInfo.TYPE_AUTHOR, 200));
        // The same id 7 with TYPE_VIDEO replaces the dance row, name included, and as the newest
        // (300) it comes before author (200). Id 7 with TYPE_AUTHOR is a separate record.
        searches.save(new SearchInfo("dance again", 7, SearchInfo.TYPE_VIDEO, 300));
        assertEquals(Arrays.asList("dance again", "author"), column(searches.queryAll(), SearchInfo.Columns.NAME));
        // delete needs both id and type, so the video record with the same id survives.
        searches.delete(7, SearchInfo.TYPE_AUTHOR);
        assertFalse(searches.exists(7, SearchInfo.TYPE_AUTHOR));
        assertTrue(searches.exists(7, SearchInfo.TYPE_VIDEO));
        searches.deleteAll();
        assertFalse(searches.exists(7, SearchInfo.TYPE_VIDEO));
    }

    @Test
    public void version1DownloadTableUpgradesStraightToCurrentSchema() {
        Context context = RuntimeEnvironment.getApplication();
        // Builds the old database directly, with the version-1 column name compeleteSize, no
        // subtitle column and one row holding 42.
        SQLiteDatabase old = context.openOrCreateDatabase("download.db", 0, null);
        old.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, compeleteSize integer, fileSize integer,"
                + " parentId char, partId char, sourceWebsite char, url char, image char, title char, downloadState char, filePath char)");
        old.execSQL("insert into download_info(compeleteSize, title) values (42, 'clip')");
        // Marking the file as version 1 makes DatabaseHelper's open run its upgrade from 1.
        old.setVersion(1);
        old.close();
        // Selecting completeSize and subtitle fails unless the upgrade created both, and reading
        // 42 shows the old row's value was carried over.
        Cursor cursor = new DatabaseHelper(context).getReadableDatabase()
                .rawQuery("select completeSize, subtitle from download_info", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(42, cursor.getInt(0));
        cursor.close();
    }
}
