package com.dorritor.ru.catalogue.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dorritor.ru.catalogue.R;

/**
 * A picker dialog over the given content, which holds the left (cancel) and right (confirm)
 * buttons.
 */
public class DateDialog extends Dialog {

	private final View content;

	public DateDialog(Activity activity, View content, int themeId) {
		super(activity, themeId);
		this.content = content;
		setContentView(content);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		content.findViewById(R.id.dialog_left_btn).setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		content.findViewById(R.id.dialog_right_btn).setOnClickListener(listener);
	}
}
