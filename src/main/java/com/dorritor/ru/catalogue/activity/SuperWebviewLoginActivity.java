/*
 * Hosts a web page inside an ExternalActivity and handles its sign-in and registration. Named
 * requests from the page's script arrive in onHtml5AccessRequest, and results go back with
 * sendEventToHtml5. Login and registration payloads are parsed and stored through UserHelper.
 * loginSuccess then picks a follow-up: a promotion-switch request that may show the newcomer gift
 * dialog through mHandler, a coupon request, or opening the mall page. Other requests open web
 * screens through GoBannd or direct intents, return session fields to the page, or close the
 * screen. onResume sends the stored token and env back to the page whenever UserHelper reports a
 * login.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.UserBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MyDataRequestTask;
import com.dorritor.ru.catalogue.common.MyTask;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.dialog.NewcomerGiftDialog;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.httptools.HttpUtils;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.tools.ActivityManagerTool;
import com.lanvevan.common.android.net.NetworkWrapperFactory;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperWebviewLoginActivity extends ExternalActivity {
	/**
	 * These strings start empty. The OpenNativeWeb, GoNativeWeb and TdPageStart requests overwrite
	 * content, type, title and pageName, so those fields hold the values of the latest such
	 * request.
	 */
	private String url = "";
	private String type = "";
	private String title = "";
	private String banner = "";
	private String content = "";
	private String pageName = "";

	/**
	 * Set by loginSuccess only when the parsed result is "0", and read right after that to test
	 * the jump flag.
	 */
	public UserBean AuserBean;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adds this screen to the shared activity list that the back request's exit() call acts
		// on.
		ActivityManagerTool.getActivityManager().add(this);

	}




	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPageFinished(WebViewProvider webView, String url) {
		super.onPageFinished(webView, url);
	}






	/**
	 * Dispatches on the request's name field. Every branch, and any unknown name, returns true, so
	 * each request is reported as handled.
	 */
	@Override
	protected boolean onHtml5AccessRequest(WebViewProvider webView, UZModuleContext context) {
		String name = context.optString("name");
		LogUtil.e("name:"+name);
		if ("OpenNativeWeb".equals(name)) {
			Object obj = context.optObject("extra");
			try{
				// getString throws if webUrl or title is missing, and the catch then returns
				// before any screen opens. content is already replaced if title is the missing
				// key.
				JSONObject extra = new JSONObject(obj.toString());
				content = extra.getString("webUrl");
				title = extra.getString("title");
			}catch( Exception e){
				e.printStackTrace();
				return true;
			}
			// Passes the page's URL and title as the url and title extras, with no transition
			// animation.
			Intent intent = new Intent(SuperWebviewLoginActivity.this, WebViewContentActivityBack.class);
			intent.putExtra("url", content);
			intent.putExtra("title",title);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			return true;
		}else if("getLogInfo".equals(name)){
			// Answers with a loginfoSuccess event in both branches. Type "1" carries the stored
			// sid, member id, token and env; type "0" sends the same keys as empty strings, so the
			// page always receives every key.
			if (UserHelper.getInstance(SuperWebviewLoginActivity.this).isLogin()){
				String sid = UserHelper.getInstance(SuperWebviewLoginActivity.this).getSid();

				String memberid = UserHelper.getInstance(SuperWebviewLoginActivity.this).getMemberId();
				String ectoken = UserHelper.getInstance(SuperWebviewLoginActivity.this).getEcToken();
				String env = UserHelper.getInstance(SuperWebviewLoginActivity.this).getenv();
				JSONObject jsonObject = new JSONObject();
				try{
					jsonObject.put("sid", sid);
					jsonObject.put("memberid", memberid);
					jsonObject.put("type", "1");
					jsonObject.put("ec_token", ectoken);
					jsonObject.put("env", env);
				}catch(Exception e){
				}
				sendEventToHtml5("loginfoSuccess", jsonObject);

			}else{
				JSONObject jsonObject = new JSONObject();//当为No时不要忘记添加反馈数据
				try {
					jsonObject.put("sid", "");
					jsonObject.put("memberid", "");
					jsonObject.put("type", "0");
					jsonObject.put("ec_token", "");
					jsonObject.put("env", "");
				}catch(Exception e){
				}
				sendEventToHtml5("loginfoSuccess", jsonObject);
			}
			return true;
		}else if("back".equals(name)){
			// BackKeyCount is a static counter shared through the application class. Going from 0
			// to 1 shows a toast and schedules MyTask after 1000*10 = 10,000 ms; any request that
			// finds it at 1 or more raises it to 2 or more and ends the app.
			AbsInitApplication.BackKeyCount ++;
			if(AbsInitApplication.BackKeyCount>=2){
				// Closes the tracked activities first, then kills this process.
				ActivityManagerTool.getActivityManager().exit();
				android.os.Process.killProcess(android.os.Process.myPid());
				finish();
			}else if(AbsInitApplication.BackKeyCount>=1){
				Toast.makeText(SuperWebviewLoginActivity.this, getString(R.string.goFinash), Toast.LENGTH_SHORT).show();
				// Timer starts its own background thread, which runs MyTask once after the delay;
				// the short-lived thread here only creates and schedules it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Timer timer = new Timer();
						timer.schedule(new MyTask(), 1000*10);
					}
				}).start();
			}
			return true;
		}else if("TdPageStart".equals(name)){
			// Records only pageName and never navigates; on a JSONException the previous pageName
			// is kept.
			Object obj = context.optObject("extra");
			try{
				JSONObject extra = new JSONObject(obj.toString());
				pageName = extra.getString("pageName");
			}catch( JSONException e){
				e.printStackTrace();
			}
			return true;
		}else if("goRoot".equals(name)){
			// goRoot and backShopHome both open the mall page with the stored env and language,
			// then finish this screen. goRoot also sets the mall title from resources, while
			// backShopHome passes no title.
			Intent intent = new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			intent.putExtra("url", "https://m.dorritor.com/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(this).getenv()+"&lang="+UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
			intent.putExtra("code","0");
			intent.putExtra("title",getString(R.string.ShoppingMall));
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			return true;
		}else if("goRoot1".equals(name)){
			// Closes only this screen and starts nothing.
			SuperWebviewLoginActivity.this.finish();
			return true;
		}else if("requestECId".equals(name)){
			// Unlike getLogInfo, this does not check isLogin and sends only the token and env,
			// using the key ectoken without an underscore, in an ECIdSuccess event.
			String ectoken = UserHelper.getInstance(SuperWebviewLoginActivity.this).getEcToken();
			String env = UserHelper.getInstance(SuperWebviewLoginActivity.this).getenv();
			JSONObject  jsonObject = new JSONObject();
			try{
				jsonObject.put("ectoken", ectoken);
				jsonObject.put("env", env);
			}catch(Exception e){
			}
			sendEventToHtml5("ECIdSuccess", jsonObject);
			return true;
		}else if("backShopHome".equals(name)){
			Intent intent = new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			String lang = UserHelper.getLanguage(SuperWebviewLoginActivity.this);
			intent.putExtra("url", "https://m.dorritor.com/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(this).getenv()+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("code","0");
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			return true;
		}else if("newLoginSuccess".equals(name)){
			// extra must hold env, accesstoken, ec_token, phoneNum, phonePwsd and a body object.
			// All are read before anything is stored, so one missing key throws JSONException and
			// leaves UserHelper unchanged. body is handed on as JSON text for Gson to map.
			Object obj = context.optObject("extra");
			LogUtil.e("newLoginSuccess"+ obj);
			JSONObject jsonObject = null;
			if(obj!=null){
				try{
					jsonObject = new JSONObject(obj.toString());
					String env=jsonObject.getString("env");
					String accessToken=jsonObject.getString("accesstoken");
					String ec_token=jsonObject.getString("ec_token");
					String phoneNum=jsonObject.getString("phoneNum");
					String phonePwsd=jsonObject.getString("phonePwsd");
					LogUtil.e("phoneNum: " +phoneNum);
					JSONObject bodyjson=jsonObject.getJSONObject("body");
					UserHelper.getInstance(this).setenv(env);
					UserHelper.getInstance(this).setAccountToken(accessToken);
					UserHelper.getInstance(this).setEcToken(ec_token);
					loginSuccess(bodyjson.toString(),phoneNum,phonePwsd,"Login");

					// The tracking calls run after loginSuccess returns, which may already have
					// started a request or a new screen.
					AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewLoginActivity.this, "af_login");
					AppsFlyerUtil.setCustomerUserId(SuperWebviewLoginActivity.this);
				}catch (JSONException e){
					e.printStackTrace();
				}
			} else{
				return true;
			}
			return true;
		}else if("registerSuccess".equals(name)){
			// Same flow as newLoginSuccess, except that the source passed to loginSuccess is
			// "Register" and a different tracking event is sent.
			Object obj = context.optObject("extra");
			LogUtil.e("newLoginSuccess"+ obj);
			JSONObject jsonObject = null;
			if(obj!=null){
				try{
					jsonObject = new JSONObject(obj.toString());
					String env=jsonObject.getString("env");
					String accessToken=jsonObject.getString("accesstoken");
					String ec_token=jsonObject.getString("ec_token");
					String phoneNum=jsonObject.getString("phoneNum");
					String phonePwsd=jsonObject.getString("phonePwsd");
					LogUtil.e("phoneNum: " +phoneNum);
					JSONObject bodyjson=jsonObject.getJSONObject("body");
					UserHelper.getInstance(this).setenv(env);
					UserHelper.getInstance(this).setAccountToken(accessToken);
					UserHelper.getInstance(this).setEcToken(ec_token);
					loginSuccess(bodyjson.toString(),phoneNum,phonePwsd,"Register");

					AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewLoginActivity.this, "af_complete_registration");
					AppsFlyerUtil.setCustomerUserId(SuperWebviewLoginActivity.this);
				}catch (JSONException e){
					e.printStackTrace();
				}
			} else{
				return true;
			}
			return true;
		} else if("cancelLogin".equals(name)){
			// Closes the screen without storing anything.
			finish();
			return true;
		}else if("GoNativeWeb".equals(name)){
			// Requires webUrl, type and title. If any is missing, the catch returns without
			// navigating; otherwise GoBannd chooses the target screen from type.
			Object obj = context.optObject("extra");
			try{
				JSONObject extra = new JSONObject(obj.toString());
				content = extra.getString("webUrl");
				type = extra.getString("type");
				title = extra.getString("title");
			}catch( Exception e){
				e.printStackTrace();
				return true;
			}
			GoBannd(content,type,title);
			return true;
		}
		return true;
	}






	//成功后回调
	public void loginSuccess(String userBean,String phoneNum,String phonePwsd,String source){
		// Maps the body JSON into UserBean. A null bean or any result other than "0" stores
		// nothing and leaves the screen open. On "0", getUserInfo() is dereferenced three times,
		// so the body must include user info.
		Gson gson = new Gson();
		UserBean bean = gson.fromJson(userBean, UserBean.class);
		if(bean!=null){
			if ("0".equals(bean.getResult())) {
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setSid(bean.getSid());
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setEncryptMid(bean.getUserInfo().getEncryptMid());
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setIsNew("new");
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setMemberId(bean.getUserInfo().getMemberid());
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setGoMyView("true");
				UserHelper.getInstance(SuperWebviewLoginActivity.this).setPhone(bean.getUserInfo().getPhone());

				AuserBean=bean;
				// The stored value is phoneNum + "&Login&" + phonePwsd; for example "100" and "pw"
				// give "100&Login&pw". If either part is empty, an empty string is stored instead.
				if(!"".equals(phoneNum)&&!"".equals(phonePwsd)){
					SharePreferenceHelper.setLoginInfo(SuperWebviewLoginActivity.this, phoneNum+"&Login&"+phonePwsd);
				}else{
					SharePreferenceHelper.setLoginInfo(SuperWebviewLoginActivity.this, "");
				}
				// The next step depends on source. Register with isJump "1" requests the promotion
				// switch. Any other Register opens the mall page and leaves this screen open.
				// Login requests the coupon service. Any other source only finishes.
				if("Register".equals(source)&&AuserBean!=null&&"1".equals(AuserBean.getIsJump())){//当是注册页面进入普通注册，并且注册后需要直接Jump页面的
					getBigPromotionSwitchJson();
				}else if("Register".equals(source)){
					Intent intent = new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
					// Unlike the goRoot URL, this one has no h5Flag=true parameter.
					intent.putExtra("url", "https://m.dorritor.com/ru/estore/?ecenv="+ UserHelper.getInstance(this).getenv()+"&lang="+UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
					intent.putExtra("code","0");
					intent.putExtra("title",getString(R.string.ShoppingMall));
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}else if("Login".equals(source)){//当进入登录流程时
					getCouponCreate();
				}else{
					finish();
				}
			}
		}
	}

	//请求是否是新用户接口
	private void getBigPromotionSwitchJson() {
		// Shows a loading dialog that both callbacks dismiss, then sends a GET carrying the stored
		// token. Whatever thread runs the callback, posting through mHandler moves the dialog work
		// onto the main thread.
		String ectoken=UserHelper.getInstance(SuperWebviewLoginActivity.this).getEcToken();
		String requestUrl = "https://www.dorritor.com/ru/estore/"+"data/big_promotion_switch.json";
		LogUtil.e("requestUrl: " + requestUrl);
		DialogTools.getInstance().showLoadingDialog(this);
		HttpUtils.doGETHttpReqeust(requestUrl, ectoken, SuperWebviewLoginActivity.this, new HttpUtils.StringCallback() {
			@Override
			public void onSuccess(String response) {
				DialogTools.getInstance().dismissLoadingdialog();
				LogUtil.e("onSuccess: " + response);
				com.alibaba.fastjson.JSONObject result= JSON.parseObject(response);
				// A response without newMemberSwitch gives null, which is not "Y", so the screen
				// closes just as it does for "N".
				String newMemberSwitch=result.getString("newMemberSwitch");
				if("Y".equals(newMemberSwitch)){
					Message message=new Message();
					message.what=1;
					mHandler.sendMessage(message);
				}else{
					finish();
				}
				LogUtil.e("newMemberSwitch>>>>>"+newMemberSwitch);
			}

			@Override
			public void onFailure(int exceptionType, Exception exception) {
				DialogTools.getInstance().dismissLoadingdialog();
				LogUtil.e("onFailure: " + exception.getMessage());
				finish();
			}
		});
	}



	//查询是否为新会员优惠券用户，完成后关闭页面
	public void getCouponCreate() {
		String env=UserHelper.getInstance(SuperWebviewLoginActivity.this).getenv();
		String  ectoken = UserHelper.getInstance(SuperWebviewLoginActivity.this).getEcToken();
		if("idc".equals(env)){
		}else if("cloud".equals(env)){
		}else{
		}
		// The response body is only logged. Success and failure both dismiss the dialog and close
		// the screen, so the result never changes navigation.
		String requestUrl = "https://d.dorritor.com/ru/estore/"+"hmall-promotion-service/sale/coupon/isAppNewCouponUser"+"/ru_RU";
		LogUtil.e("requestUrl: " + requestUrl);
		DialogTools.getInstance().showLoadingDialog(this);
		HttpUtils.doGETHttpReqeust(requestUrl, ectoken, SuperWebviewLoginActivity.this, new HttpUtils.StringCallback() {
			@Override
			public void onSuccess(String response) {
				DialogTools.getInstance().dismissLoadingdialog();
				LogUtil.e("onSuccess: " + response);
				finish();
			}

			@Override
			public void onFailure(int exceptionType, Exception exception) {
				DialogTools.getInstance().dismissLoadingdialog();
				LogUtil.e("onFailure: " + exception.getMessage());
				finish();
			}
		});
	}




	/**
	 * Holds the last helper passed to requestNetData and stays null until the first non-null call.
	 */
	protected ConnectNetHelper connectNetHelper = null;
	/**
	 * A null helper returns at once and keeps the previous one. Otherwise the helper is stored, a
	 * loading dialog is shown if it asks for one, and MyDataRequestTask runs with the Apache API
	 * type followed by the helper's parameters, parser, server URL and model, in that order.
	 */
	public void requestNetData(ConnectNetHelper connectNetHelper) {
		if (connectNetHelper == null) {
			return;
		}
		this.connectNetHelper = connectNetHelper;
		// 显示等待框
		if (this.connectNetHelper.isShowDialog()) {
			DialogTools.getInstance().showLoadingDialog(SuperWebviewLoginActivity.this);
		}
		new MyDataRequestTask(SuperWebviewLoginActivity.this, connectNetHelper).execute(
				NetworkWrapperFactory.API_TYPE_APACHE,
				this.connectNetHelper.initParameter(),
				this.connectNetHelper.initParser(),
				this.connectNetHelper.initServerUrl(),
				this.connectNetHelper.getModel());
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume with a login, the same token and env object is sent twice, first as
		// LoginSuccess and then as wxPayBack.
		if (UserHelper.getInstance(SuperWebviewLoginActivity.this).isLogin()){
			String ectoken = UserHelper.getInstance(SuperWebviewLoginActivity.this).getEcToken();
			String env = UserHelper.getInstance(SuperWebviewLoginActivity.this).getenv();
			JSONObject  jsonObject = new JSONObject();
			try{
				jsonObject.put("ectoken", ectoken);
				jsonObject.put("env", env);

			}catch(Exception e){
			}
			sendEventToHtml5("LoginSuccess", jsonObject);
			sendEventToHtml5("wxPayBack", jsonObject);
		}
	}

	/**
	 * Builds an intent from the type code string and starts it only if one was built. Codes 53,
	 * 55, 56, 58, 60, 61, 62, 65 and 66, and any unknown code, start nothing. Codes 50, 52, 51, 54
	 * and 57 open WebViewContentActivity; 59, 63 and 64 open WebViewContentActivityBack. The
	 * ectoken read here is not passed on.
	 */
	public void GoBannd(String url,String type,String title){
		String env=UserHelper.getInstance(this).getenv();
		String  ectoken = UserHelper.getInstance(this).getEcToken();
		String lang = UserHelper.getLanguage(this);
		Intent intent=null;
		if("50".equals(type)||"52".equals(type)){
			//调用商品h5的具体页面
			intent= new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			intent.putExtra("url","https://m.dorritor.com/ru/estore/home/c_mobile/"+url+"?h5Flag=true&ecenv="+env+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("code","0");
			intent.putExtra("title",title);//标题
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}else if("51".equals(type)){
			intent =new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

			// Code 51 uses the same query string, but places url directly under home/ and passes
			// type instead of code.
			intent.putExtra("url","https://m.dorritor.com/ru/estore/home/"+url+"?h5Flag=true&ecenv="+env+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("type",type);
			intent.putExtra("title",title);//标题
		}else if("53".equals(type)){

		}else if("54".equals(type)){
			//搜索结果
			intent =new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// url is inserted as the description query value exactly as given.
			intent.putExtra("url","https://m.dorritor.com/ru/estore/search?description="+url+"&h5Flag=true&ecenv="+env+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("type",type);
			intent.putExtra("title",title);//标题
		}else if("55".equals(type)){

		}else if("56".equals(type)){

		}else if("57".equals(type)){//商城首页
			intent= new Intent(SuperWebviewLoginActivity.this, WebViewContentActivity.class);
			// Code 57 ignores url and title and always opens the mall root with the mall title
			// from resources.
			intent.putExtra("url","https://m.dorritor.com/ru/estore/?h5Flag=true&ecenv="+env+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("code","0");
			intent.putExtra("title",getString(R.string.ShoppingMall)
			);//标题
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}else if("58".equals(type)){

		}else if("59".equals(type)){//收件箱
			intent= new Intent(SuperWebviewLoginActivity.this, WebViewContentActivityBack.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Code 59 ignores url and always opens the inbox page, passing type and the given
			// title.
			intent.putExtra("url", "https://m.dorritor.com/ru/estore/inbox?h5Flag=true&ecenv="+env+"&lang="+lang+"&version=1.6.0.0&type=android");
			intent.putExtra("type",type);
			intent.putExtra("title",title);//标题
		}else if("60".equals(type)){

		}else if("61".equals(type)){

		}else if("62".equals(type)){

		}else if("63".equals(type)){
			//其他H5页面
			if(url.indexOf("https://m.dorritor.com/ru/estore/")!=-1){
					//包含商城站点前缀
					String [] weburl=url.split("https://m.dorritor.com/ru/estore/");
					LogUtil.e("url："+"https://m.dorritor.com/ru/estore/");

					if(2==weburl.length){
						String prefix=weburl[0];//站点前缀之前的部分
						String suffix=weburl[1];//站点前缀之后的页面地址
						if("".equals(prefix)){
							if(url.indexOf("h5Flag=true")!=-1){
								url=url+"&ecenv="+env+"&version=1.6.0.0&type=android";
							}else{
								if(url.indexOf("?")!=-1){
									url="https://m.dorritor.com/ru/estore/"+suffix+"&ecenv="+env+"&version=1.6.0.0&type=android";
								}else{
									url="https://m.dorritor.com/ru/estore/"+suffix+"?ecenv="+env+"&version=1.6.0.0&type=android";
								}
							}
						}else{
							LogUtil.e("url111111："+"");
						}
					}else{
						LogUtil.e("超过3个");
					}
			}else{
				//不包含商城站点前缀
				LogUtil.e("不包含AcmeH5");
			}
			LogUtil.e("url: "+url);
			intent= new Intent(SuperWebviewLoginActivity.this, WebViewContentActivityBack.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", url);
			intent.putExtra("type",type);
			intent.putExtra("title",title);//标题
		}else if("64".equals(type)){
			//跳转店铺页面
			intent= new Intent(SuperWebviewLoginActivity.this, WebViewContentActivityBack.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Code 64 passes url as storeId and title as shopName, not as url and title, and adds
			// superview "true".
			intent.putExtra("storeId", url);
			intent.putExtra("type",type);
			intent.putExtra("shopName",title);
			intent.putExtra("superview","true");
		}else if("65".equals(type)){

		}else if("66".equals(type)){

		}
		// Skipping a null intent keeps the empty and unknown codes from reaching startActivity.
		if(intent!=null){
			startActivity(intent);
		}
	}
	/**
	 * Shows the newcomer gift dialog. Both buttons dismiss it and finish this screen. The open
	 * button first starts SuperWebviewActivity on a bundled asset page, passing the stored token
	 * as ecid and the env.
	 */
	private void RegisterPictureDialogShow(final Context context){
		final NewcomerGiftDialog newcomerGiftDialog=new NewcomerGiftDialog(context, R.drawable.newcomercoupon, R.drawable.close_white);

		newcomerGiftDialog.setCanceledOnTouchOutside(false); //外部点击不取消
		newcomerGiftDialog.show();
		//设置你“去领取”的监听
		newcomerGiftDialog.setClicklistener(new NewcomerGiftDialog.ClickListenerInterface() {
			@Override
			public void doOpenNewcomerGift() {
				newcomerGiftDialog.dismiss();
				String  ectoken = UserHelper.getInstance(context).getEcToken();
				String env=UserHelper.getInstance(context).getenv();
				Intent intent=new Intent(context,SuperWebviewActivity.class);
				intent.putExtra("startUrl","file:///android_asset/widget/html/coupon_win.html");
				intent.putExtra("ecid",ectoken);
				intent.putExtra("env",env);
				startActivity(intent);
				finish();
			}

			@Override
			public void doCancel() {
				newcomerGiftDialog.dismiss();
				finish();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread. Only what == 1, which is
	 * sent by getBigPromotionSwitchJson, triggers the dialog; other messages are passed to the
	 * superclass only.
	 */
	Handler mHandler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg){
			if(msg.what==1){
				RegisterPictureDialogShow(SuperWebviewLoginActivity.this);
			}
			super.handleMessage(msg);
		}
	};

}
