/*
 * Shows a one-button notice dialog built from its own layout and reports the button tap to a
 * caller-supplied listener. When Android first shows the dialog, onCreate runs initView. initView
 * inflates the layout, makes this class the listener of the setPswdOk view and fixes the window
 * width at 300 dp. setClicklistener must be called before the tap, because onClick invokes the
 * listener without checking for null. Closing the dialog is left to doPswdOk.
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

public class SetPswdErrorDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ClickListenerInterface clickListenerInterface;
	private TextView PswdOk;

	public interface ClickListenerInterface {
		public void doPswdOk();
	}

	public SetPswdErrorDialog(Context context) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.setpswderrordialog, null);
		setContentView(view);

		PswdOk = (TextView) view.findViewById(R.id.setPswdOk);
		PswdOk.setOnClickListener(this);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		context.getResources().getDisplayMetrics();
		// Width only: 300 dp at density 3.0 becomes 900 px.
		lp.width = dp2px(300);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The setPswdOk view is the only one given this listener, so other ids fall through
			// the switch and do nothing.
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
