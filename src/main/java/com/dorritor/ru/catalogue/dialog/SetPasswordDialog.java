/*
 * A password-entry dialog that inflates its own layout, wires three tappable views to itself and
 * hands each tap to one caller-supplied listener. Android calls onCreate when the dialog is first
 * shown, and onCreate runs initView. The caller must call setClicklistener before any tap, because
 * onClick calls the listener without a null check. On confirm, the edit field's text is read at
 * tap time and passed to doOkBtn; cancel and back only notify. The window width is fixed at 300
 * dp, converted to pixels for the current screen.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

public class SetPasswordDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ClickListenerInterface clickListenerInterface;

	private RelativeLayout cancel;
	private RelativeLayout back;
	private TextView okBtn;
	private EditText newPswdEdit;

	private String newPswd;

	/**
	 * Callbacks for the three taps; onClick never dismisses the dialog, so each implementation
	 * decides whether to close it.
	 */
	public interface ClickListenerInterface {
		public void doCancel();
		public void doBack();
		public void doOkBtn(String newPswd);
	}

	public SetPasswordDialog(Context context) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.setpassworddialog, null);
		setContentView(view);

		cancel = (RelativeLayout) view.findViewById(R.id.cancel);
		back = (RelativeLayout) view.findViewById(R.id.back);
		okBtn = (TextView) view.findViewById(R.id.ok_btn);
		newPswdEdit=(EditText) view.findViewById(R.id.newPswd_edit);

		// 定义按钮点击事件
		cancel.setOnClickListener(this);
		back.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		context.getResources().getDisplayMetrics();
		// Only the width is set, so the height keeps the window's existing value; 300 dp at
		// density 2.0 becomes 600 px.
		lp.width = dp2px(300);
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				clickListenerInterface.doCancel();
				break;

			case R.id.back:
				clickListenerInterface.doBack();
				break;

			case R.id.ok_btn:
				// The text is stored in newPswd and passed as typed, so an empty field yields an
				// empty string.
				newPswd = newPswdEdit.getText().toString();
				clickListenerInterface.doOkBtn(newPswd);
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
		// applyDimension multiplies dp by the display density and the int cast truncates, so 300
		// dp at density 1.5 gives 450 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
		return px;
	}
}
