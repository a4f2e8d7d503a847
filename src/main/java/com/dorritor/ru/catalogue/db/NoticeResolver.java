/*
 * Tracks which notice ids of four sections (store, shop, coupon, news) have already been seen.
 * notice2App checks each incoming id against the notice table through returnCount, queues unseen
 * ids in the shared list, and sets each section's flag and count in a preferences file. It then
 * calls insert to write the queue, so the same ids count as seen on the next call. The list, the
 * insertBean holder and the db handle are instance fields reused on every call, and nothing is
 * synchronized.
 */
package com.dorritor.ru.catalogue.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorritor.ru.catalogue.bean.InsertBean;
import com.dorritor.ru.catalogue.bean.StartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @des	通知记录解析器
 * 
 * 
 */
public class NoticeResolver {
	private static NoticeResolver noticeResolver;
	private InsertBean insertBean;
	private SQLiteDatabase db;
	private NoticeDB noticeDB;
	private SharedPreferences sp;

	/**
	 * Cleared at the start of each notice2App call and filled before insert reads it.
	 */
	private List<InsertBean> list = new ArrayList<InsertBean>();

	/**
	 * The section names are written to the type column, and TABLE_NAME must match
	 * NoticeDB.TABLE_NAME.
	 */
	public static final String TABLE_NAME = "notice",
			storePage = "storePage", shopPage = "shopPage",
			couponPage = "couponPage", newPage = "newPage";

	private NoticeResolver(Context context) {
		this.noticeDB = new NoticeDB(context);
		this.sp = context.getSharedPreferences("UniqloApp", context.MODE_PRIVATE);
	}

	public static NoticeResolver getInstance(Context context) {

		if (noticeResolver == null) {
			noticeResolver = new NoticeResolver(context);
		}

		return noticeResolver;
	}


	/**
	 * Queues each id not yet recorded for its type and raises that section's flag and count. Each
	 * count is rewritten on every new id, so it ends at the total of new ids. A section with no
	 * new id has its flag and count reset. The lists must be non-null.
	 */
	public void notice2App(StartBean startBean) {
		list.clear();
		int storeCount=0,shopCount=0,couponCount=0,newsCount=0;
		// Example: store ids a, b and c, with a already recorded, queue b and c and leave
		// shopindexMsg true with count1 at 2. returnCount only checks the table, so an id repeated
		// within the same array is queued, counted and inserted twice.
		for (int i = 0; i < startBean.getStorePageIDs().length; i++) {
			if(returnCount(storePage,startBean.getStorePageIDs()[i].getId()) < 1){
				insertBean = new InsertBean();
				insertBean.setType(storePage);
				insertBean.setId(startBean.getStorePageIDs()[i].getId());
				list.add(insertBean);
				storeCount++;
				sp.edit().putBoolean("shopindexMsg", true).putInt("count1", storeCount).commit();
			}
		}
		if(storeCount == 0){
			sp.edit().putBoolean("shopindexMsg", false).putInt("count1", 0).commit();
		}

		for (int j = 0; j < startBean.getShopPageIDs().length; j++) {
			if(returnCount(shopPage,startBean.getShopPageIDs()[j].getId()) < 1){
				insertBean = new InsertBean();
				insertBean.setType(shopPage);
				insertBean.setId(startBean.getShopPageIDs()[j].getId());
				list.add(insertBean);
				shopCount++;
				sp.edit().putBoolean("mallMsg", true).putInt("count2", shopCount).commit();
			}
		}
		if(shopCount == 0){
			sp.edit().putBoolean("mallMsg", false).putInt("count2", 0).commit();
		}
		
		for (int k = 0; k < startBean.getCouponPageIDs().length; k++) {
			if(returnCount(couponPage,startBean.getCouponPageIDs()[k].getId()) < 1){
				insertBean = new InsertBean();
				insertBean.setType(couponPage);
				insertBean.setId(startBean.getCouponPageIDs()[k].getId());
				list.add(insertBean);
				couponCount++;
				sp.edit().putBoolean("couponMsg", true).putInt("count3", couponCount).commit();
			}
		}
		if(couponCount == 0){
			sp.edit().putBoolean("couponMsg", false).putInt("count3", 0).commit();
		}
		
		for (int n = 0; n < startBean.getNewPageIDs().length; n++) {
			if(returnCount(newPage,startBean.getNewPageIDs()[n].getId()) < 1){
				insertBean = new InsertBean();
				insertBean.setType(newPage);
				insertBean.setId(startBean.getNewPageIDs()[n].getId());
				list.add(insertBean); 
				newsCount++;
				sp.edit().putBoolean("newsMsg", true).putInt("count4", newsCount).commit();
			}
		}
		if(newsCount == 0){
			sp.edit().putBoolean("newsMsg", false).putInt("count4", 0).commit();
		}
		
		insert();
	}


	
	private int returnCount(String type, String id) {
		int count = 0;
		// Opens and closes the database on every call. A query error is logged and returns 0, so
		// the id is treated as new.
		db = noticeDB.getReadableDatabase();
		Cursor cursor = null;
		try {
			String[] cols = {NoticeDB.ID, NoticeDB.NOTICE_TYPE};
			// Both id and type must match, so an id recorded only under another section still
			// counts as unseen here.
			String cond1 = "id = ? and type = ?";
			cursor = db.query(TABLE_NAME, cols,
					cond1, new String[] { id, type }, null, null, null);
			
			while (cursor.moveToNext()) {
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return count;
	}

	private void insert() {
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("id", list.get(i).getId());
			values.put("type", list.get(i).getType());

			// getReadableDatabase normally returns the same writable handle. It is reopened and
			// closed for each row, and a failed insert is logged so the remaining rows are still
			// written.
			db = noticeDB.getReadableDatabase();
			try {
				db.insertOrThrow(TABLE_NAME, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
	}
}
