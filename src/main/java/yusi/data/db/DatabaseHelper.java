/*
 * Defines the SQLite schema behind the provider: four tables in one database file, for download,
 * history, favourite and search. The history and favourite tables share the column layout from
 * HistoryItem.Columns. SQLiteOpenHelper calls onCreate for a fresh install and onUpgrade when the
 * stored version is below DB_VERSION. Any change to a table must therefore be made in both
 * methods, and the version must be raised. getTableName maps the integer codes, which the
 * provider's URI matcher also uses, back to table names.
 */
package yusi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import yusi.data.search.SearchInfo;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = DatabaseHelper.class.getName();
	private static final String DB_NAME = "download.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version. onUpgrade has a
	 * step for each version below 5.
	 */
	private static final int DB_VERSION = 5;
	public static final String DOWNLOAD_TABLE = "download_info";
	public static final String HISTORY_TABLE = "history_info";
	public static final String FAVOURITE_TABLE = "favourite_info";
	public static final String SEARCH_TABLE = "search_info";

	/**
	 * The provider uses these codes as UriMatcher codes. They must stay distinct from each other
	 * and from UriMatcher.NO_MATCH, which is -1.
	 */
	public static final int TYPE_DOWNLOAD = 1;
	public static final int TYPE_HISTORY = 2;
	public static final int TYPE_FAVOURITE = 3;
	public static final int TYPE_SEARCH = 4;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Unlike the other tables, this one is built with literal column names rather than a
		// Columns class. It already includes subtitle, so it has the same set of columns an
		// upgraded database ends up with.
		String sql = "create table if not exists " + DOWNLOAD_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT, "
				+ " completeSize integer, fileSize integer, parentId char, partId char, sourceWebsite char, "
				+ "url char, image char, title char, subtitle char, downloadState char,filePath char)";
		db.execSQL(sql);
		sql = "create table if not exists " + HISTORY_TABLE + "(" + HistoryItem.Columns._ID
				+ " integer PRIMARY KEY AUTOINCREMENT, " + " " + HistoryItem.Columns.PARENT_ID + " char, "
				+ HistoryItem.Columns.PARENT_NAME + " char, " + HistoryItem.Columns.PART_ID + " char, "
				+ HistoryItem.Columns.PART_NAME + " char, " + HistoryItem.Columns.IMAGE + " char, "
				+ HistoryItem.Columns.LAST_TIME + " integer)";
		db.execSQL(sql);
		sql = "create table if not exists " + FAVOURITE_TABLE + "(" + HistoryItem.Columns._ID
				+ " integer PRIMARY KEY AUTOINCREMENT, " + " " + HistoryItem.Columns.PARENT_ID + " char, "
				+ HistoryItem.Columns.PARENT_NAME + " char, " + HistoryItem.Columns.PART_ID + " char, "
				+ HistoryItem.Columns.PART_NAME + " char, " + HistoryItem.Columns.IMAGE + " char, "
				+ HistoryItem.Columns.LAST_TIME + " integer)";
		db.execSQL(sql);
		sql = "create table if not exists " + SEARCH_TABLE + "(" + SearchInfo.Columns._ID
				+ " integer PRIMARY KEY AUTOINCREMENT, " + " " + SearchInfo.Columns.ID + " integer, "
				+ SearchInfo.Columns.NAME + " char, " + SearchInfo.Columns.TYPE + " integer, "
				+ SearchInfo.Columns.LAST_TIME + " integer)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any exception ends the remaining steps and is only logged. onUpgrade then returns
		// normally, so the helper records the new version anyway.
		try {
			// Each step runs for any older version, so going from 1 straight to 5 rebuilds the
			// table and then adds the subtitle column.
			if (oldVersion < 2) {
				// The old table is renamed first so its rows can be copied into the recreated
				// table, and it is dropped only after the copy.
				String sql = "alter table download_info rename to download_info_old";
				db.execSQL(sql);
				sql = "create table if not exists " + DOWNLOAD_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT, "
						+ " completeSize integer, fileSize integer, parentId char, partId char, sourceWebsite char, "
						+ "url char, image char, title char, downloadState char,filePath char)";
				db.execSQL(sql);
				// _id is left out of both column lists, so every copied row gets a fresh
				// autoincrement key.
				sql = "insert into download_info(completeSize, fileSize," + "parentId, partId, sourceWebsite, url, image, title,"
						+ "downloadState, filePath) select compeleteSize, fileSize," + "parentId, partId, sourceWebsite, url, image, title,"
						+ "downloadState, filePath  from download_info_old";
				db.execSQL(sql);
				sql = "drop table download_info_old";
				db.execSQL(sql);
			}
			if (oldVersion < 3) {
				// The column is appended last, so in upgraded databases subtitle sits at a
				// different position than in fresh ones; only the column names agree.
				String sql = "alter table download_info add column subtitle char";
				db.execSQL(sql);
			}
			if (oldVersion < 4) {
				// The if not exists clause leaves an already present table untouched.
				String sql = "create table if not exists " + FAVOURITE_TABLE + "(" + HistoryItem.Columns._ID
						+ " integer PRIMARY KEY AUTOINCREMENT, " + " " + HistoryItem.Columns.PARENT_ID + " char, "
						+ HistoryItem.Columns.PARENT_NAME + " char, " + HistoryItem.Columns.PART_ID + " char, "
						+ HistoryItem.Columns.PART_NAME + " char, " + HistoryItem.Columns.IMAGE + " char, "
						+ HistoryItem.Columns.LAST_TIME + " integer)";
				db.execSQL(sql);
			}
			if (oldVersion < 5) {
				String sql = "create table if not exists " + SEARCH_TABLE + "(" + SearchInfo.Columns._ID
						+ " integer PRIMARY KEY AUTOINCREMENT, " + " " + SearchInfo.Columns.ID + " integer, "
						+ SearchInfo.Columns.NAME + " char, " + SearchInfo.Columns.TYPE + " integer, "
						+ SearchInfo.Columns.LAST_TIME + " integer)";
				db.execSQL(sql);
			}
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}

	}
	/**
	 * Returns null for any other code, including UriMatcher.NO_MATCH. For example, getTableName(3)
	 * gives favourite_info and getTableName(-1) gives null.
	 */
	public static String getTableName(int type) {
		switch (type) {
		case TYPE_DOWNLOAD:
			return DOWNLOAD_TABLE;
		case TYPE_HISTORY:
			return HISTORY_TABLE;
		case TYPE_FAVOURITE:
			return FAVOURITE_TABLE;
		case TYPE_SEARCH:
			return SEARCH_TABLE;
		}
		return null;
	}

}
