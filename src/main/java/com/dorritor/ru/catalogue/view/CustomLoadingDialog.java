package com.dorritor.ru.catalogue.view;

import android.app.Activity;
import android.app.Dialog;

/**
 * The app's loading spinner: a dialog that shows the given layout and can't be cancelled by a
 * touch outside it.
 */
public class CustomLoadingDialog extends Dialog {

	public CustomLoadingDialog(Activity activity, int layoutId, int themeId) {
		super(activity, themeId);
		setContentView(layoutId);
		setCanceledOnTouchOutside(false);
	}
}
