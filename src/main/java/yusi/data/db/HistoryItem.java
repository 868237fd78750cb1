/*
 * Holds one visited or favourited item: a parent with one chosen part, their names, an image and a
 * lastTime stamp. It also owns the content URIs and column names shared by the history and
 * favourite DAOs and the table definitions. An item can be built from the current row of a cursor
 * those DAOs return.
 */
package yusi.data.db;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryItem
{
	/**
	 * Must match the provider's authority. The paths of both URIs equal the table names that the
	 * provider's URI matcher registers.
	 */
	public static final String AUTHORITY = "com.jufeng.hotdancemv";
	public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history_info");
	public static final Uri FAVOURITE_URI = Uri.parse("content://" + AUTHORITY + "/favourite_info");

	private String parentId;
	private String partId;
	private String parentName;
	private String partName;
	private String image;
	private long lastTime;

	/**
	 * BaseColumns supplies _ID, which serves as the autoincrement key in both the history and
	 * favourite tables.
	 */
	public static final class Columns implements BaseColumns {
		public static final String PARENT_ID="parentId";
		public static final String PART_ID="partId";
		public static final String PARENT_NAME="parentName";
		public static final String PART_NAME="partName";
		public static final String IMAGE="image";
		public static final String LAST_TIME = "lastTime";

		private Columns() 
		{

		}
	}

	/**
	 * The arguments run parentId, parentName, partId, partName, so each name follows its id; this
	 * differs from the order of the fields.
	 */
	public HistoryItem(String parentId, String parentName, String partId, String partName, String image, long lastTime) {
		this.parentId = parentId;
		this.partId = partId;
		this.parentName = parentName;
		this.partName = partName;
		this.image = image;
		this.lastTime = lastTime;
	}

	/**
	 * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
	 * Each column is looked up by name and must be in the projection; queryAll's * covers all of
	 * them.
	 */
	public HistoryItem(Cursor cursor) {
		parentId = cursor.getString(cursor.getColumnIndex(Columns.PARENT_ID));
		partId = cursor.getString(cursor.getColumnIndex(Columns.PART_ID));
		parentName = cursor.getString(cursor.getColumnIndex(Columns.PARENT_NAME));
		partName = cursor.getString(cursor.getColumnIndex(Columns.PART_NAME));
		image = cursor.getString(cursor.getColumnIndex(Columns.IMAGE));
		lastTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST_TIME));
	}

	public String getParentId() {
		return parentId;
	}

	public String getPartId() {
		return partId;
	}

	public long getLastTime() {
		return lastTime;
	}
	
	public String getParentName() {
		return parentName;
	}

	public String getPartName() {
		return partName;
	}

	public String getImage() {
		return image;
	}

	@Override
	public String toString() {
		return "historyInfo [parentId=" + parentId + ", parentName=" + parentName + ", partId=" + partId + ", lastTime="
				+ lastTime + "]";
	}

	
}
