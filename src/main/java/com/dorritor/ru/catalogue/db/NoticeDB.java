/*
 * Opens notice.db, whose notice table keeps one row per recorded notice id and type. The table has
 * no key, so keeping rows unique is left to callers. Upgrading drops the table and rebuilds it,
 * which loses every recorded id.
 */
package com.dorritor.ru.catalogue.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeDB extends SQLiteOpenHelper {

	public static final String NOTICE_TYPE = "type";

	public static final String ID = "id";
	public static final String TABLE_NAME = "notice";

	// 数据库版本号=============
	public static final int DATABASE_VERSION = 1;
	// Database Name
	public static final String DATABASE_NAME = "notice.db";

	public NoticeDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Skips creation when the table already exists.
		if (!tabIsExist(TABLE_NAME, db)) {
			String sql = "CREATE TABLE "
					+ TABLE_NAME
					+ " ("
					+ ID + " nvarchar(100) NOT NULL," + NOTICE_TYPE + " nvarchar(100)  NULL );";
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	// 判断某表是否存在
	public boolean tabIsExist(String tableName, SQLiteDatabase db) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Counts sqlite_master entries of type table that have the trimmed name; a null name
			// or any query error yields false.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;// 有这个表
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
