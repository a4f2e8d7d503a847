/*
 * Stores a capped history of viewed products in its own SQLite file, one row per view. open() must
 * run before any other method, because every query goes through the db field it sets; close() and
 * clearHistoryList() both close that connection. addRecord trims the table before each insert, and
 * getAll reads it back with one row per product id.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorritor.ru.catalogue.bean.StockHistoryBean;

import java.util.ArrayList;

public class StockHistoryRecordDB {
	
	private StockHistoryDBHelper historyDBHelper;
	private SQLiteDatabase db;
	public static final String TABLE_NAME = "historyrecord";	
	public static final String DATABASE_NAME = "stockhistory.db";
	public static final int DATABASE_VERSION = 1;
	public static final String ID = "id";
	private Context context;
	
	public StockHistoryRecordDB(Context context) {
		this.context = context;
	}

	private ArrayList<StockHistoryBean> stockHistoryList;	
	
	public ArrayList<StockHistoryBean> getAll() {
		// GROUP BY productid with no aggregate makes SQLite return one row per product, taking the
		// other columns from one of its rows, so repeated views of a product appear once.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " group by productid" + " order by " + "_id desc", null);
		stockHistoryList = new ArrayList<StockHistoryBean>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext())  {
				StockHistoryBean stockHistoryBean = new StockHistoryBean();
				// Indexes 0 to 7 follow the column order in onCreate: _id, productid, imgurl,
				// proname, size, color, sku, price.
				stockHistoryBean.set_id(cursor.getString(0));
				stockHistoryBean.setProductid(cursor.getString(1));
				stockHistoryBean.setImgurl(cursor.getString(2));
				stockHistoryBean.setProname(cursor.getString(3));
				stockHistoryBean.setSize(cursor.getString(4));
				stockHistoryBean.setColor(cursor.getString(5));
				stockHistoryBean.setSku(cursor.getString(6));
				stockHistoryBean.setPrice(cursor.getString(7));
				stockHistoryList.add(stockHistoryBean);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return stockHistoryList;
	}	
	
	public long addRecord(String productid, String proname, String imgurl, String size, String color, String sku, String price) {
		
		// once 100 records are stored, drop the first one before adding a new one
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
		// More than 99 means 100 or more rows; one is removed before one is inserted, so 100 rows
		// become 99 and then 100 again, keeping the table at 100.
		if (cursor.getCount() > 99) {
			cursor.moveToFirst();
			db.execSQL("delete from " + TABLE_NAME + " where _id=" + cursor.getInt(0));
		}
		cursor.close();
		
		ContentValues cv = new ContentValues();
		cv.put("productid", productid);
		cv.put("imgurl", imgurl);
		cv.put("proname", proname);
		cv.put("size", size);
		cv.put("color", color);
		// The sku column is NOT NULL, so null becomes an empty string; a null in any other column
		// makes insert fail and return -1.
		if (sku != null) {
			cv.put("sku", sku);
		} else {
			cv.put("sku", "");
		}
		cv.put("price", price);
		return db.insert(TABLE_NAME, null, cv);
	}
	
	public void clearHistoryList() {
		try {
			db.execSQL("delete from " + TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// Closing here means open() must be called again before further use.
				db.close();
			}
		}
	}
	
	public void open(){
		historyDBHelper = new StockHistoryDBHelper(context);
		db = historyDBHelper.getWritableDatabase();
	}
	
	public void close(){
		db.close();
	}
	
	class StockHistoryDBHelper extends SQLiteOpenHelper {
		public StockHistoryDBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE_NAME + " ( _id integer primary key autoincrement," +
					"productid text not null," +
					"imgurl text not null," +
					"proname text not null," +
					"size text not null," +
					"color text not null," +
					"sku text not null," +
					"price text not null)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

		}

	}
}
