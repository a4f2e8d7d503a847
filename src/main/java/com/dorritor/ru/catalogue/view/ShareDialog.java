/*
 * Shows a centred square dialog built from a layout and style the caller chooses. Its size is
 * given in dp and scaled to pixels by the screen density. Setters wire click handlers to share and
 * close buttons found by id in that layout. setWidth can change the width after construction and
 * scales the new value by the same density.
 */
package com.dorritor.ru.catalogue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorritor.ru.catalogue.R;

public class ShareDialog extends Dialog
{
	View.OnClickListener sinaShareListener;
	View.OnClickListener tencentShareListener;
	View.OnClickListener renrenShareListener;
	View.OnClickListener weixinShareListener;
	View.OnClickListener weixinquanShareListener;
	String message;
	/**
	 * Side length in dp, used for both width and height; at density 2.0 the default 278 becomes
	 * 556 pixels.
	 */
	private int default_width = 278;
	boolean hasTwoButton = false;

	public ShareDialog(Context context, int contentId, int style)
	{
		super(context, style);
		this.setContentView(contentId);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		float density = getDensity(context);
		// The cast truncates the fraction: at density 1.33, 278 × 1.33 = 369.74 becomes 369
		// pixels.
		lp.width = (int) (default_width * density);
		lp.height = (int) (default_width * density);
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	private float getDensity(Context context)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return scale;
	}

	/**
	 * Only the width is recomputed; the height keeps its constructor value, so the dialog stops
	 * being square once the width changes.
	 */
	public void setWidth(int width)
	{
		default_width = width;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (default_width * getDensity(getContext()));
		getWindow().setAttributes(lp);
	}

	public void setHeight(int height)
	{

	}

	public void setSinaShareListener(View.OnClickListener listener)
	{
		// Each setter needs its id in the content layout, or findViewById returns null.
		findViewById(R.id.sinaBtn).setOnClickListener(listener);
	}

	public void setTencentShareListener(View.OnClickListener listener)
	{
		findViewById(R.id.tencentBtn).setOnClickListener(listener);
	}
	
	public void setRenrenShareListener(View.OnClickListener listener)
	{
		findViewById(R.id.renrenBtn).setOnClickListener(listener);
	}
	
	public void setWeixinShareListener(View.OnClickListener listener)
	{
		findViewById(R.id.weixinBtn).setOnClickListener(listener);
	}

	public void setWeixinquanShareListener(View.OnClickListener listener)
	{
		findViewById(R.id.weixinquanBtn).setOnClickListener(listener);
	}

	public void setColseBtn(View.OnClickListener listener)
	{
		findViewById(R.id.closeBtn).setOnClickListener(listener);
	}
}
