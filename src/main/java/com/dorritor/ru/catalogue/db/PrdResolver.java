/*
 * Keeps a keyword history in the "product" table through one shared PrdResolver instance. Each
 * method opens the database through PrdDB, does its work and closes it again, so no connection
 * stays open between calls. insert deletes matching keywords before adding one, so afterwards
 * exactly one row holds that keyword.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorritor.ru.catalogue.bean.Keywords;

import java.util.ArrayList;
import java.util.List;

public class PrdResolver {

	private static PrdResolver prdResolver;

	/**
	 * getHistoryList clears, refills and returns this same list, so a list a caller got earlier
	 * changes on the next call or on clearHistoryList.
	 */
	private List<Keywords> hotArrayList = new ArrayList<Keywords>();
	
	private PrdDB	prdDB;	
	
	private SQLiteDatabase db;
	
	private Keywords hotKeywords;
	
	/**
	 * Must match PrdDB.TABLE_NAME, because every query here names the table through this copy.
	 */
	public static final String TABLE_NAME = "product";
	
	private PrdResolver(Context context) {
		prdDB = new PrdDB(context);
	}

	public static PrdResolver getInstance(Context context) {
		// The Context from the first call is the one kept, and the contexts passed on later calls
		// are ignored.
		if (prdResolver == null) {
			prdResolver = new PrdResolver(context);
		}
		return prdResolver;
	}
	
	public List<Keywords> getHistoryList() {
		hotArrayList.clear();
		db = prdDB.getReadableDatabase();
		Cursor cursor =  null;
		try {
			cursor = db.rawQuery("select * from " + TABLE_NAME , null);
			while (cursor.moveToNext()){
				hotKeywords = new Keywords();
				// Column 0 is the table's only column, id.
				hotKeywords.setKeyword(cursor.getString(0));
				hotArrayList.add(hotKeywords);
			}
		} catch (Exception e) {
			// On failure the list holds only the rows read before the error, possibly none.
			e.printStackTrace();
		} finally {
			if (cursor!=null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return hotArrayList;
	}
	
	public void clearHistoryList() {
		hotArrayList.clear();
		db = prdDB.getWritableDatabase();
		try {
			db.execSQL("delete from " + TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void insert(String keyword) {
		db = prdDB.getReadableDatabase();
		// remove an existing entry first so the keyword is re-added as the newest one
		Cursor cur = db.rawQuery("select * from "+TABLE_NAME+" where id =?", new String[] { String.valueOf(keyword) });
		if (cur.getCount()>0) {
			db = prdDB.getWritableDatabase();
			db.execSQL("delete from "+TABLE_NAME+" where id = ?", new Object[] { String.valueOf(keyword) });
		}
		ContentValues values = new ContentValues();
		values.put(PrdDB.ID, keyword);
		db = prdDB.getReadableDatabase();
		try {
			db.insertOrThrow(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
