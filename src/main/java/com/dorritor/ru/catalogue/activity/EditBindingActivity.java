/*
 * Binds a new phone number to the account in three steps: show an image captcha, send an SMS code
 * for the typed number, then submit the change. The captcha is fetched on a worker thread, and the
 * worker hands the decoded bitmap to the main thread through timeHandler message 1002. Once an SMS
 * code is sent, isGetVcode, countDownInt and a Timer run a 60-second resend countdown through
 * message 1001. The submit is two-phase: editPhone goes out with type "0", the user confirms in a
 * dialog, and the same call repeats with type "1".
 */
package com.dorritor.ru.catalogue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.NetHeaderHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;

public class EditBindingActivity extends UniqloBaseActivity implements View.OnClickListener{
	private RelativeLayout leftBack;
	private TextView leftBtn,title;
	private EditText username_edit,verificationCode_edit,verification_edit;
	private TextView resend_btn;
	private Button done_Btn;
	private ImageView  verification_btn;
	/**
	 * True while a new SMS code may be requested. It turns false as soon as a request is sent and
	 * turns true again when the countdown ends or the request is refused or fails.
	 */
	private boolean isGetVcode = true;
	/**
	 * Seconds left on the resend countdown, put back to 60 whenever the countdown ends or is
	 * cancelled.
	 */
	private int countDownInt = 60;
	/**
	 * Set to null once cancelled, so cancelTime does its reset only while a countdown is running.
	 */
	private Timer timer = new Timer();
	/**
	 * SMS code typed by the user, read again on every submit.
	 */
	private String ver_code;
	/**
	 * newTel is read from the input on each resend or submit, oldTel comes from the intent, type
	 * is the submit phase ("0" or "1") and image_code is the typed captcha text.
	 */
	private String newTel = "",oldTel = "",type="0",image_code;
	
