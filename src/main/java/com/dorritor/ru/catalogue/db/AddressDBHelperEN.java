/*
 * Opens the address SQLite file through SQLiteOpenHelper at schema version 2, and getInstance
 * keeps one shared helper. Creation, upgrade and the first getInstance call each route through
 * writeDatabaseToSqlite.
 */
package com.dorritor.ru.catalogue.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AddressDBHelperEN extends SQLiteOpenHelper{
	
	private static AddressDBHelperEN addressDBHelper;
	private Context context;
	public AddressDBHelperEN(Context context) {
		super(context, ADDRESS_DATABASES_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	public static AddressDBHelperEN getInstance(Context context){
		if(addressDBHelper == null){
			addressDBHelper = new AddressDBHelperEN(context);
			SharedPreferences sp = context.getSharedPreferences("address", context.MODE_PRIVATE);
			sp.getBoolean("unLoadAddress", true);
			writeDatabaseToSqlite(context);
		}
		return addressDBHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		writeDatabaseToSqlite(context);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Deletes the whole database file before calling writeDatabaseToSqlite, so raising
		// DATABASE_VERSION discards whatever the old file held.
		context.deleteDatabase(ADDRESS_DATABASES_NAME);
		writeDatabaseToSqlite(context);
	}
	
	public static void writeDatabaseToSqlite(Context context){
	}
	
	
	public static final String ADDRESS_DATABASES_NAME="uniqlo_en.sqlite";
	public static final int DATABASE_VERSION= 2;
	
}
