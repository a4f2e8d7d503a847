/*
 * Reads address choices level by level from the address database. getProvince lists every
 * province, getCity takes a province id and getAreaList takes a city id, so callers pass each
 * returned AddressBean id into the next call. Each query opens the shared helper's readable
 * database, copies default_name and that level's id column into new AddressBean objects, and
 * closes the cursor and the database in finally. An error ends the loop and the rows copied so far
 * are returned, so an empty list can mean either no rows or a failure.
 */
package com.dorritor.ru.catalogue.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorritor.ru.catalogue.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @des	地址数据解析器
 * 
 *
 */
public class AddressResolverEN {
	
	private static AddressResolverEN addressResolver;
	private AddressDBHelperEN addressDBHelper;
	
	
	private AddressResolverEN(Context context){
		this.addressDBHelper  = AddressDBHelperEN.getInstance(context);
		context.getSharedPreferences("address", context.MODE_PRIVATE);
	}
	
	public static AddressResolverEN getInstance(Context context){
		
		if(addressResolver == null){
			
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (AddressResolverEN.class) {
				
				if(addressResolver == null){
					
					addressResolver = new AddressResolverEN(context);
				}
				
			}
			
		}
		
		return addressResolver;
	}
	
	public List<AddressBean> getProvince() {

		List<AddressBean> array = new ArrayList<AddressBean>();
		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String[] cols = {
				"default_name",
				"region_id",
				"status"
			};
			// An empty selection with no arguments matches every row of the province table.
			cursor = db.query("tommy_province", cols, "", null, null, null, null);
			while (cursor.moveToNext()) {
				AddressBean provinceData = new AddressBean();
				provinceData.setName(cursor.getString(cursor.getColumnIndex("default_name")));
				provinceData.setId(cursor.getString(cursor.getColumnIndex("region_id")));
				array.add(provinceData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}
	
		
		return array;
	}
	
	public List<AddressBean> getCity(String provinceId) {

		List<AddressBean> array = new ArrayList<AddressBean>();
		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String[] cols = {
				"default_name",
				"city_id"
			};
			// The province id is matched against region_id, the same column getProvince copies
			// into each bean's id.
			cursor = db.query("tommy_city", cols, "region_id=?", new String[] { provinceId }, null, null, null);
			while (cursor.moveToNext()) {
				AddressBean cityData = new AddressBean();
				cityData.setName(cursor.getString(cursor.getColumnIndex("default_name")));
				cityData.setId(cursor.getString(cursor.getColumnIndex("city_id")));
				array.add(cityData);
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}

		return array;
	}
	
	public List<AddressBean> getAreaList(String cityId) {
		List<AddressBean> array = new ArrayList<AddressBean>();
		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			String[] cols = {
				"default_name",
				"area_id"
			};
			// The city id here is the value getCity copied from its city_id column.
			cursor = db.query("tommy_area", cols, "city_id = ?", new String[] { cityId }, null, null, null);
			while (cursor.moveToNext()) {
				AddressBean areaData = new AddressBean();
				areaData.setName(cursor.getString(cursor.getColumnIndex("default_name")));
				areaData.setId(cursor.getString(cursor.getColumnIndex("area_id")));
				array.add(areaData);
			}
		} catch (Exception e) {
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}
		return array;
	}
	

    /**
     * 数据表
     */
    public static final String TABLE_NAME = "oms_region";
    
}
