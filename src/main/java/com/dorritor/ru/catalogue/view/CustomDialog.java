/*
 * Builds a message dialog from a layout that must hold the title, message, confirm, left and right
 * views and the dialog_two_buttons group. The constructor shows one mode by toggling visibility
 * and wires all three buttons to dismiss the dialog. A set...Listener call replaces that default
 * for its button.
 */
package com.dorritor.ru.catalogue.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;

/**
 * The app's message dialog: a title (hidden until set), a message, and either one confirm button
 * or a left and a right button. In the two-button form the right button is the confirm one.
 */
public class CustomDialog extends Dialog {

	private final TextView titleView;
	private final TextView messageView;
	private final TextView confirmButton;
	private final TextView leftButton;
	private final TextView rightButton;

	public CustomDialog(Activity activity, int layoutId, int themeId, boolean twoButtons) {
		super(activity, themeId);
		setContentView(layoutId);
		titleView = (TextView) findViewById(R.id.dialog_title_txt);
		messageView = (TextView) findViewById(R.id.dialog_message_txt);
		confirmButton = (TextView) findViewById(R.id.dialog_confirm_btn);
		leftButton = (TextView) findViewById(R.id.dialog_left_btn);
		rightButton = (TextView) findViewById(R.id.dialog_right_btn);
		// Only one mode is shown: the lone confirm button or the two-button group.
		confirmButton.setVisibility(twoButtons ? View.GONE : View.VISIBLE);
		findViewById(R.id.dialog_two_buttons).setVisibility(twoButtons ? View.VISIBLE : View.GONE);
		// These listeners only dismiss; one set later replaces them, so it has to dismiss the
		// dialog itself when that is wanted.
		confirmButton.setOnClickListener(dismissOnClick());
		leftButton.setOnClickListener(dismissOnClick());
		rightButton.setOnClickListener(dismissOnClick());
	}

	private View.OnClickListener dismissOnClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
	}

	public void setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setConfirmButtonText(String text) {
		// Written to both buttons, so the confirm text is right in either mode.
		confirmButton.setText(text);
		rightButton.setText(text);
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	/**
	 * Affects only the one-button form; in the two-button form the right button's listener is the
	 * confirm one.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
