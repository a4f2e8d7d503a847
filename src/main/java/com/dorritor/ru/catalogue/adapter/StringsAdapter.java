/*
 * Feeds a list of strings to a WheelAdapter, giving zero items and empty strings when the list is
 * null.
 */
package com.dorritor.ru.catalogue.adapter;

import com.dorritor.ru.catalogue.view.WheelAdapter;

import java.util.List;

public class StringsAdapter implements WheelAdapter {
	private List<String> list;
	
	private int itemCount = 0;
	
	public StringsAdapter(List<String> list) {
		this.list = list;
	}
	@Override
	public int getItemsCount() {
		if(list != null) {
			itemCount = list.size();
		}
		return itemCount;
	}
	@Override
	public String getItem(int index) {
		// Indexes at or past the end yield an empty string instead of throwing.
		if (list != null && list.size() > index) {
			return list.get(index);
		}
		return "";
	}
	@Override
	public int getMaximumLength() {
		return 0;
	}

}
