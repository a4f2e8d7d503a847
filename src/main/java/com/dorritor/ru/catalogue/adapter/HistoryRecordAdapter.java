/*
 * Supplies rows of viewed product history from a StockHistoryBean list set by setStockHistoryList,
 * showing at most five until setShowAll(true). Each row is inflated once, its views cached in an
 * ItemHolder kept as the view's tag, and refilled with image, name and price on every bind.
 */
package com.dorritor.ru.catalogue.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.activity.UniqloBaseActivity;
import com.dorritor.ru.catalogue.bean.StockHistoryBean;

import java.util.ArrayList;

/**
 * 浏览产品历史记录
 * 
 */
public class HistoryRecordAdapter extends BaseAdapter {

	private UniqloBaseActivity activity;
	/**
	 * Holder of the row bound by the latest getView call; it is replaced on each call.
	 */
	private ItemHolder item;
	private boolean isShowAll;
	private ArrayList<StockHistoryBean> stockHistoryList;
	
	public HistoryRecordAdapter(UniqloBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Without show-all at most five rows are shown, fewer when the list is shorter or not set.
		if (!isShowAll) {
			return stockHistoryList == null ? 0 : Math.min(5, stockHistoryList.size());
		} else {
			return stockHistoryList.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; getView reads beans from the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_historyrecord, null);
			item = new ItemHolder();
			item.pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
			item.proname_text = (TextView) convertView.findViewById(R.id.proname_text);
			item.size_text = (TextView) convertView.findViewById(R.id.size_text);
			item.color_text = (TextView) convertView.findViewById(R.id.color_text);
			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
		// Recycled rows keep their old content, so every bound field is rewritten here.
		activity.bitmapUtils.display(item.pro_img, stockHistoryList.get(position).getImgurl());
		item.proname_text.setText(stockHistoryList.get(position).getProname());
		// The size view shows the price plus a rouble suffix, e.g. a price of 1990 gives "1990
		// руб.".
		item.size_text.setText(stockHistoryList.get(position).getPrice() + " руб.");
		return convertView;
	}

	/**
	 * 是否显示全部 
	 */
	public void setShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
	}
	/**
	 * 设置集合
	 */
	public void setStockHistoryList(ArrayList<StockHistoryBean> stockHistoryList) {
		this.stockHistoryList = stockHistoryList;
	}
	
	public class ItemHolder {
		public ImageView pro_img;
		public TextView proname_text;
		public TextView size_text;
		public TextView color_text;
	}
}
