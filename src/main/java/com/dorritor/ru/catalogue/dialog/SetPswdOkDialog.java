/*
 * A one-button confirmation dialog with the same structure as the error dialog but its own layout.
 * It reports the tap on the setPswdOk view through doPswdOk. Android calls onCreate on first show,
 * and onCreate builds the view through initView and sizes the window to 300 dp wide. The listener
 * must be registered with setClicklistener before the button is tapped, since onClick does not
 * check it for null, and the dialog does not dismiss itself.
 */
package com.dorritor.ru.catalogue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

public class SetPswdOkDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ClickListenerInterface clickListenerInterface;
	private TextView PswdOk;

	public interface ClickListenerInterface {
		public void doPswdOk();
	}

	public SetPswdOkDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView(){
		// 获取布局
		View view = LayoutInflater.from(context).inflate(R.layout.setpswdokdialog, null);
		setContentView(view);

		PswdOk = (TextView) view.findViewById(R.id.setPswdOk);
		PswdOk.setOnClickListener(this);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		context.getResources().getDisplayMetrics();
		// The pixel width depends on the screen density, e.g. 300 dp at density 2.0 gives 600 px.
		lp.width = dp2px(300);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setPswdOk:
				clickListenerInterface.doPswdOk();
				break;
		}
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	/**
	 * 密度无关像素转为像素
	 * @param dp 密度无关像素
	 * @return px 像素
	 */
	protected int dp2px(int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return px;
	}
}
