/*
 * Displays the text passed in the "result" extra. If that text looks like a web address, it shows
 * a button that opens the text in WebViewContentActivityBack. The other two buttons close the
 * screen or go home through the inherited intentToHome().
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

public class ScanningResultActivity extends UniqloBaseActivity implements View.OnClickListener{
	private String result = "";
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!=null) {
			result = getIntent().getStringExtra("result");
		}
		// The view lookup runs inside process, so the layout must already be inflated by the time
		// process is called.
		TextView textView = (TextView) findViewById(R.id.resultText);
		textView.setText(result);
		// 结果像链接时显示打开按钮
		if (result.toLowerCase().contains("http")||result.toLowerCase().contains("www.")) {
			findViewById(R.id.chainingBtn).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("店铺");
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.chainingBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_scanningresult;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.chainingBtn:
			Intent i = new Intent(ScanningResultActivity.this, WebViewContentActivityBack.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// The scanned text is passed on unchanged as the URL.
			i.putExtra("url", result);
			startActivity(i);
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		}
	}
}
