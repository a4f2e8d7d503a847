/*
 * Runs a JavaScript-enabled WebView screen and connects the loaded page to native navigation,
 * login, language, analytics and Google Pay. The page calls methods on the object registered under
 * the name "android"; each call posts a numbered message to mHandler, which does the work on the
 * main thread. process() relies on webView and title having been assigned by initPageView(), reads
 * the launch extras, adds tracking query parameters and session cookies, then loads the page. A
 * payment runs in this order: message 11 calls requestPayment, the result arrives in
 * onActivityResult, a worker thread posts the token to the backend, and message 20 loads the URL
 * it returns. The leftBack button and the hardware back key use the same rules to leave the
 * screen.
 */
package com.dorritor.ru.catalogue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.Gson;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.BankBean;
import com.dorritor.ru.catalogue.bean.BindBean;
import com.dorritor.ru.catalogue.bean.payMentBean;
import com.dorritor.ru.catalogue.bean.sberBankGooglePayBean;
import com.dorritor.ru.catalogue.common.AppConstant;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MyWebViewDownLoadListener;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.google.GooglePay;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.HandeNetHeaderHelper;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.json.JSONException;

public class WebViewContentActivityBack extends UniqloBaseActivity implements View.OnClickListener {
	/**
	 * Request code that links the AutoResolveHelper call in requestPayment to its branch in
	 * onActivityResult; it must differ from 100, which the scanner result uses.
	 */
	private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 42;
	private WebView webView;
	private RelativeLayout leftBack, RightClose, goHome;
	private TextView rightBtn, title;
	CustomDialog msimpleDialog;
	private ConnectNetHelper netHelper;
	/**
	 * Holds the launch URL after process() has added the tracking parameters; onResume reloads it
	 * after login and editTitle copies it into memberUrl.
	 */
	private String url = "";
	/**
	 * Holds the raw "url" extra with nothing appended, so a failed payment (message 10) can hand
	 * the original link to the failure page.
	 */
	private String payMentUrl = "";
	/**
	 * The value "HkPayMent" marks a payment launch: process() then reads the order extras, and
	 * backing out with no web history opens the shop home page instead of just finishing.
	 */
	private String type = "";
	private String ecToken;
	private String env;
	private String language;
	/**
	 * URL-encoded JSON from the launch intent; message 11 decodes it and reads "parentId" from it
	 * into OrderNumber.
	 */
	private String orderPayParams = "";
	/**
	 * Set by message 11 before the Google Pay sheet opens and read back in onActivityResult, so it
	 * has to be filled before the sheet returns.
	 */
	private String OrderNumber = "";
	private String urlNoTime = "";
	/**
	 * When this is "0", backing out with no web history simply finishes, with no keyboard hiding
	 * and no redirect.
	 */
	private String registertype = "";
    private String editTitle ="";
	/**
	 * When this is "true", backing out with no web history reopens the shop home page, the same as
	 * a payment launch.
	 */
	private String IsJump="";
	private String totalAmount="";
	private String isfromMyorder="";
	private String message="";
	/**
	 * Set to "1" only by message 1. onResume then swaps in the fresh token cookie once the user is
	 * logged in and resets it to "0".
	 */
	private String isgologin="0";
	/**
	 * Raised in onResume so that the next onPageFinished clears the back stack, which stops back
	 * navigation from returning to pages loaded before login.
	 */
	private Boolean needClearHistory = false;
	/**
	 * Cleared after the first post-login refresh in onResume, so that refresh happens at most once
	 * for each instance of this activity.
	 */
	private Boolean isAddCookie = true;

	private String mobileNumber ="";
	private String username="";
	private String userid="";
	private String Email="";

    //在线客服的ID
	public String settingid = "";
	//会员中心链接
	public String memberUrl = "";

	/**
	 * Sent as key2 and storeId with a product-detail request, but only when the current page URL
	 * contains "store_all_wares".
	 */
	public String storeCode = "";
	public String titleName = "";
	/**
	 * Parsed from the totalAmount string in message 11; for example "1299.50" becomes 1299.5,
	 * which goes into the payment bean as the amount.
	 */
	public double OrderAmount = 0;
	/**
	 * When not null, this and addressId are written as extra cookies next to the token in
	 * process() and onResume.
	 */
	public String pickupAddress = "";
	public String addressId = "";

