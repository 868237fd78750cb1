/*
 * Records viewing history through the content resolver, with one row per parentId in the history
 * table. save() checks exists() first. An existing row gets only its lastTime set through
 * update(); otherwise save() inserts a full row. The methods are synchronized on the single,
 * lazily created instance, so the check and the write do not interleave with other calls on it.
 * queryAll() returns an open cursor, newest first, which the caller must close.
 */
package yusi.data.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import yusi.data.db.HistoryItem;

public class HistoryDao 
{

	/**
	 * Created on the first getInstance call. Only the resolver from that first context is kept.
	 */
	private static HistoryDao instance = null;

	private ContentResolver resolver;

	private HistoryDao(Context context) {

		resolver = context.getContentResolver();
	}

	public static HistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryDao(context);
		}
		return instance;
	}

	/**
	 * Keeping one row per parentId makes the history list each parent once. Watching another part
	 * of the same parent only updates lastTime, so the stored partId and partName stay as first
	 * saved.
	 */
	public synchronized void save(HistoryItem historyInfo) {
		if (exists(historyInfo.getParentId())) {
			update(historyInfo);

		} else {
			Uri uri = HistoryItem.HISTORY_URI;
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
		Uri uri = HistoryItem.HISTORY_URI;

		ContentValues values = new ContentValues();
		values.put(HistoryItem.Columns.LAST_TIME, historyInfo.getLastTime());
		String where = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { historyInfo.getParentId() };
		resolver.update(uri, values, where, selectionArgs);

	}

	public synchronized boolean exists(String parentId) {
		Uri uri = HistoryItem.HISTORY_URI;
		// count(*) returns a single row holding the match count, for example 0 before the first
		// save of a parentId and 1 after it.
		String[] projection = { "count(*)" };
		String selection = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { parentId };
		Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
		int count = 0;
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
			cursor.close();
		}
		
		return count != 0;
	}

	/**
	 * Removes every row with the given parentId and does nothing if none match.
	 */
	public synchronized void deleteByParentId(String parentId) {
		Uri uri = HistoryItem.HISTORY_URI;

		String where = HistoryItem.Columns.PARENT_ID + "=?";
		String[] selectionArgs = { parentId };
		resolver.delete(uri, where, selectionArgs);

	}

	public synchronized void deleteAll() {
		Uri uri = HistoryItem.HISTORY_URI;

		resolver.delete(uri, null, null);

	}

	/**
	 * Ordering by lastTime desc puts the most recently watched parent first.
	 */
	public synchronized Cursor queryAll() {
		Uri uri = HistoryItem.HISTORY_URI;

		String[] projection = { "*" };
		return resolver.query(uri, projection, null, null, HistoryItem.Columns.LAST_TIME + " desc");

	}
}
