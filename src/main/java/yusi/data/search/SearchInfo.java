/*
 * Holds one recent-search entry, made of a name, an id, a type and a lastTime. It also holds the
 * content URI and column names used by SearchDao and by the search table definition. An entry can
 * be built from the current row of a cursor returned by SearchDao.queryAll.
 */
package yusi.data.search;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchInfo
{
	public static final String AUTHORITY = "com.jufeng.hotdancemv";
	/**
	 * SEARCH_URI and CONTENT_URI are the same URI, and SearchDao uses CONTENT_URI.
	 */
	public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/search_info");
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/search_info");
	/**
	 * Values stored in the type column. Together with id, the type forms the key that SearchDao
	 * matches on.
	 */
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_AUTHOR = 2;

	public String name;
	public long id;
	public int type;
	public long lastTime;

	public static final class Columns implements BaseColumns {
		public static final String NAME="name";
		public static final String ID="id";
		public static final String TYPE="type";
		public static final String LAST_TIME = "lastTime";
		private Columns() 
		{

		}
	}

	public SearchInfo(String name, long id, int type, long lastTime) {
		this.name = name;
		this.id = id;
		this.type = type;
		this.lastTime = lastTime;
	}

	public SearchInfo(Cursor cursor) {
		name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
		id = cursor.getLong(cursor.getColumnIndex(Columns.ID));
		type = cursor.getInt(cursor.getColumnIndex(Columns.TYPE));
		lastTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST_TIME));
	}

	
}
