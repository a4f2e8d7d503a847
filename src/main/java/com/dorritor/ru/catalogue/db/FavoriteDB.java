/*
 * Stores favorite products as rows of product id, name, price and image URL, all non-null text, in
 * favorite.db. The database handle is set only by open(), so open must run before getAll, delete,
 * deleteRecord, insertdata or close.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDB {
	
    public static final String DATABASE_NAME = "favorite.db";
    public static final String TABLE_NAME = "favorite";
    public static final int DATABASE_VERSION = 1;
    private Context context;
    private SQLiteDatabase db;
    private FavoriteDBHelper helper;
    
    class FavoriteDBHelper extends SQLiteOpenHelper {// 继承Android中的SQLiteOpenHelper类

        // 构造函数
        public FavoriteDBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

		@Override
		public void onCreate(SQLiteDatabase db) {

            String createSql = "create table favorite ( productid text not null,name text not null,price text not null,imgurl text not null )";//创建favorite表
            db.execSQL(createSql);
            
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		}
    }

    // 构造函数
    public FavoriteDB(Context context) {
        this.context = context;
    }

    // 关闭数据库
    public void close() {
        db.close();
    }

    // 获得所有数据 返回的Cursor类，可把它理解为二维数据表
    public Cursor getAll() {
        String sql = "select * from favorite";
        // The returned cursor reads from the open database, so the caller closes it and must
        // finish with it before calling close().
        return db.rawQuery(sql, null);
    }

    // 删除数据
    public void delete(String productId) {
        String sql = "delete from favorite where productid=?";

        // Removes every row carrying this product id.
        db.execSQL(sql, new Object[] { productId });
    }
    
    public void deleteRecord(int id) {
        // The table has no _id column; its rows are named by SQLite's own rowid.
        String sql = "delete from favorite where rowid=?";
        db.execSQL(sql, new Object[] { id });
    }

    // 查入数据
    public long insertdata(String productId, String name, String price, String imgurl) {
        // An existing row with the same product id makes the method return 0 without inserting
        // anything.
        String sql = "select * from favorite where productid=?";
        Cursor cursor = db.rawQuery(sql, new String[] { productId });
        if (cursor.getCount() > 0) {
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put("productid", productId);
        cv.put("name", name);
        cv.put("price", price);
        cv.put("imgurl", imgurl);
        // insert returns the new rowid, or -1 when the row is rejected, for example when a null
        // value meets a NOT NULL column.
        long rowId = db.insert("favorite", null, cv);
        // The database is closed after an insert, so open() must be called again before the next
        // operation.
        db.close();
        return rowId;
    }
    
    // 打开或创建数据库,并获得数据库实例
    public void open(){
    	helper = new FavoriteDBHelper(context);
    	db = helper.getWritableDatabase();
    }

}
