/*
 * Lets a sliding drawer size itself to its handle and content instead of filling all the space it
 * is given. The constructors read the orientation and topOffset attributes in the Android
 * namespace from the XML. onMeasure uses them to measure the handle first and give the content
 * what is left along the sliding axis. It then reports handle plus offset plus content along that
 * axis, and the larger of handle and content across it.
 */
package com.dorritor.ru.catalogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrapSlidingDrawer extends SlidingDrawer {
	/**
	 * Read from topOffset, 0 when absent; subtracted from the space offered to the content and
	 * added back into the reported size.
	 */
	private int mTopOffset;
	private boolean mVertical;
	
	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// 1 = vertical orientation
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", 1);
        mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        
        // Any orientation value other than 1 counts as horizontal.
        mVertical = (orientation == 1);
	}

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// 1 = vertical orientation
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
				"orientation", 1);
        mTopOffset = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "topOffset", 0);
        
        mVertical = (orientation == 1);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
		final View handle = getHandle();
		final View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		
		int width = 0;
		int height = 0;
		if (mVertical){
			// With an 800 px height limit, a 60 px handle and a 40 px offset, 700 px is left for
			// content; the parent's mode is kept, so AT_MOST stays a ceiling.
			int contentHeight = heightSpecSize - handle.getMeasuredHeight() - mTopOffset;
			getContent().measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, heightSpecMode));
			
			width = content.getMeasuredWidth();
			if (handle.getMeasuredWidth() > width) {
				width = handle.getMeasuredWidth();
			}
			// If the content measures 300 px, this reports 60 + 40 + 300 = 400 px.
			height = handle.getMeasuredHeight() + mTopOffset + content.getMeasuredHeight();
		} else {
			// Mirrors the vertical branch, with the offset taken from the width.
			int contentWidth = widthSpecSize - handle.getMeasuredWidth() - mTopOffset;
			getContent().measure(MeasureSpec.makeMeasureSpec(contentWidth, widthSpecMode), heightMeasureSpec);
			
			width = handle.getMeasuredWidth() + mTopOffset + content.getMeasuredWidth();
			height = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > height) {
				height = handle.getMeasuredHeight();
			}
		}
		
		// Reports the wrapped size directly without clamping it to the incoming specs.
		setMeasuredDimension(width, height);
	}
}