	/**
	 * Written by the worker thread in onResquest and read on the main thread when message 1002
	 * arrives.
	 */
	private Bitmap bitmap;
	private DefaultHttpClient         mHttpClient = null;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editbiding;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The current number comes from the caller's intent and goes out unchanged as oldTel in
		// every editPhone call. The captcha loads at once because an SMS code can't be requested
		// without it.
		oldTel = getIntent().getStringExtra("oldTel");
		getImageVcode();
	}

	@Override
	protected void initPageView() {
		username_edit = (EditText)findViewById(R.id.username_edit);
		verificationCode_edit = (EditText)findViewById(R.id.verificationCode_edit);
		resend_btn = (TextView)findViewById(R.id.resend_btn);
		leftBtn = (TextView)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.banding_phone));
		done_Btn = (Button)findViewById(R.id.done_Btn);
		leftBack = (RelativeLayout)findViewById(R.id.leftBack);
		verification_btn = (ImageView)findViewById(R.id.verification_btn);
		verification_edit = (EditText)findViewById(R.id.verification_edit);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		resend_btn.setOnClickListener(this);
		done_Btn.setOnClickListener(this);
		verification_btn.setOnClickListener(this);
	}

	/** 
	* @Description: 发送验证码
	* @return void
	 */
	public void getVcode(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", newTel);
		// The type parameter for this request is fixed at "4", unlike the submit phase kept in the
		// type field.
		params.put("type", "4");
		params.put("imgCode", image_code);
		CommonNetHelper net = new CommonNetHelper(EditBindingActivity.this,"https://api.store.example/ru/ru_cms_api/api/getValidateCode", params, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object object) {
						getVcodeSuccess((CommonBean) object);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo info) {
						// No countdown was started, so the resend button is freed again for a
						// retry.
						isGetVcode = true;

					}
				}, true);
		requestNetData(net);
	}

	/**
	 * Result "0" starts the countdown. Any other result shows the server message, frees the resend
	 * button and loads a new captcha image to type.
	 */
	public void getVcodeSuccess(CommonBean commonBean){
		DialogTools.getInstance().dismissLoadingdialog();
		if("0".equals(commonBean.getResult())){
			isGetVcode = false;
			// A new Timer and TimerTask are needed each time because a cancelled java.util.Timer
			// can't schedule again and a TimerTask can't be scheduled twice.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			// First tick after 1000 ms, then every 1000 ms. Each tick only posts 1001, so the
			// button text changes on the main thread. Starting from 60, the button shows 59 after
			// one second and resets on the 60th tick.
			timer.schedule(task, 1000, 1000);
		}else {
			DialogTools.getInstance().showOneButtonAlertDialog(commonBean.getMessage(),EditBindingActivity.this,false,false);
			isGetVcode = true;
			getImageVcode();
		}
	}

	/** 
	* @Description: 确认修改
	* @return void
	 */
	public void editPhoneCheck(){
		newTel = username_edit.getText().toString();
		ver_code = verificationCode_edit.getText().toString();
		// TextUtils.isEmpty checks only length, so a field of spaces passes and is sent.
		if(TextUtils.isEmpty(newTel)){
			showToast("请输入手机号！");
		}else if(TextUtils.isEmpty(ver_code)){
			showToast("请输入验证码！");
		}else {
			editPhone();
		}
	}

	/** 
	* @Description: 修改手机号
	* @return void
	 */
	public void editPhone(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oldTel", oldTel);
		// The server receives the MD5 of the MD5 of the typed code, never the code itself.
		params.put("code", MD5Tools.encrypt(MD5Tools.encrypt(ver_code)));
		params.put("newTel", newTel);
		params.put("type", type);
		CommonNetHelper net = new CommonNetHelper(EditBindingActivity.this,"https://api.store.example/ru/ru_cms_api/api/updateUserTel", params, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object object) {
						editSuccess((CommonBean) object);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo info) {

					}
				}, true);
		requestNetData(net);
	}

	public void editSuccess(CommonBean commonBean){
		DialogTools.getInstance().dismissLoadingdialog();
		// The first success, with type "0", only asks the user to confirm. Confirming repeats the
		// call with type "1"; cancelling, closing the dialog or a refusal sets type back to "0" so
		// the next try starts over.
		if("0".equals(commonBean.getResult())&&"0".equals(type)){
			// type is set before the dialog shows so that the confirm button's editPhone call
			// sends "1".
			type = "1";
			new  AlertDialog.Builder(EditBindingActivity.this)
					.setTitle("温馨提示")
					.setMessage("确认绑定该手机号码")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							editPhone();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							type = "0";
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							type = "0";
						}
					})
					.show();
		}else if("0".equals(commonBean.getResult())&&"1".equals(type)){
			showToast(commonBean.getMessage());
			Intent intent = new Intent();
			// CLEAR_TOP closes the activities above an existing MyDataActivity in the task, so the
			// profile screen comes back to the front.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this,MyDataActivity.class);
			startActivity(intent);
		} else if("10000".equals(commonBean.getResult())){
			showToast("登录已失效，请重新登录！");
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
			DialogTools.getInstance().showOneButtonAlertDialog(commonBean.getMessage(),EditBindingActivity.this,false,false);
			type = "0";
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown when the screen leaves the foreground and frees the resend button
		// for when it returns.
		cancelTime();
	}

	/**
	 * 取消倒计时
	 */
	public void cancelTime(){
		if(timer != null){
			timer.cancel();
			timer = null;
			countDownInt = 60;
			resend_btn.setText("获取验证码");
			isGetVcode = true;
		}
	}

	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	/**
	 * Created on the main thread while the activity is built, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1001) {
				// Ticks still queued after the countdown was cancelled find isGetVcode true and
				// change nothing.
				if(!isGetVcode){
					countDownInt = countDownInt - 1;
					resend_btn.setText("重新获取("+countDownInt+")");
					if(countDownInt <= 0){
						isGetVcode = true;
						countDownInt = 60;
						timer.cancel();
						timer = null;
						task = null;
						resend_btn.setText("获取验证码");
					}
				}
			}else if(msg.what == 1002){
				verification_btn.setImageBitmap(bitmap);
			}
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBack:
				finish();
				break;
			case R.id.done_Btn:
				editPhoneCheck();
				break;
			case R.id.resend_btn:
				// While the countdown runs, taps on resend do nothing.
				if(isGetVcode){
					newTel = username_edit.getText().toString();
					image_code = verification_edit.getText().toString();
					// Only the captcha text is checked here. An empty phone number is sent as
					// typed.
					if(TextUtils.isEmpty(image_code)){
						showToast("图形验证码不能为空！");
					}else {
						getVcode();
						// Cleared right after sending so a second tap before the reply can't send
						// another request. The reply or datafail then decides the next state.
						isGetVcode = false;
					}
				}
				break;
			case R.id.verification_btn:
				getImageVcode();
				break;
			default:
				break;
		}
	}

	/**
	 * The network call runs off the main thread. Message 1002 is posted after the try/catch either
	 * way, so after a failed request the ImageView shows whatever bitmap held before.
	 */
	public void getImageVcode(){
		new Thread(){
			@Override
			public void run() {
				try {
					onResquest();
				} catch (Exception e) {
					e.printStackTrace();
					timeHandler.sendEmptyMessage(1000);
				}
				timeHandler.sendEmptyMessage(1002);
			}
		}.start();
	}

	/**
	 * Posts to the captcha endpoint with the shared headers, stores any guId response header in
	 * UserHelper, and decodes the response body as the captcha image.
	 */
	public void onResquest() throws IOException {
		HttpPost httpPost = new HttpPost("https://api.store.example/ru/ru_cms_api/api/getcaptcha");
		Map<String, String> headers = NetHeaderHelper.getInstance().initHeader(this);
		setHttpHeaders(httpPost, headers);
		mHttpClient = new DefaultHttpClient();

		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		HttpResponse httpResp = null;
		try {
			httpResp = mHttpClient.execute(httpPost);
			Header[] header = httpResp.getAllHeaders();
			for(int i=0;i<header.length;i++){
				String name = header[i].getName();
				String value = header[i].getValue();
				// The name match is case-sensitive. If several guId headers come back, the last
				// one is stored.
				if(name.equals("guId")){
					UserHelper.getInstance(this).setGuId(value);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (httpResp != null && httpResp.getStatusLine() != null) {
			StatusLine status = httpResp.getStatusLine();
			int statusCode = status.getStatusCode();
		}

		HttpEntity entity = httpResp.getEntity();
		InputStream instream = entity.getContent();
		// BitmapDrawable reads the whole stream to decode the image.
		BitmapDrawable drawable = new BitmapDrawable(instream);
		bitmap = drawable.getBitmap();
	}

	private void setHttpHeaders(AbstractHttpMessage httpRequest, Map < String, String > headers) {
		// Each map entry becomes one request header. setHeader replaces an earlier header of the
		// same name.
		Set<String> keySet = headers.keySet();
		for (String key : keySet ) {
			String headerName = key.trim();
			String headerValue = headers.get(headerName);
			httpRequest.setHeader(headerName, headerValue);
		}
	}
}
