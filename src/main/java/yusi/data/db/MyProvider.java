/*
 * Exposes the history, favourite and search tables through one content provider. Each call maps
 * the URI to a table through the static UriMatcher and DatabaseHelper.getTableName, then runs the
 * matching SQLiteDatabase operation. Insert, update and delete then notify observers, and query
 * registers its cursor for those notifications so that lists refresh after writes. The helper is
 * created in onCreate and shared by every call.
 */
package yusi.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MyProvider extends ContentProvider {

	private DatabaseHelper helper;

	/**
	 * Only three tables are registered. Any other path, the download table included, matches as
	 * NO_MATCH and maps to a null table name.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(HistoryItem.AUTHORITY, DatabaseHelper.HISTORY_TABLE,DatabaseHelper.TYPE_HISTORY);
		URI_MATCHER.addURI(HistoryItem.AUTHORITY, DatabaseHelper.FAVOURITE_TABLE,DatabaseHelper.TYPE_FAVOURITE);
		URI_MATCHER.addURI(HistoryItem.AUTHORITY, DatabaseHelper.SEARCH_TABLE,DatabaseHelper.TYPE_SEARCH);
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
		Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null,
				sortOrder);
		// Ties the cursor to the request URI, so notifyChange calls from insert, update or delete
		// reach the cursor's observers.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();

		String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
		// SQLiteDatabase.insert returns -1 on failure. Only a real row id produces a returned URI
		// and a notification; otherwise the caller gets null.
		long id = db.insert(tableName, null, values);
		Uri retUri = null;
		if (id > 0) {
			// For example, the favourite URI with row id 7 becomes .../favourite_info/7.
			retUri = ContentUris.withAppendedId(uri, id);
			resolver.notifyChange(retUri, null);
		}

		return retUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();

		String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
		int res = db.update(tableName, values, selection, selectionArgs);
		// The notification goes out even when no row matched and res is 0.
		resolver.notifyChange(uri, null);
		return res;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentResolver resolver = getContext().getContentResolver();

		String tableName = DatabaseHelper.getTableName(URI_MATCHER.match(uri));
		int res = db.delete(tableName, selection, selectionArgs);
		resolver.notifyChange(uri, null);

		return res;
	}

	@Override
	protected void finalize() throws Throwable {
		if (helper != null) {
			helper.close();
		}
		super.finalize();
	}

}
