/*
 * Shows each string of an array as the name text of an item_category row, reusing rows through an
 * ItemHolder kept as the view tag.
 */
package com.dorritor.ru.catalogue.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

/**
 * A simple array adapter implemented to bind the
 * strings with the layout.
 */
public class StringAdapter extends ArrayAdapter<String> {

	private Context context;
	private ItemHolder itemHolder;

	private String[] list;

	/**
	 * The context must be an Activity, since getView casts it to get a layout inflater; the same
	 * array goes to ArrayAdapter and to the list field.
	 */
	public StringAdapter(Context ctx,String[] list) {
		super(ctx, R.layout.item_category, list);
		this.context=ctx;
		this.list=list;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			itemHolder=new ItemHolder()	;	
			convertView=((Activity)context).getLayoutInflater().inflate(R.layout.item_category, null);

			itemHolder.itemLay = (RelativeLayout) convertView.findViewById(R.id.itemLay);
			itemHolder.name = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(itemHolder);
		}else{
			itemHolder=(ItemHolder)convertView.getTag();
		}		

		// Text is set on every bind because a recycled row still shows an earlier string.
		itemHolder.name.setText(list[position]);
		return convertView;
	}	

	public class ItemHolder {	

		RelativeLayout itemLay;
		TextView name;
	}

}
