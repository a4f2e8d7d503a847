/*
 * Shows a confirmation screen after registration whose back arrow, main button and hardware Back
 * key all lead to the same place. startActivity() opens the store page in the web-view activity
 * and closes this one. initPageViewListener uses the view fields that initPageView assigns, so it
 * depends on that method having run first.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

public class RegisterSuccessActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the "activityType" extra, and becomes null when the intent has no such extra.
	 */
	private String type = "";
	private TextView title;
	private RelativeLayout leftBack;
	private Button btn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			startActivity();
			break;
		case R.id.btn:
			startActivity();
			break;
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		type = intent.getStringExtra("activityType");
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.register_success));
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		btn = (Button) findViewById(R.id.btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_registersuccess;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a Back press navigates, so holding the key does not launch
		// the store page again on each repeat.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity();
		}
		return false;
	}
	
	/**
	 * Builds the store URL from the user's environment and language (from UserHelper) plus fixed
	 * query parameters. It passes that URL with a code of "0" and the shopping-mall title, then
	 * starts the web view without a transition animation.
	 */
	public void startActivity() {
		Intent intent = new Intent(RegisterSuccessActivity.this,
				WebViewContentActivity.class);
		intent.putExtra(
				"url",
				"https://m.store.example/ru/estore/" +
						"?ecenv=" + UserHelper.getInstance(this).getenv()
						+ "&lang=" + UserHelper.getLanguage(this)
						+ "&version=1.6.0.0&type=android");
		intent.putExtra("code", "0");
		intent.putExtra("title", getString(R.string.ShoppingMall));
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		// Finishing takes this confirmation screen off the back stack.
		finish();
	}
}
