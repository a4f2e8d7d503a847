/*
 * Shows the product name of each SweepBean in an item_category row, giving the first, middle and
 * last rows different background selectors. Rows are reused through an ItemHolder kept in the view
 * tag, and the context must be an Activity for the inflater cast.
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
import com.dorritor.ru.catalogue.bean.SweepBean;

import java.util.List;

/**
 * A simple array adapter implemented to bind the
 * sweep history entries with the layout.
 */
public class SweepHistoryAdapter extends ArrayAdapter<SweepBean> {

	private Context context;
	private ItemHolder itemHolder;

	private List<SweepBean> list;

	/**
	 * The list is also kept here so getView can pick backgrounds from its size.
	 */
	public SweepHistoryAdapter(Context ctx,List<SweepBean> list) {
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
		
 		// The background is set on every bind since a recycled row may carry another position's
 		// selector; e.g. with three entries, 0 gets top, 1 middle and 2 down.
 		if(position==0){
 			if(list.size() == 1){  //只有一个条目item
 				
 				itemHolder. itemLay.setBackgroundResource(R.drawable.btn_prd_selector);
 			}else{
 				itemHolder. itemLay.setBackgroundResource(R.drawable.listview_top_selector);
 			}
		}else{
			if(position==(list.size()-1)){
				itemHolder. itemLay.setBackgroundResource(R.drawable.listview_down_selector);
			}else{
				itemHolder. itemLay.setBackgroundResource(R.drawable.listview_middle_selector);
			}
		}		

		itemHolder.name.setText(list.get(position).productName);
		return convertView;
	}	

	public class ItemHolder {	

		RelativeLayout itemLay;
		TextView name;
	}

}
