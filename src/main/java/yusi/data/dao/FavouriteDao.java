/*
 * Keeps a favourites list through the content resolver, with one row per parentId in the favourite
 * table. save() first asks exists() whether that parentId already has a row. If it does, update()
 * refreshes only that row's lastTime; if not, save() inserts all six columns. Every method is
 * synchronized on the one shared instance, so the check and the write in save() do not interleave
 * with other calls on it. queryAll() hands back an open cursor with the newest lastTime first, and
 * the caller must close it.
 */
package yusi.data.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import yusi.data.db.HistoryItem;

public class FavouriteDao {

	/**
	 * Created lazily by getInstance. The context passed on the first call decides the resolver
	 * used from then on, and contexts passed later are ignored.
	 */
	private static FavouriteDao instance = null;

	private ContentResolver resolver;

	private FavouriteDao(Context context) {

		resolver = context.getContentResolver();
	}

	public static FavouriteDao getInstance(Context context) {
		if (instance == null) {
			instance = new FavouriteDao(context);
		}
		return instance;
	}

	/**
	 * An existing row keeps its part, names and image, and only lastTime changes. Re-saving a
	 * favourite with a different part therefore leaves the first part stored.
	 */
	public synchronized void save(HistoryItem historyInfo) {
		if (exists(historyInfo.getParentId())) {
			update(historyInfo);

		} else {
			Uri uri = HistoryItem.FAVOURITE_URI;
			ContentValues values = new ContentValues();
			values.put(HistoryItem.Columns.PARENT_ID, historyInfo.getParentId());
			values.put(HistoryItem.Columns.PART_ID, historyInfo.getPartId());
			values.put(HistoryItem.Columns.IMAGE, historyInfo.getImage());
			values.put(HistoryItem.Columns.PARENT_NAME, historyInfo.getParentName());
			values.put(HistoryItem.Columns.PART_NAME, historyInfo.getPartName());
			values.put(HistoryItem.Columns.LAST_TIME, historyInfo.getLastTime());
			resolver.insert(uri, values);
		}

	}

	public synchronized void update(HistoryItem historyInfo) {
		Uri uri = HistoryItem.FAVOURITE_URI;

		ContentValues values = new ContentValues();
		values.put(HistoryItem.Columns.LAST_TIME, historyInfo.getLastTime());
		// The parentId is bound through the ? placeholder, so it is never spliced into the SQL
		// text.
		String where = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { historyInfo.getParentId() };
		resolver.update(uri, values, where, selectionArgs);

	}

	public synchronized boolean exists(String parentId) {
		Uri uri = HistoryItem.FAVOURITE_URI;

		// count(*) yields a single row holding the number of matching rows, for example 0 when the
		// parentId was never saved. A true result therefore means at least one row exists.
		String[] projection = { "count(*)" };
		String selection = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { parentId };
        Cursor cursor = null;
		int count = 0;
		try {
			cursor = resolver.query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            // a failed query keeps the count read so far
        }

		return count != 0;
	}

	public synchronized void deleteByParentId(String parentId) {
		Uri uri = HistoryItem.FAVOURITE_URI;

		String where = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { parentId };
		resolver.delete(uri, where, selectionArgs);

	}

	public synchronized void deleteAll() {
		Uri uri = HistoryItem.FAVOURITE_URI;

		resolver.delete(uri, null, null);

	}

	/**
	 * The cursor is returned open. Ordering by lastTime desc puts the most recently saved
	 * favourite first.
	 */
	public synchronized Cursor queryAll() {
		Uri uri = HistoryItem.FAVOURITE_URI;

		String[] projection = { "*" };
		return resolver.query(uri, projection, null, null, HistoryItem.Columns.LAST_TIME + " desc");

	}
}
