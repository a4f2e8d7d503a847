/*
 * Keeps search terms in the "record" table of its own SQLite file, each term stored once. open()
 * creates the helper and the connection that every other method uses; clearHistoryList closes that
 * connection afterwards, so open() is needed again before further calls.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreSearchDB {
	
	private SearchDBHelper searchDBHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	public String DB_NAME = "storesearch.db";
	private Context context;
	
	public StoreSearchDB(Context context) {
		this.context = context;
	}
	
	/**
	 * Newest terms come first; the caller owns the returned cursor and must close it.
	 */
	public Cursor getAll() {
		return db.rawQuery("select * from record order by _id desc", null);
	}
	
	public void deleteAll() {
		db.execSQL("delete from record");
	}
	
	public void deleteRecord(int id) {
		db.execSQL("delete from record where _id="+id);
	}
	
	public long addRecord(String recordname) {
		// A term already present returns 0 without inserting it or moving it to the top; a new one
		// returns the row id from insert, which starts at 1, or -1 on failure.
		cursor = db.rawQuery("select * from record where recordname=?", new String[] { String.valueOf(recordname) });
		int found = cursor.getCount();
		cursor.close();
		if (found>0) {
			return 0;
		}
		ContentValues cv = new ContentValues();
		cv.put("recordname", recordname);
		return db.insert("record", null, cv);
	}
	
	
	public void clearHistoryList() {
		db = searchDBHelper.getWritableDatabase();
		try {
			db.execSQL("delete from record");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void open(){
		searchDBHelper = new SearchDBHelper(context);
		db = searchDBHelper.getWritableDatabase();
	}
	
	public void close(){
		db.close();
	}
	
	class SearchDBHelper extends SQLiteOpenHelper {
		public SearchDBHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table record ( _id integer primary key autoincrement,recordname text )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

		}

	}
}
