/*
 * Lists the names of a respBean array set through setCityList, one text row per entry; getItem
 * returns the bean at that position.
 */
package com.dorritor.ru.catalogue.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.activity.LxCityActivity;
import com.dorritor.ru.catalogue.bean.respBean;

public class SeachCityAdapter extends BaseAdapter {

	private LxCityActivity activity;
	private respBean[] respBeans;
	private String timeStamp = "";
	
	public SeachCityAdapter(LxCityActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public int getCount() {
		return respBeans.length;
	}

	@Override
	public Object getItem(int position) {
		return respBeans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each bind costs
		// one inflation and one view lookup.
		convertView = activity.getLayoutInflater().inflate(R.layout.item_lxcity, null);
		ItemHolder item = new ItemHolder();
		item.name = (TextView) convertView.findViewById(R.id.name);
		convertView.setTag(item);
		item.name.setText(respBeans[position].getName());
		return convertView;
	}
	
	class ItemHolder {
		public TextView name;
	}


	/**
	 * Stores the given array itself; getCount reads its length, so it must be set before the list
	 * asks for rows.
	 */
	public void setCityList(respBean[] respBeans) {
		this.respBeans = respBeans;
		
	}

}
