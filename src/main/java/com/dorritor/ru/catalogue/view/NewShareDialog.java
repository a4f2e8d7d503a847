/*
 * Shows a dialog pinned to the bottom of the screen that fills the screen width and wraps its
 * height around a layout the caller chooses. Callers attach click handlers to its cancel and share
 * buttons. The constructor calls setContentView first, so each setter can find its button by id in
 * that layout.
 */
package com.dorritor.ru.catalogue.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorritor.ru.catalogue.R;

public class NewShareDialog extends Dialog
{
	public NewShareDialog(Activity activity, int contentId)
	{
		super(activity, R.style.custom_dialog);
		this.setContentView(contentId);
		Window dialogWindow = getWindow();
		// Reads the window's current attributes and edits them in place; they take effect only
		// when setAttributes writes them back.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
	}

	public void setCancelOnClick(View.OnClickListener listener)
	{
		// The layout passed as contentId must contain this id, or findViewById returns null and
		// this call throws NullPointerException; the same holds for each setter below.
		findViewById(R.id.cancel_btn).setOnClickListener(listener);
	}

	public void setSinaShareListener(View.OnClickListener listener)
	{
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

	public void setWebShareListener(View.OnClickListener listener)
	{
		findViewById(R.id.WebBtn).setOnClickListener(listener);
	}

}
