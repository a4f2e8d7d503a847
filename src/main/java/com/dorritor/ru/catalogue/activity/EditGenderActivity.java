/*
 * Lets the user pick one of three genders and save it. The other profile fields arrive as intent
 * extras and go back unchanged in the same update request, together with the chosen code and the
 * address from UserHelper. gender holds the server code "0", "1" or "2", and choiceGender shows
 * the check mark for the matching display text. After a reply, a success closes the screen, an
 * expired login logs out and opens the store page, and any other result shows the server message.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.util.HashMap;

public class EditGenderActivity extends UniqloBaseActivity implements View.OnClickListener{

	private RelativeLayout leftBack,man,woman,secret;
	private TextView leftBtn,rightBtn,title;
	private ImageView manChose,womanChose,secretChose;
	/**
	 * gender is the server code. The other fields come from the intent and are only passed back to
	 * the server.
	 */
	private String gender="",nickName = "",birthday ="",city = "",province = "";
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editgender;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The gender extra is display text. It is turned into the code for sending and also used
		// to place the check mark, so the image views must already be found.
		String genderStr = getIntent().getStringExtra("gender");
		nickName = getIntent().getStringExtra("nike");
		birthday = getIntent().getStringExtra("birthday");
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("city");
		gender = genderIn(genderStr);
		choiceGender(genderStr);
	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (TextView)findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("OK");
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.edit_gender));
		leftBack = (RelativeLayout)findViewById(R.id.leftBack);
		man = (RelativeLayout)findViewById(R.id.man);
		woman = (RelativeLayout)findViewById(R.id.woman);
		secret = (RelativeLayout)findViewById(R.id.secret);
		manChose = (ImageView)findViewById(R.id.manChose);
		womanChose = (ImageView)findViewById(R.id.womanChose);
		secretChose = (ImageView)findViewById(R.id.secretChose);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
		secret.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	
	/** 
	* @Description: 选择性别
	* @return void
	 */
	public void choiceGender(String str){
		// Compares against localized strings, so str must come from the same resources. Null or
		// other text hides all three marks.
		if(getString(R.string.male).equals(str)){
			manChose.setVisibility(View.VISIBLE);
			womanChose.setVisibility(View.INVISIBLE);
			secretChose.setVisibility(View.INVISIBLE);
		}else if(getString(R.string.female).equals(str)){
			manChose.setVisibility(View.INVISIBLE);
			womanChose.setVisibility(View.VISIBLE);
			secretChose.setVisibility(View.INVISIBLE);
		}else if(getString(R.string.secrecy).equals(str)){
			manChose.setVisibility(View.INVISIBLE);
			womanChose.setVisibility(View.INVISIBLE);
			secretChose.setVisibility(View.VISIBLE);
		}else {
			manChose.setVisibility(View.INVISIBLE);
			womanChose.setVisibility(View.INVISIBLE);
			secretChose.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps display text to the server code. Unknown text and null fall back to "0", the same as
	 * male.
	 */
	public String genderIn(String str){
		if(getString(R.string.male).equals(str)){
			return "0";
		}else if(getString(R.string.female).equals(str)){
			return "1";
		}else if(getString(R.string.secrecy).equals(str)){
			return "2";
		}else {
			return "0";
		}
	}

	/** 
	* @Description: 修改性别
	* @return void
	 */
	public void editGender(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gender", gender);
		params.put("firstName", nickName);
		params.put("birthday", birthday);
		params.put("province", province);
		params.put("city", city);
		// Every profile field is sent, not just gender, plus the address stored in UserHelper.
		params.put("address", UserHelper.getInstance(this).getAddress());
		CommonNetHelper net = new CommonNetHelper(EditGenderActivity.this,"https://api.store.example/ru/ru_cms_api/api/member/updateUserinfo", params, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object object) {
						updateUserInfoSuccess((CommonBean) object);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo info) {

					}
				}, true);
		requestNetData(net);
	}

	public void updateUserInfoSuccess(CommonBean commonBean){
		DialogTools.getInstance().dismissLoadingdialog();
		if("0".equals(commonBean.getResult())){
			finish();
		} else if("10000".equals(commonBean.getResult())){
			showToast(getString(R.string.LoginInvalid));
			UserHelper.getInstance(this).loginOut();
			String language = UserHelper.getLanguage(this);
			Intent intent = new Intent(this, WebViewContentActivity.class);
			intent.putExtra("url", "https://m.store.example/ru/estore/?ecenv=&lang="+language+"&version=1.6.0.0&type=android");
			intent.putExtra("code", "0");
			intent.putExtra("title", getString(R.string.ShoppingMall));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(commonBean.getMessage(),EditGenderActivity.this,false,false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;
		case R.id.man:
			// A tap sets the code and the mark together. Nothing is sent until OK is pressed.
			gender = "0";
			choiceGender(getString(R.string.male));
			break;
		case R.id.woman:
			gender = "1";
			choiceGender(getString(R.string.female));
			break;
		case R.id.secret:
			gender = "2";
			choiceGender(getString(R.string.secrecy));
			break;
		case R.id.rightBtn:
			// Sends the current code even if it matches what came in.
			editGender();
			break;

		default:
			break;
		}
	}
}
