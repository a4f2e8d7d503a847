/*
 * Defines the schema of a single-column "product" table of keyword strings, which PrdResolver
 * reads and writes through this helper.
 */
package com.dorritor.ru.catalogue.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PrdDB extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "prd.db";
	
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "product";
	
	public static final String ID = "id";
	
	public PrdDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {		
		// SQLite gives nvarchar(100) TEXT affinity and does not enforce the 100-character length.
		db.execSQL("CREATE TABLE "
				+ TABLE_NAME + " ("
				+ ID + " nvarchar(100) NOT NULL"
				+ " );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version bump discards every stored row.
		db.execSQL("drop table if exists " + TABLE_NAME);
		onCreate(db);
	}
}