	/**
	 * Shows the message field as a short toast for what 0. Returning false lets Handler's own
	 * handleMessage run after this callback.
	 */
	private  Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					Toast.makeText(WebViewContentActivityBack.this,message,Toast.LENGTH_SHORT).show();
					break;
			}
			return false;
		}
	});


	@Override
	public void onClick(View v) {
		// Dispatches taps from the four header views registered in initPageViewListener.
		switch (v.getId()) {
		case R.id.RightClose:
            finish();
			break;
		case R.id.goHome:
			//判断这个字符串里面含不含有问号，如果含有问号直接拼接，如果没有拼接问号
			String login_YiMatoken = UserHelper.getInstance(this).getYimaToken();
			String content = url;
			if(content.indexOf("?") !=-1){
				content = "https://member.example/ru/view/member.php?lang=ru&channel=app&token="+login_YiMatoken+"&top=hide";
			}else{
				content = "https://member.example/ru/view/member.php?lang=ru&channel=app&token="+login_YiMatoken+"&top=hide";
			}
			webView.loadUrl(content);
			break;
		case R.id.leftBack:
			// Steps back through web history first; only when that is empty does the screen leave,
			// following the same rules as onKeyDown.
			if (!webView.canGoBack()) {
				if ("0".equals(registertype)) {
					finish();
				} else {
					// 强制隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only when a view has focus and a window token;
					// otherwise hideSoftInputFromWindow has no window to act on.
					if (imm.isActive() && getCurrentFocus() != null) {
						if (getCurrentFocus().getWindowToken() != null) {
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}

					// The payment flow and IsJump both open the shop home page, built from the
					// current env and language, before finishing, so the user lands on the shop
					// and not on the previous screen.
					if("HkPayMent".equals(type)){
						final String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
						Intent intent2 = new Intent();
						intent2.setClass(WebViewContentActivityBack.this, WebViewContentActivity.class);
						intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(WebViewContentActivityBack.this).getenv()+"&lang="+language+"&version=1.6.0.0&type=android");
						intent2.putExtra("code", "0");
						intent2.putExtra("title", getString(R.string.ShoppingMall));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent2);
						finish();
					}else if("true".equals(IsJump)){
						final String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
						Intent intent2 = new Intent();
						intent2.setClass(WebViewContentActivityBack.this, WebViewContentActivity.class);
						intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(WebViewContentActivityBack.this).getenv()+"&lang="+language+"&version=1.6.0.0&type=android");
						intent2.putExtra("code", "0");
						intent2.putExtra("title", getString(R.string.ShoppingMall));
						intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent2);
						finish();
					}else{
						finish();
					}

				}
			} else {
				webView.goBack();
			}

			break;
		case R.id.rightBtn:
			// Opens the scanner with type 0 and without waiting for a result, unlike message 19,
			// which asks for a result under request code 100.
			Intent intent = new Intent(this, CaptureActivityPortrait.class);
			intent.putExtra("type", 0);
			intent.putExtra("intentType",1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Runs each bridge call from the page on the main thread. JavascriptInterface methods are
	 * called on a WebView background thread, and the payment worker thread also posts here, so all
	 * UI and WebView work happens in this switch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Token, env and language are read again for every message so that each intent carries
			// the current login state, even after a login or a language change.
			ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
			env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
			language = UserHelper.getLanguage(WebViewContentActivityBack.this);
			LogUtil.e("h5发过来的消息: "+msg.what);
            // When the screen title equals this fixed string, every bridge message is dropped and
            // the page cannot navigate natively.
            if (!"Политика конфиденциальности".equals(titleName)){
                switch (msg.what) {
                    case 0:/* 商品详情 */

                        // For message 0, msg.obj holds the product code that the detail page
                        // receives as key1.
                        String productCode = msg.obj.toString();
                        Intent intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
                        intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                        intent.putExtra("key1", productCode);
                        intent.putExtra("ecid", ecToken);
                        intent.putExtra("env", env);
                        intent.putExtra("lan", language);
                        if (webView.getUrl().indexOf("store_all_wares") != -1) {
                            intent.putExtra("key2", storeCode);
                            intent.putExtra("addressId", "");
                            intent.putExtra("showAddress", titleName);
                            intent.putExtra("storeId", storeCode);
                            LogUtil.e("........."+storeCode);
                        }
                        startActivity(intent);
                        break;

                    case 1:/* 去登陆 */
                        // Login started here is followed up in onResume; cases 4, 5 and 6 open the
                        // login page without setting this flag, so they get no cookie refresh.
                        isgologin = "1";
                        goLoginPage();
                        break;
                    // Messages 2 and 7 are accepted but do nothing.
                    case 2:/* 去不同门店购买商品 */
                        break;
                    case 3:/* 去附近店铺 */
                        intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
                        intent.putExtra("startUrl", "file:///android_asset/widget/html/near_storeList_win.html");
                        intent.putExtra("env", env);
                        intent.putExtra("ecid", ecToken);
                        intent.putExtra("lan", language);
                        startActivity(intent);
                        break;
                    case 4:/* 去购物车 */
                        // The cart and account pages require a logged-in user; otherwise the login
                        // page opens with the saved credentials.
                        if (UserHelper.getInstance(WebViewContentActivityBack.this).isLogin()) {
                            intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
                            intent.putExtra("startUrl", "file:///android_asset/widget/html/shopping_cart_win.html");
                            intent.putExtra("ecid", ecToken);
                            intent.putExtra("env", env);
                            intent.putExtra("lan", language);
                            startActivity(intent);
                        } else {
                            goLoginPage();
                        }

                        break;
                    case 5:/* 进入我的uniqlo */
                        if (UserHelper.getInstance(WebViewContentActivityBack.this).isLogin()) {
                            intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
                            intent.putExtra("startUrl", "file:///android_asset/widget/html/my_uniqlo_win.html");
                            intent.putExtra("env", env);
                            intent.putExtra("ecid", ecToken);
                            intent.putExtra("lan", language);
                            startActivity(intent);
                        } else {
                            goLoginPage();
                        }
                        break;
                    case 6:/* 跳到注册页 */
                        goLoginPage();
                        break;
                    case 7:/* 去NT页 */
                        break;
                    case 8:/* 退出登陆 */
                        requestLogout();
                        break;
                    case 9:
                        // Only "en_GB" gets the English locale; any other value switches to
                        // "ru_RU", but the raw value from the page is what gets stored, so "de_DE"
                        // switches to Russian and stores "de_DE".
                        language = msg.obj.toString();
                        //开始切换语言
                        if (language.equals("en_GB")){
                            switchLanguage("en_GB");
                        }else if (language.equals("ru_RU")){
                            switchLanguage("ru_RU");
                        }else {
                            switchLanguage("ru_RU");
                        }
                        //在这个地方就改变语言即可
                        UserHelper.setLanguage(WebViewContentActivityBack.this,language);
                        //再重新跳转到主页
                        finish();
                        Intent intent2 = new Intent();
                        intent2.setClass(WebViewContentActivityBack.this, WebViewContentActivity.class);
                        intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv="+env+"&lang="+language+"&version=1.6.0.0&type=android");
                        intent2.putExtra("code", "0");
                        intent2.putExtra("title", getString(R.string.ShoppingMall));
                        // NEW_TASK with CLEAR_TASK empties the back stack, so no screen left in
                        // the old language stays behind the new shop page.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent2);
                        break;
					// msg.obj is JSON whose success field is compared as the string "true".
					// Success opens the success page with isfromMyorder; any other value opens the
					// failure page with payMentUrl. If parsing fails, the exception is printed and
					// the screen stays open.
					case 10:
						//支付结果
						String json = msg.obj.toString();
						LogUtil.e("1111"+json);
						Gson gson = new Gson();
						try {
							payMentBean bean = gson.fromJson(json, payMentBean.class);
							if("true".equals(bean.getSuccess())){
								//跳支付成功页面
								finish();
								ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
								env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
								intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
								intent.putExtra("startUrl", "file:///android_asset/widget/html/order_payment_success_win.html");
								intent.putExtra("isfromMyorder", isfromMyorder);
								intent.putExtra("ecid", ecToken);
								intent.putExtra("env", env);
								startActivity(intent);
							}else{
								finish();
								//跳支付失败页面,并把支付连接传过去
								intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
								intent.putExtra("startUrl", "file:///android_asset/widget/html/order_payment_fail_win.html");
								intent.putExtra("payMentUrl", payMentUrl);
								startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 11:
						try {
							// Reads the order data from the launch extras, not from msg.obj. The
							// amount goes to requestPayment as the original string, while its
							// parsed double is kept for the backend request.
							org.json.JSONObject orderPay = new org.json.JSONObject(URLunicodeToString(orderPayParams));
							OrderNumber = orderPay.getString("parentId");
							OrderAmount = Double.parseDouble(totalAmount);
							requestPayment(totalAmount);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						break;
					case 12:
						/*goAccountDetail*/
						String accountDetail = msg.obj.toString();
						LogUtil.e("goAccountDetail："+accountDetail);
						// Sends the detail string back to the activity that started this one, with
						// result code 10001 and the extra "goAccountDetail", then closes.
						Intent resultIntent = getIntent();
						resultIntent.putExtra("goAccountDetail", accountDetail);
						setResult(10001, resultIntent);
						finish();
						break;
					case 13:
						finish();
					break;
					case 14:
						//我的收藏
						intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
						intent.putExtra("startUrl", "file:///android_asset/widget/html/collection_win.html");
						intent.putExtra("ecid", ecToken);
						intent.putExtra("env", env);
						intent.putExtra("lan", language);
						startActivity(intent);
						break;
					case 15:
						//获取设备信息
						String imei = UniqloTools.getImei(WebViewContentActivityBack.this);
						// Coordinates come from the shared AppConstant values and are turned into
						// strings; the JSON goes back to the page by calling its getDeviceInfo
						// function with the object inside single quotes.
						double longitude = AppConstant.LON;
						double latitude = AppConstant.LAT;
						JSONObject deviceInfo = new JSONObject();
						deviceInfo.put("deviceId",imei);
						deviceInfo.put("longitude", longitude+"");
						deviceInfo.put("latitude", latitude+"");
						deviceInfo.put("version","1.6.0.0");
						webView.loadUrl("javascript:getDeviceInfo('"+deviceInfo+"')");
						break;
					case 16:
						/* 商品收藏 */
						String product = msg.obj.toString();
						LogUtil.e("productCollection:"+product);
						// Messages 16 and 17 only record analytics events, with the product code
						// or search text as the event value.
						AppsFlyerUtil.AppsFlyerTrackEvent(WebViewContentActivityBack.this, "af_add_to_wishlist", "af_content_id", product);
						break;
					case 17:
						/* 商品搜索 */
						String search = msg.obj.toString();
						AppsFlyerUtil.AppsFlyerTrackEvent(WebViewContentActivityBack.this, "af_search", "af_search_string", search);

						break;
					case 18:
						/* 是否同意使用Cookie */
						String agreeResult = msg.obj.toString();
						// Only the exact string "agree" stores "true"; any other value, including
						// an empty one, stores "false".
						if ("agree".equals(agreeResult)) {
							UserHelper.setagreeUseCookie(WebViewContentActivityBack.this, "true");
					   } else {
						 	UserHelper.setagreeUseCookie(WebViewContentActivityBack.this, "false");
					   }
						LogUtil.e(agreeResult);
						break;
					case 19:
						/* 扫码 */
						Intent scanIntent = new Intent(WebViewContentActivityBack.this, CaptureActivityPortrait.class);
						scanIntent.putExtra("type", 1);
						scanIntent.putExtra("intentType",1);
						scanIntent.putExtra("xiaoyou",1);
						scanIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivityForResult(scanIntent,100);
						break;
					case 20:
						/*跳转到网页的结果*/
						String sberUrl = msg.obj.toString();
						//跳到这个链接上面
						webView.loadUrl(sberUrl);
						break;
                }
            }

		};
	};

	@Override
	protected void process(Bundle savedInstanceState) {
		// Sets a translucent window format, and the keyboard starts hidden and resizes the layout
		// when shown, so page inputs stay visible.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		if (getIntent() != null) {
           url = getIntent().getStringExtra("url");
           // Both fields read the same extra, but only url is changed below; payMentUrl keeps the
           // original for the failure page.
           payMentUrl = getIntent().getStringExtra("url");
		   type  = getIntent().getStringExtra("type");
		   registertype = getIntent().getStringExtra("registertype");
           editTitle = getIntent().getStringExtra("editTitle");
		   IsJump = getIntent().getStringExtra("IsJump");
		   urlNoTime = getIntent().getStringExtra("urlNoTime");
           storeCode = getIntent().getStringExtra("storeCode");
		   titleName = getIntent().getStringExtra("title");
           pickupAddress = getIntent().getStringExtra("pickupAddress");
           addressId = getIntent().getStringExtra("addressId");
			if(!"".equals(url)){
				if(url.indexOf("appsflyer=true") != -1){
				}else{
					if(url.indexOf("?")!=-1){
						url = url + "&appsflyer=true";
					}else{
						url = url + "?appsflyer=true";
					}
				}
				String media = "utm_medium=mobile_app";
				String source = "utm_source=android";
				if(url.indexOf("utm_medium=mobile_app") != -1){
				}else{
					url = url + "&"+media+"&"+source;
				}
				//设置cookie;
				String ecToken = "ectoken="+UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
				String pickup = "";
				String address = "";
				if (pickupAddress != null){
					pickup = "pickupAddress=" + pickupAddress;
					address = "addressId=" + addressId;
				}
				setCookie(WebViewContentActivityBack.this,url, ecToken,pickup,address);
				LogUtil.e("WebView打开:"+url);
				webView.loadUrl(url);
			}

			if(!"".equals(titleName)){
				title.setText(titleName);
			}
			// Order parameters and the total are read only for a payment launch; message 11
			// depends on them being present.
			if("HkPayMent".equals(type)){
				orderPayParams = getIntent().getStringExtra("orderPayParams");
				totalAmount = getIntent().getStringExtra("totalAmount");
				isfromMyorder = getIntent().getStringExtra("isfromMyorder");
			}

		}
        // Any stored language other than "en_GB" selects the Russian support setting.
        if ("en_GB".equals(UserHelper.getLanguage(WebViewContentActivityBack.this))){
            settingid = "YOUR_EN_KF_SETTING_ID";
        }else {
            settingid = "YOUR_RU_KF_SETTING_ID";
        }
        // Shows the close and home buttons and remembers the launch URL as the member page.
        if ("true".equals(editTitle)){
			RightClose.setVisibility(View.VISIBLE);
			goHome.setVisibility(View.VISIBLE);
			memberUrl = url;
        }
		// Builds the Google Pay client for the production environment. requestPayment uses it, so
		// it must exist before the page can post message 11.
		mPaymentsClient =
				Wallet.getPaymentsClient(
						this,
						new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build());
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_webviewcontentback;

	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		RightClose = (RelativeLayout) findViewById(R.id.RightClose);
		goHome = (RelativeLayout) findViewById(R.id.goHome);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		leftBack.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.webView);
		// Resumes the WebView's timers and processing as soon as it is found, before any page
		// loads.
		webView.onResume();
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持js弹窗
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSupportMultipleWindows(true); // 支持多窗口
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true); // 允许定位
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓存大小
        // LOAD_NO_CACHE makes every load go to the network even though app cache and DOM storage
        // are turned on.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // File access is turned off for pages; the bundled asset pages are shown by other
        // activities.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setDownloadListener(new MyWebViewDownLoadListener(this));
		// Multiple windows are enabled above, so window.open and target=_blank come here. A
		// throwaway WebView is handed back through the transport; its client sends the first URL
		// it is asked to open into the main webView. The new view is never added to the layout.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				WebView newWebView = new WebView(WebViewContentActivityBack.this);
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						LogUtil.e("miao", "将拦截到url交由第一个WebView打开:"+url);
						webView.loadUrl(url);
						return true;
					}

				});
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				// Sending the message completes the transport handshake; returning true tells the
				// WebView that a window was supplied.
				resultMsg.sendToTarget();
				return true;
			}
		});
		// Adds an app marker to the default user agent so pages can tell they run inside this app.
		String ua = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(
				ua + "; UniqloApp; AndroidApp");
		// Checks run in order, and the first match wins: a non-http scheme, then "toapp=1", then
		// "?productCode=", then "product?pid=", then "account/favorites". Returning true means the
		// app handled the URL and the WebView will not load it.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				LogUtil.e("加载监听："+url);
				WebView.HitTestResult hitTestResult = webView.getHitTestResult();
				int hitType = 0;
				if(hitTestResult!=null) {
					hitType = hitTestResult.getType();
				}
				// Sends a URL with any non-http scheme (tel:, intent-style links and the like) to
				// the system as ACTION_VIEW. Failures such as having no handler are swallowed, and
				// the WebView never tries to load the URL.
				if (!url.startsWith("http")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				} else if (url.contains("toapp=1")) {
					/* 商品详情 */
					int pid = url.indexOf("pid=")+4, end = url.indexOf("&", pid);
					String ids = url.substring(pid, end == -1 ? url.length() : end);
					String productCode = "";
					if (ids.length() > 13) {
						productCode = ids.substring(0, 14);
					} else {
						productCode = ids;
					}
					String ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
					String env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
					String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
					Intent intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
					intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
					intent.putExtra("key1", productCode);
					intent.putExtra("ecid", ecToken);
					intent.putExtra("env", env);
					intent.putExtra("lan", language);
					startActivity(intent);
					return true;
				}else if (url.contains("?productCode=")) {
					/* 商品详情 */
					String ids = url.substring(url.indexOf("productCode=")+12,url.length());
					String productCode = "";
					if (ids.length() > 13) {
						productCode = ids.substring(0, 14);
					} else {
						productCode = ids;
					}
					LogUtil.e("?productCode="+productCode);
					String ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
					String env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
					String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
					Intent intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
					intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
					intent.putExtra("key1", productCode);
					intent.putExtra("ecid", ecToken);
					intent.putExtra("env", env);
					intent.putExtra("lan", language);
					startActivity(intent);
					return true;
				}else if (url.contains("product?pid=")) {
					/* 商品详情 */
					String ids = url.substring(url.indexOf("pid=")+4,url.length());
					String productCode = "";
					if (ids.length() > 13) {
						productCode = ids.substring(0, 14);
					} else {
						productCode = ids;
					}
					LogUtil.e("product?pid="+productCode);
					String ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
					String env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
					String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
					Intent intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
					intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
					intent.putExtra("key1", productCode);
					intent.putExtra("ecid", ecToken);
					intent.putExtra("env", env);
					intent.putExtra("lan", language);
					startActivity(intent);
					return true;
				}else if(url.contains("account/favorites")){
					 /* 收藏*/
						if (UserHelper.getInstance(WebViewContentActivityBack.this).isLogin()) {
							String ecToken = UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
							String env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
							String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
							Intent intent = new Intent(WebViewContentActivityBack.this, SuperWebviewActivity.class);
							intent.putExtra("startUrl", "file:///android_asset/widget/html/collection_win.html");
							intent.putExtra("ecid", ecToken);
							intent.putExtra("env", env);
							intent.putExtra("lan", language);
							startActivity(intent);
						}else{
							goLoginPage();
						}
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.e("开始加载url:"+url);
			}

			/*
			 * 当网页加载完成
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.e("加载完成url:"+url);
				findViewById(R.id.ProgressBar01).setVisibility(View.GONE);
				if(needClearHistory){
					needClearHistory = false;
					view.clearHistory();
				}
			}
		});
		// From API 11 a setting hides the on-screen zoom buttons; older versions need the
		// reflection in setZoomControlGone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		}else{
			setZoomControlGone(webView);
		}
		/** 以下通过Android去跳转，即接收参数 */
		webView.addJavascriptInterface(new MyJavaScriptInterface(), "android");
	}

	private void goLoginPage() {
	//先取到sharepreference中的账号密码，然后登陆
		String loginInfo = SharePreferenceHelper.getLoginInfo(WebViewContentActivityBack.this);
		String phone ="";
		String psw ="";
		if ("" != loginInfo){
			if (loginInfo.indexOf("&Login&") != -1){
				String[] loginParts = loginInfo.split("&Login&", -1);
				if (loginParts != null && loginParts.length != 0){
					phone = loginParts[0];
					psw = loginParts[1];
				}
			}
		}
		// The login page receives empty ecid and env together with the saved phone and password.
		// The "isWebLogin" flag marks that login was started from a web page.
		Intent intent2 = new Intent();
									intent2.setClass(WebViewContentActivityBack.this, SuperWebviewLoginActivity.class);
									intent2.putExtra("startUrl","file:///android_asset/widget/html/login_win.html");
									intent2.putExtra("ecid", "");
									intent2.putExtra("env", "");
									intent2.putExtra("phone", phone);
									intent2.putExtra("psw", psw);
									intent2.putExtra("isWebLogin","true");
									intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent2);
	}

	@Override
	protected void initPageViewListener() {
		// All four header views go to onClick, which tells them apart by id.
		leftBack.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		RightClose.setOnClickListener(this);
		goHome.setOnClickListener(this);
	}

	// 隐藏webview缩放按钮
	public void setZoomControlGone(View view) {
		// Replaces WebView's private zoom controller with one whose controls are already hidden.
		// If the field cannot be found, the view is left unchanged.
		Field field;
		field = null;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field == null) {
			return;
		}
		field.setAccessible(true);
		ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
		mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
		try {
			field.set(view, mZoomButtonsController);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

    /**
     * 解析 openapp.yekmobile:// 链接
     */
    public HashMap<String, String> urlParser(String uri) {
            // The part before the first "?" becomes viewtype; in the part after it, "content=" and
            // "icontent" are removed. For example, prefix + "detail?content=123" gives viewtype
            // "detail" and content "123". Both spellings of the scheme prefix are removed before
            // splitting.
            HashMap<String, String> result_map = new HashMap<String, String>();
            if (UniqloTools.isNull(uri)
                            && uri.toLowerCase().startsWith("openapp.yekmobile://")) {
            String content = uri.replace("openApp.yekMobile://", "")
                            .replace("openapp.yekmobile://", "");
                String[] parts = content.split("[?]");
                if (parts != null && parts.length > 1) {
                        result_map.put("viewtype", parts[0]);
                        result_map.put("content",
                            parts[1].replace("content=", "").replace("icontent", ""));
                }
        }
        return result_map;
     }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops loading, clears history and cache (disk files too), and loads a blank page before
		// dropping the reference.
		if (null != webView) {
			webView.stopLoading();
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a login that message 1 started, this reissues the current URL, resets the cookies
		// with the new token and loads the launch URL; the last loadUrl replaces the reload.
		// needClearHistory then lets onPageFinished remove the pages from before login.
		if(isgologin.equals("1")){
			if(UserHelper.getInstance(WebViewContentActivityBack.this).isLogin()){
				if (isAddCookie){
					String env = UserHelper.getInstance(WebViewContentActivityBack.this).getenv();
					String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
					//登录后将cookie中的token值给换掉
					needClearHistory = true;
					String ecToken = "ectoken="+UserHelper.getInstance(WebViewContentActivityBack.this).getEcToken();
					String pickup = "";
					String address = "";
					if (pickupAddress != null){
						pickup = "pickupAddress=" + pickupAddress;
						address = "addressId=" + addressId;
					}
					String urlIsReload = webView.getUrl();
					webView.loadUrl(urlIsReload);
					setCookie(WebViewContentActivityBack.this,url, ecToken,pickup,address);
					webView.loadUrl(url);
					isgologin = "0";
					isAddCookie = false;
				     }
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * URL解码(utf-8)
	 * @param unicodeStr
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String URLunicodeToString(String unicodeStr)
			throws UnsupportedEncodingException {
				// Plain URL decoding as UTF-8: "%7B%22parentId%22%3A%22A1%22%7D" becomes
				// {"parentId":"A1"}, and "+" becomes a space.
				return URLDecoder.decode(unicodeStr, "utf-8");
	}

	//退出登录
	public void requestLogout(){
		// Posts an empty parameter map to the logout endpoint. Only on success is the loading
		// dialog dismissed and the local session cleared; the failure listener does nothing.
		String path = "https://event.example/ru/ru_cms_api/api/member/loginout";
		HashMap<String,String> map = new HashMap<>();
		requestNetData(new CommonNetHelper(this, path, map, new BindBean(), new CommonNetHelper.SuccessListener() {
			@Override
			public void success(Object request) {
				DialogTools.getInstance().dismissLoadingdialog();
				logout();
			}
		}, new CommonNetHelper.DataFailListener() {
			@Override
			public void datafail(ErrorInfo error) {
			}
		},true));
	}

	public void logout (){
		// Clears the stored user, then reopens the shop home page with an empty ecenv, because no
		// logged-in environment is left.
		UserHelper.getInstance(WebViewContentActivityBack.this).loginOut();//清除YiMa用户信息
		Intent intent2 = new Intent(WebViewContentActivityBack.this, WebViewContentActivity.class);
		intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv=&lang="+UserHelper.getLanguage(WebViewContentActivityBack.this)+"&version=1.6.0.0&type=android");
		intent2.putExtra("code", "0");
		intent2.putExtra("title", getString(R.string.ShoppingMall));
		intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent2);
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Only the back key is handled, with the same rules as the leftBack tap. The method
			// returns false for every key and never calls the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!webView.canGoBack()) {
							if ("0".equals(registertype)) {
								finish();
							} else {
									// 强制隐藏键盘
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									if (imm.isActive() && getCurrentFocus() != null) {
											if (getCurrentFocus().getWindowToken() != null) {
												imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
											}
									}
									if("HkPayMent".equals(type)){
										final String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
										Intent intent2 = new Intent();
										intent2.setClass(WebViewContentActivityBack.this, WebViewContentActivity.class);
										intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(WebViewContentActivityBack.this).getenv()+"&lang="+language+"&version=1.6.0.0&type=android");
										intent2.putExtra("code", "0");
										intent2.putExtra("title", getString(R.string.ShoppingMall));
										intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										startActivity(intent2);
										finish();
									}else if("true".equals(IsJump)){
										final String language = UserHelper.getLanguage(WebViewContentActivityBack.this);
										Intent intent2 = new Intent();
										intent2.setClass(WebViewContentActivityBack.this, WebViewContentActivity.class);
										intent2.putExtra("url", "https://shop.example/ru/estore/?h5Flag=true&ecenv="+UserHelper.getInstance(WebViewContentActivityBack.this).getenv()+"&lang="+language+"&version=1.6.0.0&type=android");
										intent2.putExtra("code", "0");
										intent2.putExtra("title", getString(R.string.ShoppingMall));
										intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										startActivity(intent2);
										finish();
									}else{
										finish();
									}
								}
							} else {
									webView.goBack();
				   }
		}
		return false;
	}


	/*Google Pay 的核心代码在这里*/
	private PaymentsClient mPaymentsClient;
	private View mGooglePayButton;
	/**
	 * Asks Google Pay whether the device can pay with the ready-to-pay JSON. The button is shown
	 * only on a true result; a missing request, false or an ApiException leaves it as it was.
	 */
	private void possiblyShowGooglePayButton() {

		final Optional<org.json.JSONObject> isReadyToPayJson = GooglePay.getIsReadyToPayRequest();
		if (!isReadyToPayJson.isPresent()) {
			return;
		}
		final IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
		if (request == null) {
			return;
		}

		Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
		task.addOnCompleteListener(
				new OnCompleteListener<Boolean>() {
					public void onComplete(Task<Boolean> task) {
						try {
							boolean result = task.getResult(ApiException.class);
							if (result) {
								LogUtil.e("show Google as a payment option");

								mGooglePayButton.setOnClickListener(
										new View.OnClickListener() {
											@Override
											public void onClick(View view) {
											}
										});
								mGooglePayButton.setVisibility(View.VISIBLE);

							} else {
								LogUtil.e("hide Google as a payment option");
							}
						} catch (ApiException exception) {
						}
					}
				});
	}

	/**
	 * Requests Google Pay payment data for the given amount.
	 *
	 * @param price
	 */
	public void requestPayment(String price) {
		// The amount is passed on as the page's string. If the helper returns no JSON or the
		// request cannot be built, nothing happens and the page is not told.
		final Optional<org.json.JSONObject> paymentDataRequestJson = GooglePay.getPaymentDataRequest(price);
		if (!paymentDataRequestJson.isPresent()) {
			return;
		}
		PaymentDataRequest request =
				PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

		// Since loadPaymentData may show the UI asking the user to select a payment method, we use
		// AutoResolveHelper to wait for the user interacting with it. Once completed,
		// onActivityResult will be called with the result.
		if (request != null) {
			AutoResolveHelper.resolveTask(
					mPaymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
		}
	}
	/**
	 * Handle a resolved activity from the Google Pay payment sheet.
	 *
	 * @param requestCode Request code originally supplied to AutoResolveHelper in requestPayment().
	 * @param resultCode  Result code returned by the Google Pay API.
	 * @param data        Intent from the Google Pay API containing payment or error data.
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Scanner results come back under code 100. Backslashes are escaped before single quotes
		// so that the backslashes added for quotes are not doubled: it's becomes it\'s inside the
		// JavaScript string literal.
		if(requestCode == 100){
			if (data != null) {
				String imgcode = data.getStringExtra("imgcode");
				// 转义扫描内容，避免拼接进JS字符串时被当作脚本执行
				if (imgcode != null) {
					imgcode = imgcode.replace("\\", "\\\\").replace("'", "\\'");
				}
				webView.loadUrl("javascript:getScanResult('"+imgcode+"')");
			}
		}

		// Only the payment request code is handled below; the scanner code falls to the empty
		// default.
		switch (requestCode) {
			case LOAD_PAYMENT_DATA_REQUEST_CODE:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// The token is read from paymentMethodData.tokenizationData.token in the
						// returned JSON. If that path is missing, token stays empty and the
						// backend request is still sent.
						PaymentData paymentData = PaymentData.getFromIntent(data);
						String json = paymentData.toJson();
						String token = "";
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(json);
							token = jsonObject.getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						/*请求支付*/
						sberBankGooglePayBean payBean = new sberBankGooglePayBean();
						payBean.setOrderNumber(OrderNumber);
						payBean.setSourceOfAmount("FULL_PAY");
						payBean.setPaymentToken(token);
						payBean.setAmount(OrderAmount);
						String netdata = new Gson().toJson(payBean);
						getsberBankGooglePay(netdata);
						break;
					case Activity.RESULT_CANCELED:
						// Nothing to here normally - the user simply cancelled without selecting a
						// payment method.
						LogUtil.e("RESULT_CANCELED");
						break;
					case AutoResolveHelper.RESULT_ERROR:
						Status status = AutoResolveHelper.getStatusFromIntent(data);
						// Log the status for debugging.
						// Generally, there is no need to show an error to
						// the user as the Google Pay API will do that.
						LogUtil.e("status:"+status);
						break;
					default:
						// Do nothing.
						LogUtil.e("Do nothing.:");
				}
				break;
			default:
				// Do nothing.
		}
	}

	/*向后台发送请求拿到支付成功的URL*/
	public void getsberBankGooglePay(final String netdata){
		/*发请求,加Loading*/
		DialogTools.getInstance().showLoadingDialog(WebViewContentActivityBack.this);
		// The network call runs off the main thread while the loading dialog shows. onResquest
		// dismisses it on success, and the catch dismisses it on any failure, including an
		// unparseable response in openBankUrl.
		new Thread(){
			@Override
			public void run() {
				try {
					String data = onResquest(netdata);
					openBankUrl(data);
				} catch (Exception e) {
					e.printStackTrace();
					DialogTools.getInstance().dismissLoadingdialog();
				}
			}
		}.start();
	}

	/**
	 * Called on the worker thread, so it does not touch the WebView. On success the first element
	 * of resp is posted as message 20 to be loaded; on failure the response is only logged.
	 */
	private void openBankUrl(String data) {
		Gson gson = new Gson();
		BankBean bean = gson.fromJson(data,BankBean.class);
		if(bean.isSuccess()){
			String sberUrl = (String) bean.getResp().get(0);
			LogUtil.e("getsberBankGooglePay:"+data);
			Message message = Message.obtain();
			message.obj = sberUrl;
			message.what = 20;
			mHandler.sendMessage(message);
		}else{
			LogUtil.e(data);
		}
	}


	/**
	 * A new client is created for each request and kept in this field.
	 */
	private DefaultHttpClient mHttpClient = null;
	/**
	 * POSTs the JSON string as a UTF-8 body to the endpoint whose last path segment is the current
	 * language, with the shared app headers. The body is read line by line and joined without line
	 * breaks, so "a\nb" comes back as "ab".
	 */
	public String onResquest(String netdata) throws IOException {
		InputStream inputStream = null;
		// httppost连接对象
		String url = "https://api.example/ru/estore/hmall-thirdparty-service/thirdPartyRu/sberBankGooglePay/" + UserHelper.getLanguage(WebViewContentActivityBack.this);
		HttpPost httpPost = new HttpPost(url);
		LogUtil.e("miao",url);
		// 设置请求头
		Map<String, String> headers = HandeNetHeaderHelper.getInstance().initHeader(WebViewContentActivityBack.this);
		setHttpHeaders(httpPost, headers);

		mHttpClient = new DefaultHttpClient();

		// 设置httpPost请求参数
		httpPost.setEntity(new StringEntity(netdata, "UTF-8"));

		HttpResponse httpResponse = null;
		try {
			// 获取HttpResponse实例
			httpResponse = mHttpClient.execute(httpPost);
			httpResponse.getAllHeaders();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (httpResponse != null &&  httpResponse.getStatusLine() != null) {
			httpResponse.getStatusLine().getStatusCode();
		}
		inputStream = httpResponse.getEntity().getContent();


		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuffer stringBuffer = new StringBuffer();
		String line = "";
		while ((line = bufferedReader.readLine()) != null) {
			stringBuffer.append(line);
		}

		String result = stringBuffer.toString();
		LogUtil.e("HttpData", "data:" + result);
		DialogTools.getInstance().dismissLoadingdialog();
		return result;
	}

	private void setHttpHeaders(AbstractHttpMessage request, Map<String, String> params) {
		// Header names are trimmed before use, and setHeader replaces any earlier header with the
		// same name.
		for (String key : params.keySet()) {
			key = key.trim();
			request.setHeader(key, params.get(key));
		}
	}

	public void setCookie(Context context,String url,String ecToken,String pickup,String address) {
		// Session cookies are removed first, so only the new token (plus the pickup and address
		// cookies when given) is set for the URL. CookieSyncManager is created and synced for
		// older platforms that persist cookies through it.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		//移除
		cookieManager.removeSessionCookie();
		//设置
		cookieManager.setCookie(url,ecToken);
		// Pickup and address are added only when pickup is not empty; process() and onResume leave
		// both empty when pickupAddress is null.
		if (!"".equals(pickup)){
			cookieManager.setCookie(url,pickup);
			cookieManager.setCookie(url,address);
		}
		//同步
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * js接口类
	 */
	public class MyJavaScriptInterface {

		/**
		 * 查看产品详情
		 */
		@JavascriptInterface
		public void goProDetail(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			// Each bridge method runs on a WebView background thread, so it only packs its
			// argument into a Message and lets mHandler act on the main thread; message.what
			// chooses the switch case.
			message.obj = msg;
			message.what = 0;
			mHandler.sendMessage(message);
		}

		/**
		 * 去登陆
		 */
		@JavascriptInterface
		public void goLogin(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			// The argument is ignored; message 1 opens the login page and arms the refresh in
			// onResume.
			message.what = 1;
			mHandler.sendMessage(message);
		}

		/**
		 * 去不同门店购买
		 */
		@JavascriptInterface
		public void goStore(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.obj = msg;
			message.what = 2;
			mHandler.sendMessage(message);
		}

		/**
		 * 去附近门店
		 */
		@JavascriptInterface
		public void goNearStore(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.what = 3;
			mHandler.sendMessage(message);
		}

		/**
		 * 去购物车
		 */
		@JavascriptInterface
		public void goShopCart(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.what = 4;
			mHandler.sendMessage(message);
		}

		/**
		 * 去我的Uniqlo
		 */
		@JavascriptInterface
		public void goMyInfo(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.what = 5;
			mHandler.sendMessage(message);
		}

		/**
		 * 去注册
		 */
		@JavascriptInterface
		public void goRegister(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.what = 6;
			mHandler.sendMessage(message);
		}

		/**
		 * 去NT页
		 */
		@JavascriptInterface
		public void goNT(String msg) {
			// 接收待跳站点，在此跳转页面
			Message message = Message.obtain();
			message.what = 7;
			mHandler.sendMessage(message);
		}

		/**
		 * 退出登录
		 */
		@JavascriptInterface
		public void goLogout(String msg){
			Message message = Message.obtain();
			message.what =8;
			mHandler.sendMessage(message);

		}

		/*切换语言*/
		@JavascriptInterface
		public void changeLan(String msg){
			Message message = Message.obtain();
			message.obj = msg;
			message.what =9;
			mHandler.sendMessage(message);
		}


		/*支付结果*/
		@JavascriptInterface
		public void payResult(String msg){
			Message message = Message.obtain();
			message.obj = msg;
			message.what =10;
			mHandler.sendMessage(message);
		}



		/*拉起支付*/
		@JavascriptInterface
		public void openGooglePay(String msg){
			// The argument is placed in obj, but message 11 takes the order number and amount from
			// the launch extras.
			Message message = Message.obtain();
			message.obj = msg;
			message.what =11;
			mHandler.sendMessage(message);
		}

		/*充值明细*/
		@JavascriptInterface
		public void goAccountDetail(String msg){
			Message message = Message.obtain();
			message.obj = msg;
			message.what =12;
			mHandler.sendMessage(message);
		}
		/*返回键*/
		@JavascriptInterface
		public void reqBack(){
			Message message = Message.obtain();
			// Lets the page close this screen directly, with no redirect to the shop.
			message.what = 13;
			mHandler.sendMessage(message);
		}
		/*我的收藏*/
		@JavascriptInterface
		public void goCollect(String string){
			Message message = Message.obtain();
			message.what = 14;
			mHandler.sendMessage(message);
		}

		/*获取设备信息*/
		@JavascriptInterface
		public void reqDeviceInfo(){
			Message message = Message.obtain();
			// The reply goes back to the page through its getDeviceInfo function, not as a return
			// value.
			message.what = 15;
			mHandler.sendMessage(message);
		}

		/*商品收藏*/
		@JavascriptInterface
		public void productCollection(String msg){
			Message message = Message.obtain();
			message.obj = msg;
			message.what = 16;
			mHandler.sendMessage(message);
		}

		/*商品搜索*/
		@JavascriptInterface
		public void productSearch(String search){
			Message message = Message.obtain();
			message.obj = search;
			message.what = 17;
			mHandler.sendMessage(message);
		}

		/*是否同意使用Cookie*/
		@JavascriptInterface
		public void agreeUseCookie(String string){
			Message message = Message.obtain();
			message.obj = string;
			message.what = 18;
			mHandler.sendMessage(message);
		}

		/*扫码*/
		@JavascriptInterface
		public void startScan(){
			Message message = Message.obtain();
			// Starts the scanner for a result; the code comes back to the page through
			// getScanResult.
			message.what = 19;
			mHandler.sendMessage(message);
		}
	}

}
