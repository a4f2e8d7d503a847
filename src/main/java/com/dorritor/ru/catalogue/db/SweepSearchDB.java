/*
 * Keeps a list of products (id, name, price) in the "sweep" table of its own SQLite file, newest
 * first, with no product id repeated and a bounded size. open() must run before other methods,
 * since they all use the db field it sets. addsweep calls getAll to count rows, so each insert
 * reads the whole table once.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorritor.ru.catalogue.bean.SweepBean;

import java.util.ArrayList;

public class SweepSearchDB {
	
	private SweepDBHelper sweepDBHelper;
	private SQLiteDatabase db;
	private Cursor cursor;
	public String DB_NAME = "sweepsearch.db";
	private Context context;
	
	public SweepSearchDB(Context context) {
		this.context = context;
	}
	
	public ArrayList<SweepBean> getAll() {
		ArrayList<SweepBean> lists=new ArrayList<SweepBean>();
		Cursor cursor = db.rawQuery("select * from sweep order by _id desc", null);
		// Columns are looked up by name, so their order in onCreate does not matter here.
		while (cursor.moveToNext()) {
			SweepBean sweepBean=new SweepBean();
			sweepBean.productId=cursor.getString(cursor.getColumnIndex("productId"));
			sweepBean.productName=cursor.getString(cursor.getColumnIndex("productName"));
			sweepBean.productPrice=cursor.getString(cursor.getColumnIndex("productPrice"));
			lists.add(sweepBean);
		}
		cursor.close();
		return lists;
	}
	
	public void deleteAll() {
		db.execSQL("delete from sweep");
	}
	
	public void deletesweep(int id) {
		db.execSQL("delete from sweep where _id="+id);
	}
	
	public long addsweep(SweepBean sweepBean) {
		cursor = db.rawQuery("select * from sweep where productId=?", new String[] { String.valueOf(sweepBean.productId) });
		// Returns 0 for a product id already stored, which cannot clash with a real row id because
		// autoincrement ids start at 1; insert itself returns -1 on failure.
		if (cursor.getCount()>0) {
			cursor.close();
			return 0;
		}
		// The size check runs a full query; once more than 20 rows exist, the oldest row is
		// deleted before inserting.
		if (getAll().size()>20) {
			cursor.moveToLast();
			// With 21 rows the oldest is deleted and one is inserted, keeping 21; with 20 nothing
			// is deleted, so the table holds at most 21 rows.
			db.execSQL("delete from sweep where _id=(select min(_id) from sweep)");
		}
		cursor.close();
		ContentValues cv = new ContentValues();
		cv.put("productName", sweepBean.productName);
		cv.put("productId", sweepBean.productId);
		cv.put("productPrice", sweepBean.productPrice);
		return db.insert("sweep", null, cv);
	}
	
	public void open(){
		sweepDBHelper = new SweepDBHelper(context);
		db = sweepDBHelper.getWritableDatabase();
	}
	
	public void close(){
		db.close();
	}
	
	class SweepDBHelper extends SQLiteOpenHelper {
		public SweepDBHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table sweep ( _id integer primary key autoincrement,productName text,productId text ,productPrice text )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

		}

	}
}
