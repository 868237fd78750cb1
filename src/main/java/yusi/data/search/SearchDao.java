/*
 * Keeps recent searches in the search table through the content resolver. Rows are keyed by the
 * pair of id and type, so the same id can appear once with SearchInfo.TYPE_VIDEO and once with
 * TYPE_AUTHOR. save() checks exists() first, then either updates name and lastTime or inserts a
 * full row. Every method is synchronized on the single shared instance. queryAll() returns an open
 * cursor with the most recent search first.
 */
package yusi.data.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SearchDao 
{

	private static SearchDao instance = null;

	private ContentResolver resolver;

	private SearchDao(Context context) {

		resolver = context.getContentResolver();
	}

	public static SearchDao getInstance(Context context) {
		if (instance == null) {
			instance = new SearchDao(context);
		}
		return instance;
	}

	/**
	 * For example, saving id 42 with type 1 twice leaves one row, whose name and lastTime come
	 * from the second call.
	 */
	public synchronized void save(SearchInfo searchInfo) {
		if (exists(searchInfo.id, searchInfo.type)) {
			update(searchInfo);

		} else {
			Uri uri = SearchInfo.CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put(SearchInfo.Columns.NAME, searchInfo.name);
			values.put(SearchInfo.Columns.ID, searchInfo.id);
			values.put(SearchInfo.Columns.TYPE, searchInfo.type);
			values.put(SearchInfo.Columns.LAST_TIME, searchInfo.lastTime);
			resolver.insert(uri, values);
		}

	}

	public synchronized void update(SearchInfo searchInfo) {
		Uri uri = SearchInfo.CONTENT_URI;

		ContentValues values = new ContentValues();
		values.put(SearchInfo.Columns.NAME, searchInfo.name);
		values.put(SearchInfo.Columns.LAST_TIME, searchInfo.lastTime);
		String where = SearchInfo.Columns.ID + "=? and "+SearchInfo.Columns.TYPE + "=?";
		// Selection arguments are bound as text. The id and type columns are declared integer, so
		// SQLite converts the text for the comparison.
		String[] selectionArgs = { String.valueOf(searchInfo.id), String.valueOf(searchInfo.type)};
		resolver.update(uri, values, where, selectionArgs);

	}

	public synchronized boolean exists(long id, int type) {
		Uri uri = SearchInfo.CONTENT_URI;
		// count(*) yields one row with the number of rows matching both id and type.
		String[] projection = { "count(*)" };
		String selection = SearchInfo.Columns.ID + "=? and "+SearchInfo.Columns.TYPE + "=?";
		String[] selectionArgs = { String.valueOf(id), String.valueOf(type)};
		Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
		int count = 0;
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
			cursor.close();
		}
		
		return count != 0;
	}

	/**
	 * Removes only rows that match both the given id and the given type.
	 */
	public synchronized void delete(long id, int type) {
		Uri uri = SearchInfo.CONTENT_URI;
		String where = SearchInfo.Columns.ID + "=? and "+SearchInfo.Columns.TYPE + "=?";
		String[] selectionArgs = { String.valueOf(id), String.valueOf(type)};
		resolver.delete(uri, where, selectionArgs);

	}

	public synchronized void deleteAll() {
		Uri uri = SearchInfo.CONTENT_URI;

		resolver.delete(uri, null, null);

	}

	public synchronized Cursor queryAll() {
		Uri uri = SearchInfo.CONTENT_URI;

		String[] projection = { "*" };
		return resolver.query(uri, projection, null, null, SearchInfo.Columns.LAST_TIME + " desc");

	}
}
