/*
 * Stores guide entries (id, title, date, image strings) in the "userguider" table of its own
 * SQLite file. open() must run first, since every method uses the db field it sets. The table has
 * no key, so the lookup in insertdata is what keeps one row per handbookId; check runs the same
 * lookup as a yes/no test.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserGuiderDB {

	public static final String TABLE_NAME = "userguider";	
	public static final String DATABASE_NAME = "userguider.db";
	public static final int DATABASE_VERSION = 1;
	private SQLiteDatabase db;
	private Context context;
	private SQLiteOpenHelper helper;	
	
	public UserGuiderDB(Context context) {
		this.context = context;
	}

	public void deleteall(String handbookId){
		// Removes every row whose handbookId matches and touches no other rows.
		db.execSQL("delete from "+TABLE_NAME+" where handbookId"+"=?", new Object[] { handbookId });
	}

	/**
	 * Rows come in no defined order; the caller must close the returned cursor.
	 */
	public Cursor getAll() {
		Cursor c=db.rawQuery("select * from "+TABLE_NAME, null);
		return c;
	}


	public long insertdata(String handbookId,String handbookTitle,String handbookDate,String images,String bigImages){
		Cursor c=db.rawQuery("select * from "+TABLE_NAME+" where handbookId=?", new String[] { String.valueOf(handbookId) });
		// An existing handbookId returns 0 and leaves the stored row unchanged; otherwise insert
		// returns the new row id, or -1 if it fails, for example when any value is null, since
		// every column is NOT NULL.
		if (c.getCount()>0) {
			return 0;
		}
		ContentValues values = new  ContentValues();
		values.put("handbookId", handbookId);
		values.put("handbookTitle", handbookTitle);
		values.put("handbookDate", handbookDate);
		values.put("images", images);
		values.put("bigImages", bigImages);
		return db.insert(TABLE_NAME, null, values);
	}

	public boolean check(String handbookId) {
		Cursor c=db.rawQuery("select * from "+TABLE_NAME+" where handbookId =?", new String[] { handbookId });
		if(c.getCount()>0){
			return true;
		}else{
			return false;
		}
	}

	public void open(){
		helper = new UserGuiderHelper(context);
		db = helper.getWritableDatabase();
	}
	
	public void close(){
		db.close();
	}
	
	class UserGuiderHelper extends SQLiteOpenHelper {
		public UserGuiderHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE_NAME + " ( handbookId text not null," +
					"handbookTitle text not null," +
					"handbookDate text not null," +
					"images text not null," +
					"bigImages text not null )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

		}

	}
}
