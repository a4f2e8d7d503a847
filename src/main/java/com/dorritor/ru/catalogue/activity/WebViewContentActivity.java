/*
 * Hosts the shop's mobile site in a WebView and bridges it to native screens. process adds query
 * parameters to the launch URL, stores the login token as a cookie, loads the page and then acts
 * on any deep-link extras in the intent. The WebViewClient sends product, favorites and off-site
 * links to native activities or to the system. Page scripts call the "android" bridge, whose
 * methods post numbered messages that mHandler handles on the main thread. A background fetch
 * fills configPages, which onPageFinished uses to label the current page, and isgologin with
 * isAddCookie make onResume refresh the cookie and reload once after a login.
 */
package com.dorritor.ru.catalogue.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.BindBean;
import com.dorritor.ru.catalogue.bean.PagesBean;
import com.dorritor.ru.catalogue.bean.mobleBean;
import com.dorritor.ru.catalogue.common.AppConstant;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MyWebViewDownLoadListener;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.dialog.NewcomerGiftDialog;
import com.dorritor.ru.catalogue.dialog.NotificationDialog;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.NetHeaderHelper;
import com.dorritor.ru.catalogue.nethelper.YimaTokenNetHelper;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.TimeUtil;
import com.dorritor.ru.catalogue.util.UniqloUtils;
import com.dorritor.ru.catalogue.util.UrlUtil;
import com.dorritor.ru.catalogue.util.httptools.HttpUtils;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;
import com.lanvevan.common.android.tools.ActivityManagerTool;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebViewContentActivity extends UniqloBaseActivity implements View.OnClickListener {
    /**
     * Launch URL after process appends its query parameters. isShopSite takes its host as the
     * reference site for every link check, and onResume overwrites it with the raw intent extra
     * before setting the cookie.
     */
    private String url = "";
    /**
     * Compared with "0" by onClick and onKeyDown; any other value, including null, only adds
     * hiding the soft keyboard before leaving.
     */
    private String registertype = "";

    private TextView title;
    private WebView webView;

    private RelativeLayout leftBack;
    private RelativeLayout RightBack;
    private RelativeLayout leftClose;
    private ImageView ScanImg;

    /**
     * Source tag from the intent. Its push value switches the utm parameters to a push source with
     * a timestamp campaign, in both process and urlOpenActivity.
     */
    private String openForm = "";

    private String message = "";
    /**
     * Set to "1" whenever a login page is opened from a bridge request. onResume refreshes the
     * cookie and reloads only while it is "1", then sets it back to "0".
     */
    private String isgologin = "0";
    /**
     * While true, the next finished page clears the WebView history, so that page becomes the
     * bottom of back navigation. onPageFinished resets it, and onResume sets it again after a
     * login.
     */
    private Boolean needClearHistory = true;
    /**
     * Label of the page currently shown, recomputed by onPageFinished and passed as the "fromList"
     * extra whenever a product detail screen is opened.
     */
    public String nowWebviewUrlType = "";

    /**
     * JSON text of the "pages" object from the remote mobile config. loadMobileConfig writes it on
     * a background thread and onPageFinished reads it; it stays empty until that fetch succeeds,
     * and while empty no page key lookup happens.
     */
    String configPages = "";
    /**
     * Value of the last configPages entry whose key matched a page path. Only a later match
     * overwrites it, so it can carry over to pages that have no entry of their own.
     */
    String pageConfig = "";

    /**
     * Lets the post-login refresh in onResume run at most once for each instance of this activity.
     */
    private Boolean isAddCookie = true;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    public long mExitTime = 0;

    /**
     * Deep-link extras read by urlOpenActivity. Intenttype selects the target screen, and
     * Intentcontent carries the path, product key or URL for that screen.
     */
    private String Intenttype = "";
    private String Intentcontent = "";
    private String Intenttitle = "";

    /**
     * Reloaded from UserHelper at the start of every mHandler message, so each bridge action uses
     * the current token, environment and language.
     */
    private String ec_token;
    private String env;
    private String language;

    /**
     * Both request codes are 0. The camera and storage request uses the second one, and
     * onRequestPermissionsResult matches that same value.
     */
    private static final int BAIDU_READ_PHONE_STATE = 0;
    private static final int UNIQLO_PERMISSIONS = 0;

    private PagesBean pagesBean;
    CustomDialog msimpleDialog;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_webviewcontent;
    }

    /**
     * Both left buttons behave alike: they step back in the WebView history while there is one,
     * and otherwise finish this screen. The right button opens the scanner only when storage and
     * camera are both granted; otherwise it requests them, and the user has to tap again after
     * granting because the result handler does not launch the scanner.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBack:
            case R.id.leftClose:
                if (!webView.canGoBack()) {
                    if ("0".equals(registertype)) {
                        finish();
                    } else {
                        // Hiding the keyboard before finish keeps the input method from staying up
                        // over the next screen. getCurrentFocus and its window token are checked
                        // first because either can be null.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive() && getCurrentFocus() != null) {
                            if (getCurrentFocus().getWindowToken() != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }

                        finish();
                    }
                } else {
                    webView.goBack();
                }
                break;

            case R.id.RightBack:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionsNoCameraLocationSave();
                } else {
                    // Started without a result, unlike the bridge scan in mHandler case 12, so a
                    // code read from here does not come back through onActivityResult.
                    Intent mIntent = new Intent(WebViewContentActivity.this, CaptureActivityPortrait.class);
                    mIntent.putExtra("type", 0);
                    mIntent.putExtra("intentType", 1);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mIntent);
                }

                break;
        }
    }

    /**
     * Asks for both permissions in one request; the outcome arrives in onRequestPermissionsResult
     * under the same request code.
     */
    private void PermissionsNoCameraLocationSave() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, UNIQLO_PERMISSIONS);
    }

    /**
     * Calls webView.loadUrl, so it relies on initPageView having already assigned webView. After
     * queuing the load, it handles deep-link extras, starts the config fetch and decides which
     * one-off dialogs to show.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //设置软件盘和界面自适应
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            registertype = getIntent().getStringExtra("registertype");
            openForm = getIntent().getStringExtra("openForm");

            // The flag parameter goes first, with "?" or "&" depending on whether the URL already
            // has a query, so the utm block can always start with "&". Example: a URL ending in
            // /sale becomes /sale?appsflyer=true&utm_medium=mobile_app&utm_source=android, and
            // /sale?x=1 becomes /sale?x=1&appsflyer=true&utm_medium=…
            if (!"".equals(url)) {
                if (url.indexOf("?") != -1) {
                    url = url + "&appsflyer=true";
                } else {
                    url = url + "?appsflyer=true";
                }
                // A URL that already carries utm_medium=mobile_app keeps its own utm block; the
                // flag parameter above has no such check and is always appended.
                if (url.indexOf("utm_medium=mobile_app") == -1) {
                    if ("FirebasePush".equals(openForm)) {
                        url = url + "&utm_medium=mobile_app&utm_source=push&utm_campaign=" + TimeUtil.UTMTime();
                    } else {
                        url = url + "&utm_medium=mobile_app&utm_source=android";
                    }
                }
                // The token cookie is set before loadUrl so that the first request already carries
                // it. setagreeUseCookie then writes it again, together with the consent cookie,
                // when the user has agreed.
                String ectoken = UserHelper.getInstance(WebViewContentActivity.this)
                        .getEcToken();
                setCookie(WebViewContentActivity.this, url, "ectoken=" + ectoken);

                setagreeUseCookie(url);
                LogUtil.e("URl:" + url);
                webView.loadUrl(url);
            }
        }

        // Deep-link screens start after the main page load is queued, so they open on top of this
        // shop page and back returns here.
        urlOpenActivity();

        requestMobileConfig();

        // The notification prompt appears on the first launch only. The flag is written right
        // after show, so the prompt does not repeat even if the dialog is cancelled.
        if(SharePreferenceHelper.getIsfirst(this)){
            NotificationDialogShow(this);
            SharePreferenceHelper.setIsfirst(this);
        }

        // A logged-in user marked for the repeat gift goes through the promotion switch and then
        // the coupon list. Otherwise the first gift dialog is considered only when this screen was
        // opened from the welcome activity.
        if (UserHelper.getInstance(this).isLogin() && UserHelper.getInstance(this).getNewcomerGiftAgain()) {
            getBigPromotionSwitchJson("NewcomerGiftAgain");
        } else {
            if ("WelcomeActivity".equals(getIntent().getStringExtra("openForm"))) {
                NewComerGiftDialogShow();
            }
        }
    }

    /**
     * Maps Intenttype to a target. "11" and "12" build shop category URLs from Intentcontent, "13"
     * opens the native product page with Intentcontent as its key, and "14" opens Intentcontent as
     * a web page. "15" opens the user center and "16" fetches a membership token, both only when
     * logged in. A null or other type starts nothing. The local ec_token, env and language hide
     * the fields of the same names.
     */
    private void urlOpenActivity() {
        String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
        String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
        String language = UserHelper.getLanguage(this);

        Intenttype = getIntent().getStringExtra("Intenttype");
        Intentcontent = getIntent().getStringExtra("Intentcontent");
        Intenttitle = getIntent().getStringExtra("Intenttitle");
        String push_batch = getIntent().getStringExtra("push_batch");
        // The push batch id is stored only when the intent carries one, so an id stored earlier is
        // kept otherwise.
        if (push_batch != null) {
            SharePreferenceHelper.setPushID(WebViewContentActivity.this, push_batch);
        }
        String utm = "";
        if ("FirebasePush".equals(openForm)) {
            utm = "&utm_medium=mobile_app&utm_source=push&utm_campaign=" + TimeUtil.UTMTime();
        } else {
            utm = "&utm_medium=mobile_app&utm_source=android";
        }
        Intent mIntent = new Intent();
        if ("11".equals(Intenttype)) {
            // The lang parameter is added in "11" and "12" but not in "14", whose rebuilt URLs
            // carry only ecenv, version, type, utm and the flag parameter.
            String url = "https://m.dorritor.com/ru/estore/home/" + Intentcontent + "?ecenv=" + env + "&lang=" + language + "&version=1.6.0.0&type=android" + utm + "&appsflyer=true";

            mIntent = new Intent(WebViewContentActivity.this, WebViewContentActivityBack.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mIntent.putExtra("url", url);
            mIntent.putExtra("type", Intenttype);
            mIntent.putExtra("title", Intenttitle);
            startActivity(mIntent);
        } else if ("12".equals(Intenttype)) {
            String url = "https://m.dorritor.com/ru/estore/home/c_mobile/" + Intentcontent + "?ecenv=" + env + "&lang=" + language + "&version=1.6.0.0&type=android" + utm + "&appsflyer=true";

            mIntent = new Intent(WebViewContentActivity.this, WebViewContentActivityBack.class);
            mIntent.putExtra("url", url);
            mIntent.putExtra("code", "0");
            mIntent.putExtra("title", Intenttitle);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
        } else if ("13".equals(Intenttype)) {
            // 商品详情
            mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
            mIntent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
            mIntent.putExtra("key1", Intentcontent);
            mIntent.putExtra("ecid", ec_token);
            mIntent.putExtra("env", env);
            startActivity(mIntent);
        } else if ("14".equals(Intenttype)) {
            //web内容
            if (Intentcontent.indexOf("https://m.dorritor.com/ru/estore/") != -1) {
                // Only URLs that start with the shop base are normalized. Splitting on the base
                // gives two parts with an empty first part exactly when the base appears once, at
                // the very start. Example: base + "sale/list" splits into "" and "sale/list" and
                // is rebuilt as base + "sale/list?ecenv=…&version=…&type=android", followed by utm
                // and the flag parameter. Any other shape is opened as given.
                String str[] = Intentcontent.split("https://m.dorritor.com/ru/estore/");
                LogUtil.e("url：https://m.dorritor.com/ru/estore/");
                if (2 == str.length) {
                    String sitePath = str[1];

                    if ("".equals(str[0])) {
                        // A URL already marked h5Flag=true must already have a query, so the
                        // parameters are appended with "&" to the original text instead of being
                        // rebuilt from sitePath.
                        if (Intentcontent.indexOf("h5Flag=true") != -1) {
                            Intentcontent = Intentcontent + "&ecenv=" + env + "&version=1.6.0.0&type=android" + utm + "&appsflyer=true";
                        } else {
                            // The "?" test runs on the whole URL, so a query in sitePath leads to
                            // "&" and a bare path leads to "?".
                            if (Intentcontent.indexOf("?") != -1) {
                                Intentcontent = "https://m.dorritor.com/ru/estore/" + sitePath + "&ecenv=" + env + "&version=1.6.0.0&type=android" + utm + "&appsflyer=true";
                            } else {
                                Intentcontent = "https://m.dorritor.com/ru/estore/" + sitePath + "?ecenv=" + env + "&version=1.6.0.0&type=android" + utm + "&appsflyer=true";
                            }
                        }
                    } else {
                        LogUtil.e("url111111：");
                    }
                } else {
                    LogUtil.e("超过3个");
                }
            } else {
                LogUtil.e("不包含Acme H5");
            }
            // Reached for every "14" link, whether or not it was normalized above.
            mIntent = new Intent(WebViewContentActivity.this, WebViewContentActivityBack.class);
            mIntent.putExtra("url", Intentcontent);
            mIntent.putExtra("title", Intenttitle);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
        } else if ("15".equals(Intenttype)) {
            //用户中心
            if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                mIntent.putExtra("startUrl", "file:///android_asset/widget/html/my_uniqlo_win.html");
                mIntent.putExtra("env", env);
                mIntent.putExtra("ecid", ec_token);
                mIntent.putExtra("lan", language);
                startActivity(mIntent);
            }
        } else if ("16".equals(Intenttype)) {
            //会员特权页面
            if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                // The membership page needs a token from the network first; GetYmTokenOk builds
                // and opens that page from such a token.
                requestNetData(new YimaTokenNetHelper(NetHeaderHelper.getInstance(), this, "WebViewContentActivity"));
            }
        }
    }

    /**
     * Opens the membership page with a fixed title in the back-navigable web activity; editTitle
     * "true" and top=hide are passed on to that activity and page. The token goes into the query
     * as received, without URL encoding.
     */
    public void GetYmTokenOk(String token){
        Intent intent = new Intent(WebViewContentActivity.this, WebViewContentActivityBack.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title", "ПРОГРАММА ПРИВИЛЕГИЙ");
        intent.putExtra("editTitle", "true");
        intent.putExtra("url", "https://membership-ru.dorritor.com/ru/view/member.php?lang=ru&channel=app&token=" + token + "&top=hide");
        startActivity(intent);
    }

    /**
     * Binds the header views and configures webView: JavaScript with the "android" bridge, DOM
     * storage, zoom without visible controls, and new-window handling. It also installs the two
     * clients that route links and track page state.
     */
    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        leftBack = (RelativeLayout) findViewById(R.id.leftBack);
        RightBack = (RelativeLayout) findViewById(R.id.RightBack);
        leftClose = (RelativeLayout) findViewById(R.id.leftClose);
        ScanImg = (ImageView) findViewById(R.id.ScanImg);

        leftClose.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        webView.onResume();

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置可以自适应屏幕，自动布局
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setSupportMultipleWindows(true); // 支持开启新页
        //存储相关的代码
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // LOAD_NO_CACHE makes every load go to the network, so the app cache enabled above does
        // not serve pages in this mode.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach MyJavaScriptInterface as window.android, for example
        // android.goProDetail(pid).
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "android");
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setDownloadListener(new MyWebViewDownLoadListener(this));

        // Both back buttons start hidden; onLoadResource shows them once the WebView has history
        // to go back to.
        leftBack.setVisibility(View.GONE);
        leftClose.setVisibility(View.GONE);
        // Because multiple windows are enabled, window.open calls and target=_blank links ask for
        // a new window. A detached WebView is handed back through the transport message only to
        // catch the URL of its first navigation: same-site URLs are loaded into the main webView,
        // and others go to the system. The extra view is not added to the layout.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(WebViewContentActivity.this);
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.e("将拦截到url交由第一个WebView打开:" + url);
                        if (isShopSite(url)) {
                            webView.loadUrl(url); //当前页面打开 即是用第一个webview加载，（webView自己已经在当前页打开）
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        // Returning true stops the throwaway view from loading the URL itself.
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                // true tells the WebView that a window was supplied through resultMsg.
                return true;
            }
        });

        // Appending markers to the existing user agent keeps its engine tokens while letting pages
        // detect that they run inside the app.
        String oldUA = webView.getSettings().getUserAgentString(); //获取原来的UA
        webView.getSettings().setUserAgentString(oldUA + "; UniqloApp; AndroidApp");


        // Decides per navigation. Only http links on the shop site stay in the app: three product
        // URL shapes open the native product page and return true, favorites links open the native
        // list or login, and other links load normally. Any other link goes to the system in a new
        // task and true is returned, so the WebView does not load it. A scheme that no app handles
        // makes startActivity throw; the exception is caught and logged.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final WebView.HitTestResult result = view.getHitTestResult();
                LogUtil.e("加载监听：" + url);
                String currentUrl = url;
                // A null hit-test result is treated as 0, which equals UNKNOWN_TYPE, so it behaves
                // like a navigation with no touch target in the check below.
                final int hitType = result != null ? result.getType() : 0;

                if (currentUrl.startsWith("http") && isShopSite(currentUrl)) {
                    if (currentUrl.contains("toapp=1")) {
                        // The id runs from just after "pid=" to the next "&" or to the end.
                        // Example: "…toapp=1&pid=E123456789012345&x=1" gives "E123456789012345",
                        // 16 characters, which is cut to its first 14, "E1234567890123"; ids of 13
                        // or fewer characters stay whole. This branch is tested first, so it wins
                        // when a URL matches several shapes.
                        int pid = currentUrl.indexOf("pid=") + 4, end = currentUrl.indexOf("&", pid);
                        String ids = currentUrl.substring(pid, end == -1 ? currentUrl.length() : end);
                        String id = "";
                        if (ids.length() > 13) {
                            id = ids.substring(0, 14);
                        } else {
                            id = ids;
                        }
                        String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
                        String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
                        String language = UserHelper.getLanguage(WebViewContentActivity.this);
                        Intent mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                        mIntent.putExtra("key1", id);
                        mIntent.putExtra("ecid", ec_token);
                        mIntent.putExtra("env", env);
                        mIntent.putExtra("lan", language);
                        mIntent.putExtra("fromList", nowWebviewUrlType);
                        WebViewContentActivity.this.startActivity(mIntent);
                        return true;
                    } else if (currentUrl.contains("?productCode=")) {
                        // Takes the text after "productCode=" up to the end of the URL, then keeps
                        // at most its first 14 characters.
                        String ids = currentUrl.substring(currentUrl.indexOf("productCode=") + 12, currentUrl.length());
                        String id = "";
                        if (ids.length() > 13) {
                            id = ids.substring(0, 14);
                        } else {
                            id = ids;
                        }

                        LogUtil.e("?productCode=" + id);
                        String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
                        String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
                        String language = UserHelper.getLanguage(WebViewContentActivity.this);
                        Intent mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                        mIntent.putExtra("key1", id);
                        mIntent.putExtra("ecid", ec_token);
                        mIntent.putExtra("env", env);
                        mIntent.putExtra("lan", language);
                        mIntent.putExtra("fromList", nowWebviewUrlType);
                        WebViewContentActivity.this.startActivity(mIntent);
                        return true;
                    } else if (currentUrl.contains("product?pid=")) {
                        // Same extraction for product?pid=, taking the text to the end of the URL
                        // and capping it at 14 characters.
                        String ids = currentUrl.substring(currentUrl.indexOf("pid=") + 4, currentUrl.length());
                        String id = "";
                        if (ids.length() > 13) {
                            id = ids.substring(0, 14);
                        } else {
                            id = ids;
                        }

                        LogUtil.e("product?pid=" + id);
                        String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
                        String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
                        String language = UserHelper.getLanguage(WebViewContentActivity.this);
                        Intent mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                        mIntent.putExtra("key1", id);
                        mIntent.putExtra("ecid", ec_token);
                        mIntent.putExtra("env", env);
                        mIntent.putExtra("lan", language);
                        mIntent.putExtra("fromList", nowWebviewUrlType);
                        WebViewContentActivity.this.startActivity(mIntent);
                        return true;
                    }
                    // Navigations with no hit-test target, such as redirects and script-driven
                    // loads, are loaded directly and skip the favorites check.
                    if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false;
                    }
                    // 判断H5页面是否请求跳转收藏win页面
                    if (currentUrl.contains("account/favorites")) {
                        // After the native favorites list or the login page is opened, false is
                        // still returned below, so the WebView also loads the favorites URL.
                        if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                            String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
                            String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
                            String language = UserHelper.getLanguage(WebViewContentActivity.this);
                            Intent favoritesIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                            favoritesIntent.putExtra("startUrl", "file:///android_asset/widget/html/collection_win.html");
                            favoritesIntent.putExtra("ecid", ec_token);
                            favoritesIntent.putExtra("env", env);
                            favoritesIntent.putExtra("lan", language);
                            WebViewContentActivity.this.startActivity(favoritesIntent);
                        } else {
                            goLoginPage();
                        }
                    }
                    return false;
                } else {
                    try {
                        // Otherwise allow the OS to handle it
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                        // NEW_TASK hands the link to the target app in a task of its own;
                        // SINGLE_TOP reuses the target if it already sits at the top of that task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e("开始加载：" + url);
            }

            // Each finished page hides the progress bar, sets nowWebviewUrlType, clears the
            // history once when asked to, and reapplies the consent cookies for its URL.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e("加载完成：" + url);
                findViewById(R.id.ProgressBar01).setVisibility(View.GONE);

                LogUtil.e("miao", "当前url:" + nowWebviewUrlType);
                LogUtil.e("miao", "加载后:" + url);

                // A /home/ URL with ?name= is labelled with the decoded name value up to
                // "&superCategory" or the end; for example "?name=Winter%20Sale&superCategory=2"
                // gives "Winter Sale". Another /home/ URL uses its text from "/home/" onward,
                // query included, mapped through configPages to a title when a key matches
                // exactly. A URL without /home/ is labelled "home".
                if (url.contains("/home/")) {
                    if (url.contains("?name=")) {
                        int end = url.indexOf("&superCategory");
                        nowWebviewUrlType = UrlUtil.getURLDecoderString(url.substring(url.indexOf("name=") + 5, end == -1 ? url.length() : end));
                    } else {
                        nowWebviewUrlType = url.substring(url.indexOf("/home/"), url.length());
                        LogUtil.e("miao", "指定字符串开始截取:" + nowWebviewUrlType + configPages);
                        // The config text is parsed anew for every page. Each key is compared as a
                        // string with the path, so a path that differs only in its query finds no
                        // entry.
                        if (!"".equals(configPages)) {
                            JSONObject jsonObject = (JSONObject) JSONObject.parse(configPages);
                            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
                            for (Map.Entry entry : set) {
                                if (nowWebviewUrlType.equals(entry.getKey() + "")) {
                                    pageConfig = entry.getValue() + "";
                                    LogUtil.e("miao", entry.getKey() + "..." + entry.getValue());
                                }
                            }
                        }
                        if (!"".equals(pageConfig)) {
                            // The matched value is JSON for mobleBean, and its title replaces the
                            // raw path. If no entry has matched on any page so far, the path
                            // itself stays the label.
                            mobleBean pageBean = new Gson().fromJson(pageConfig, mobleBean.class);
                            nowWebviewUrlType = pageBean.getTitle();
                            LogUtil.e("miao", pageBean.getTitle());
                        }
                    }
                } else {
                    nowWebviewUrlType = "home";
                    LogUtil.e("miao", "不包含home:" + url);
                }

                // Runs on the first finished page after creation or after a login refresh.
                // Clearing the history there means back from that page leaves the screen instead
                // of returning to the steps loaded before it.
                if (needClearHistory) {
                    needClearHistory = false;

                    // webView is null after onDestroy, and a late callback can still arrive.
                    if (webView != null) {
                        LogUtil.e("ClearHistory");
                        webView.clearHistory();
                    }

                }
                // Consent can change while browsing, so the cookies are rechecked for each
                // finished page.
                setagreeUseCookie(url);

                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                // Runs for every resource a page requests, so the back and close buttons follow
                // canGoBack as the history changes during loading.
                if (webView != null && !webView.canGoBack()) {
                    leftBack.setVisibility(View.GONE);
                    leftClose.setVisibility(View.GONE);
                } else {
                    leftBack.setVisibility(View.VISIBLE);
                    leftClose.setVisibility(View.VISIBLE);
                }
                super.onLoadResource(view, url);
            }
        });

        // From API 11 the setting hides the zoom buttons. Older versions only get them hidden
        // through the reflection in setZoomControlGone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(webView);
        }

    }

    /**
     * Opens the native login page, prefilled from the stored "phone&Login&password" string when
     * one is present. Nothing happens when UniqloUtils.isFastClick returns false.
     */
    private void goLoginPage() {
        if (UniqloUtils.isFastClick()){
            String userInfo = SharePreferenceHelper.getLoginInfo(WebViewContentActivity.this);
            String phone = "";
            String psw = "";
            if (("" != userInfo) && (userInfo.indexOf("&Login&") != -1)) {
                // The marker check above guarantees at least two parts, so loginParts[1] exists,
                // and limit -1 keeps empty parts. Example: "123&Login&abc" gives phone "123" and
                // password "abc", and "123&Login&" gives an empty password.
                String[] loginParts = userInfo.split("&Login&", -1);
                if (loginParts != null && loginParts.length != 0) {
                    phone = loginParts[0];
                    psw = loginParts[1];
                }
            }

            Intent mIntent = new Intent();
            mIntent.setClass(WebViewContentActivity.this, SuperWebviewLoginActivity.class);
            mIntent.putExtra("startUrl", "file:///android_asset/widget/html/login_win.html");
            mIntent.putExtra("ecid", "");
            mIntent.putExtra("env", "");
            mIntent.putExtra("isWebLogin", "true");
            mIntent.putExtra("phone", phone);
            mIntent.putExtra("psw", psw);

            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mIntent);
        }
    }

    /**
     * Receives the scanner result for request code 100, which mHandler case 12 starts, and passes
     * it to the page's getScanResult function.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            String imgCode = data.getStringExtra("imgcode");
            // 转义扫描内容，避免拼接进JS字符串时被当作脚本执行
            if (imgCode != null) {
                // Backslashes are escaped before quotes, because the other order would double the
                // backslashes just added for the quotes. Example: a'b becomes a\'b. A null result
                // reaches the page as the text null.
                imgCode = imgCode.replace("\\", "\\\\").replace("'", "\\'");
            }
            webView.loadUrl("javascript:getScanResult('" + imgCode + "')");//获取扫描数据
        }
    }

    @Override
    protected void initPageViewListener() {
        leftBack.setOnClickListener(this);
        RightBack.setOnClickListener(this);
        leftClose.setOnClickListener(this);
    }

    /**
     * The back key steps back in the web history when possible. At the root it needs two presses
     * within 2000 ms: the first shows a toast and records mExitTime, and the second closes every
     * activity tracked by ActivityManagerTool and kills the process. Both registertype branches
     * follow this rule, and only the non-"0" one hides the keyboard first. The method returns
     * false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!webView.canGoBack()) {
                if ("0".equals(registertype)) {
                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        Toast.makeText(WebViewContentActivity.this, getString(R.string.goFinash),
                                Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    } else {
                        ActivityManagerTool.getActivityManager().exit();
                        Process.killProcess(Process.myPid());
                        finish();
                    }

                } else {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && this.getCurrentFocus() != null) {
                        if (this.getCurrentFocus().getWindowToken()!=null) {
                            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                    if ((System.currentTimeMillis() - mExitTime) > 2000) {
                        Toast.makeText(WebViewContentActivity.this, getString(R.string.goFinash),
                                Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    } else {
                        ActivityManagerTool.getActivityManager().exit();
                        Process.killProcess(Process.myPid());
                        finish();
                    }

                }
            } else {
                webView.goBack();

            }
        }
        return false;
    }

    /**
     * Called only before API 11. It looks up a WebView field named "zoomField" by reflection; if
     * the lookup fails, the method returns and nothing changes. Otherwise it stores in that field
     * a ZoomButtonsController whose controls are hidden. Exceptions are logged, not rethrown.
     */
    public void setZoomControlGone(View view) {
        Field zoomField;
        try {
            zoomField = WebView.class.getDeclaredField("zoomField");
        } catch (SecurityException e) {
            zoomField = null;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            zoomField = null;
            e.printStackTrace();
        }

        if (null == zoomField)
            return;

        zoomField.setAccessible(true);
        ZoomButtonsController zoomController = new ZoomButtonsController(view);
        zoomController.getZoomControls().setVisibility(View.GONE);
        try {
            zoomField.set(view, zoomController);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops loading and blanks the page before dropping the reference. The null checks in
     * onPageFinished and onLoadResource rely on webView becoming null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView = null;
        }
    }

    /**
     * After a login started from this screen, the first resume with a logged-in user sets the new
     * token cookie for the raw intent URL, clears the history, reloads and clears both flags, so
     * the refresh happens once. If the user is still logged out, isgologin stays "1" and the check
     * repeats on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isgologin.equals("1")) {
            if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                if (isAddCookie) {
                    String ectoken = UserHelper.getInstance(WebViewContentActivity.this)
                            .getEcToken();
                    needClearHistory = true;
                    webView.clearHistory();
                    url = getIntent().getStringExtra("url");
                    LogUtil.e(url + ".......ectoken=" + ectoken);
                    setCookie(WebViewContentActivity.this, url, "ectoken=" + ectoken);
                    // reload refreshes the page currently shown, not url; url only decides which
                    // site the cookie is written for.
                    webView.reload();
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
     * Posts to the logout endpoint with no parameters. On success it dismisses the loading dialog
     * and runs logout; on failure the session stays as it is.
     */
    public void requestLogout() {
        String url = "https://event-ru.dorritor.com/ru/ru_cms_api/api/member/loginout";
        HashMap<String, String> params = new HashMap<String, String>();
        BindBean bindBean = new BindBean();
        CommonNetHelper logoutNetHelper = new CommonNetHelper(this, url, params, bindBean,
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object responseBean) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        logout();
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo errorInfo) {
            }
        }, true);
        requestNetData(logoutNetHelper);
    }

    /**
     * Clears local user data and relaunches this activity on the shop home with an empty ecenv and
     * the current language. It then finishes this instance, so back does not return to the
     * logged-in page.
     */
    public void logout() {
        UserHelper.getInstance(this).loginOut();
        Intent mainIntent = new Intent(WebViewContentActivity.this, WebViewContentActivity.class);
        mainIntent.putExtra("url", "https://m.dorritor.com/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(this) + "&version=1.6.0.0&type=android");
        mainIntent.putExtra("code", "0");
        mainIntent.putExtra("title", getString(R.string.ShoppingMall));
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Bridge methods run on a WebView thread, not the main thread, so each one posts a message
     * with its own what code to mHandler, with the argument in obj where needed, and mHandler does
     * the UI work. Message.obtain takes messages from the shared pool.
     */
    public class MyJavaScriptInterface {//开放一个方法给JS通信
        /**
         * 商品リスト ==> 商品詳細
         */
        @JavascriptInterface
        public void goProDetail(String pid) {
            Message msg = Message.obtain();
            msg.obj = pid;
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        /**
         * 商品詳細 ==> ログイン画面リスト
         */
        @JavascriptInterface
        public void goLogin(String pid) {

            // The pid argument is not forwarded; code 1 shares the login branch with goRegister's
            // code 6.
            Message msg = Message.obtain();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goStore(final String pid) {
            Message msg = Message.obtain();
            msg.obj = pid;
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        /**
         * 当前店舗一覧　==> 店舗一覧
         */
        @JavascriptInterface
        public void goNearStore(final String pid) {
            Message msg = Message.obtain();
            msg.what = 3;
            mHandler.sendMessage(msg);
        }

        /**
         * 商品詳細　==> カート
         */
        @JavascriptInterface
        public void goShopCart(final String pid) {
            Message msg = Message.obtain();
            msg.what = 4;
            mHandler.sendMessage(msg);
        }

        /**
         * 商品詳細　==> 個人情報
         */
        @JavascriptInterface
        public void goMyInfo(final String pid) {
            Message msg = Message.obtain();
            msg.what = 5;
            mHandler.sendMessage(msg);
        }

        /**
         * 商品詳細　==> 個人登録
         */
        @JavascriptInterface
        public void goRegister(final String pid) {
            Message msg = Message.obtain();
            msg.what = 6;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goNT(final String pid) {
            Message msg = Message.obtain();
            msg.what = 7;
            mHandler.sendMessage(msg);
        }

        /**
         * 商品詳細　==> ログアウト
         */
        @JavascriptInterface
        public void goLogout(final String pid) {
            Message msg = Message.obtain();
            msg.what = 8;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void changeLan(final String language) {
            // The language code travels in obj; mHandler stores it and restarts this screen in a
            // cleared task.
            Message msg = Message.obtain();
            msg.obj = language;
            msg.what = 9;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void payResult(final String response) {
            // mHandler case 10 compares the response text with one exact string to choose the
            // success or failure page.
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = 10;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void agreeUseCookie(final String response) {
            // Only the exact text "agree" stores consent as "true"; any other text stores "false".
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = 11;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void startScan() {
            // Code 12 starts the scanner for a result, and its code comes back through
            // onActivityResult into the page's getScanResult.
            Message msg = Message.obtain();
            msg.what = 12;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void reqBack() {
            Message msg = Message.obtain();
            msg.what = 13;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void reqDeviceInfo() {
            // The reply is pushed back by calling the page's getDeviceInfo function from mHandler
            // case 14.
            Message msg = Message.obtain();
            msg.what = 14;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goCollect(String s) {
            Message msg = Message.obtain();
            msg.what = 15;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void productCollection(final String response) {
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = 16;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void productSearch(final String response) {
            Message msg = Message.obtain();
            msg.obj = response;
            msg.what = 17;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * This screen has no tab bar.
     */
    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }

    /**
     * Android does not allow network access on the main thread, so the config download runs on a
     * new thread. A failure is only logged and leaves configPages empty, which turns off the title
     * lookup in onPageFinished. Each call starts another thread.
     */
    private void requestMobileConfig() {
        if (UserHelper.getInstance(WebViewContentActivity.this).getenv().equals("idc")) {

        } else if (UserHelper.getInstance(WebViewContentActivity.this).getenv().equals("cloud")) {
        }

        new Thread(new Runnable() {
            public void run() {
                try {
                    loadMobileConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void loadMobileConfig() throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        String language = UserHelper.getLanguage(this);
        // 当前时间毫秒值，放到查询字符串中
        String fullTime = String.valueOf(System.currentTimeMillis());

        // The millisecond timestamp makes every request URL distinct, so caches along the way
        // cannot return an older config.
        String UrlData = "https://www.dorritor.com/ru/estore/data/config_1/" + language + "/cms-mobile-config.json"
                + "?" + fullTime;
        HttpGet get = new HttpGet(UrlData);

        HttpResponse response = httpClient.execute(get);
        HttpEntity entity = response.getEntity();
        String result = EntityUtils.toString(entity, "utf-8");

        // Only the "pages" entry is kept, as its JSON text, for onPageFinished to parse.
        if (!"".equals(result)) {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
            for (Map.Entry entry : set) {
                if ("pages".equals(entry.getKey() + "")) {
                    configPages = entry.getValue() + "";
                }
            }
        }
    }

    /** Whether a link stays on the site of the shop page that this screen was opened with. */
    private boolean isShopSite(String link) {
        // The start URL's host is cut to its last two labels, and a link matches when its host
        // equals that or ends with "." followed by it. Example: a start host m.a.b gives a.b, so
        // x.a.b matches but xa.b does not. A link or start URL without a host, such as a mailto
        // link, gives false.
        String site = Uri.parse(url).getHost(), host = Uri.parse(link).getHost();
        if (site == null || host == null) {
            return false;
        }
        String[] labels = site.split("\\.");
        site = labels.length < 2 ? site : labels[labels.length - 2] + "." + labels[labels.length - 1];
        return host.equals(site) || host.endsWith("." + site);
    }

    /**
     * Acts only when consent was stored as "true". It drops session cookies and then flushes (API
     * 21 and later) or syncs (older), before setting the token and agreeUseCookie cookies for url.
     * Without consent nothing changes, so the token cookie written by setCookie stays.
     */
    private void setagreeUseCookie(String url) {
        if ("true".equals(UserHelper.getInstance(this).getagreeUseCookie(WebViewContentActivity.this))) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();

                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "ectoken=" + UserHelper.getInstance(this).getEcToken());
            cookieManager.setCookie(url, "agreeUseCookie=agree;");

        } else {
            LogUtil.e("agreeUseCookie = false");
        }
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance, which throws otherwise.
     * Session cookies are removed before the given name=value pair is stored for url, and then the
     * store is synced. The ectoken parameter is the whole cookie string, such as "ectoken=" plus
     * the token.
     */
    public void setCookie(Context context, String url, String ectoken) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, ectoken);

        CookieSyncManager.getInstance().sync();
    }

    /**
     * For the camera and storage request, finds the first denied permission. When the system will
     * not show a rationale for it, as after a permanent denial, a dialog offers the app's settings
     * page. The break after that first denial means at most one dialog per result, and a fully
     * granted result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case UNIQLO_PERMISSIONS:

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!showRequestPermission) {
                            //权限被拒绝, 下次不再显示
                            LogUtil.e("不在提示:+" + permissions[i]);
                            LogUtil.e("aaa:+");
                            CustomDialog msimpleDialog = new CustomDialog(this,
                                    R.layout.layout_confirm_dialog, R.style.dialog, true);
                            msimpleDialog.setMessage("Для поиска ближайшего магазина необходимо разрешить доступ к данным местоположения.");
                            msimpleDialog.setConfirmButtonText("В НАСТРОЙКИ");
                            // The left button only dismisses; the right one, attached after show,
                            // also opens the app details settings page for this package.
                            msimpleDialog.setLeftButtonListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    msimpleDialog.dismiss();
                                }
                            });
                            msimpleDialog.show();
                            msimpleDialog.setRightButtonListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    msimpleDialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });

                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Picks the notification settings screen by API level: the official action with the package
     * extra from API 26, the string action with package and uid extras on 21 to 25, and the
     * general app details page before that. NEW_TASK is set on the intent.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Touching outside does not close it. The open button dismisses it and opens notification
     * settings through gotoSet, and cancel only dismisses.
     */
    private void NotificationDialogShow(Context context){
        NotificationDialog notificationDialog = new NotificationDialog(context);
        notificationDialog.setCanceledOnTouchOutside(false);
        notificationDialog.show();
        notificationDialog.setClicklistener(new NotificationDialog.ClickListenerInterface() {
            @Override
            public void doOpenNotification() {
                notificationDialog.dismiss();
                gotoSet();
            }

            @Override
            public void doCancel() {
                notificationDialog.dismiss();
            }
        });
    }

    /**
     * The gift is offered only while getNewcomerGift returns true, and then only if the server
     * promotion switch is on, through message 18.
     */
    private void NewComerGiftDialogShow() {
        if(SharePreferenceHelper.getNewcomerGift(this)){
            getBigPromotionSwitchJson("NewComerGiftDialog");
        }
    }

    /**
     * setNewcomerGift is called before the dialog is shown, so it takes effect even when the user
     * cancels. Accepting leads to the login page.
     */
    private void ShowNewcomerGiftDialog(Context context){
        SharePreferenceHelper.setNewcomerGift(this);
        NewcomerGiftDialog newcomerGiftDialog = new NewcomerGiftDialog(context, R.drawable.newcomergift, R.drawable.close_black);
        newcomerGiftDialog.setCanceledOnTouchOutside(false);
        newcomerGiftDialog.show();
        newcomerGiftDialog.setClicklistener(new NewcomerGiftDialog.ClickListenerInterface() {
            @Override
            public void doOpenNewcomerGift() {
                newcomerGiftDialog.dismiss();
                //打开登录页
                goLoginPage();
            }

            @Override
            public void doCancel() {
                newcomerGiftDialog.dismiss();
            }
        });
    }

    /**
     * Requests the first page of ten coupons with status STATUS_01, using the user's token. For a
     * successful response it scans the "resp" array and calls NewComerGiftDialogAgainShow for each
     * coupon whose couponBusinessType is "newGift", so each such coupon shows one dialog. The
     * language path segment is fixed, and failures are only logged.
     */
    public void getCouponList(){
        final String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
        String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
        if ("idc".equals(env)) {

        } else if ("cloud".equals(env)) {

        }
        String url = "hmall-promotion-service/sale/coupon/coupon/list";
        String language = "/ru_RU";
        final String requestUrl = "https://d.dorritor.com/ru/estore/" + url + language;
        LogUtil.e("requestUrl: " + requestUrl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", 1);
        jsonObject.put("pageSize", 10);
        jsonObject.put("status", "STATUS_01");
        HttpUtils.doPostHttpReqeust(requestUrl, ec_token, jsonObject.toJSONString(), this, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e(requestUrl + "。。。。。onSuccess: " + response);
                JSONObject jsonObject = JSON.parseObject(response);
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONArray jsonArray = jsonObject.getJSONArray("resp");
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            LogUtil.e(jsonArray.getJSONObject(i).toJSONString());
                            String couponBusinessType = jsonArray.getJSONObject(i).getString("couponBusinessType");
                            LogUtil.e("0： "+couponBusinessType);
                            if("newGift".equals(couponBusinessType)){
                                NewComerGiftDialogAgainShow(WebViewContentActivity.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                LogUtil.e(requestUrl + "。。。。。onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Sets the repeat-gift flag through UserHelper and the gift flag through SharePreferenceHelper
     * before showing the dialog. Accepting opens the native coupon page with the current token and
     * env.
     */
    private void NewComerGiftDialogAgainShow(Context context){
        UserHelper.getInstance(this).setNewcomerGiftAgain();
        SharePreferenceHelper.setNewcomerGift(this);
        NewcomerGiftDialog newcomerGiftDialog = new NewcomerGiftDialog(context, R.drawable.newcomercoupon, R.drawable.close_white);
        newcomerGiftDialog.setCanceledOnTouchOutside(false);
        newcomerGiftDialog.show();
        newcomerGiftDialog.setClicklistener(new NewcomerGiftDialog.ClickListenerInterface() {
            @Override
            public void doOpenNewcomerGift() {
                newcomerGiftDialog.dismiss();
                //打开优惠券页面
                String ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
                String env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
                Intent mIntent = new Intent(WebViewContentActivity.this,
                        SuperWebviewActivity.class);
                mIntent.putExtra("startUrl", "file:///android_asset/widget/html/coupon_win.html");
                mIntent.putExtra("ecid", ec_token);
                mIntent.putExtra("env", env);
                startActivity(mIntent);
            }

            @Override
            public void doCancel() {
                newcomerGiftDialog.dismiss();
            }
        });
    }

    /**
     * Shows a loading dialog and fetches the promotion switch file; both callbacks dismiss the
     * dialog. Only newMemberSwitch "Y" goes further: "NewComerGiftDialog" posts message 18 and
     * "NewcomerGiftAgain" calls getCouponList. Any other type or switch value ends there.
     */
    private void getBigPromotionSwitchJson(final String type){
        String ecToken = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();

        final String requestUrl = "https://www.dorritor.com/ru/estore/data/big_promotion_switch.json";
        LogUtil.e("requestUrl: " + requestUrl);
        DialogTools.getInstance().showLoadingDialog(WebViewContentActivity.this);
        HttpUtils.doGETHttpReqeust(requestUrl, ecToken, this, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String response) {
                DialogTools.getInstance().dismissLoadingdialog();
                LogUtil.e("onSuccess: " + response);
                JSONObject jsonObject = JSON.parseObject(response);
                String newMemberSwitch = jsonObject.getString("newMemberSwitch");
                LogUtil.e("newMemberSwitch>>>>>"+newMemberSwitch);
                if("Y".equals(newMemberSwitch)){
                    if("NewComerGiftDialog".equals(type)){
                        // Posting through mHandler builds the dialog on the main looper, whichever
                        // thread delivers this callback.
                        Message msg = new Message();
                        msg.what = 18;
                        mHandler.sendMessage(msg);
                        LogUtil.e("newMemberSwitch>>>>>1");
                    }else if("NewcomerGiftAgain".equals(type)){
                        getCouponList();
                        LogUtil.e("newMemberSwitch>>>>>2");
                    }
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                DialogTools.getInstance().dismissLoadingdialog();
                LogUtil.e("onFailure: " + e.getMessage());
            }
        });

    }

    /**
     * Shows the message field as a toast when it receives what 0. It is separate from mHandler,
     * which the bridge uses.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(WebViewContentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    /**
     * Created during construction on the main thread, so the no-argument constructor binds it to
     * the main looper and every bridge message is handled there. Each message first reloads the
     * token, env and language, then switches on what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ec_token = UserHelper.getInstance(WebViewContentActivity.this).getEcToken();
            env = UserHelper.getInstance(WebViewContentActivity.this).getenv();
            language = UserHelper.getLanguage(WebViewContentActivity.this);
            Intent mIntent = null;
            LogUtil.e("handleMessage:" + msg.what);
            switch (msg.what) {
                case 18:
                    ShowNewcomerGiftDialog(WebViewContentActivity.this);
                    break;
                case 19:
                    NewComerGiftDialogAgainShow(WebViewContentActivity.this);
                    break;
                // Opens the native product page for the pid sent by the page, tagged with the
                // current page label as fromList.
                case 0:
                    LogUtil.e("miao", "当前list:" + nowWebviewUrlType);

                    String pid = msg.obj.toString();
                    mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                    mIntent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                    mIntent.putExtra("key1", pid);
                    mIntent.putExtra("ecid", ec_token);
                    mIntent.putExtra("env", env);
                    mIntent.putExtra("lan", language);
                    mIntent.putExtra("fromList", nowWebviewUrlType);
                    startActivity(mIntent);
                    break;
                // Registration and login share the login page. Setting isgologin to "1" makes
                // onResume refresh the cookie once the user comes back logged in.
                case 1:
                case 6:
                    isgologin = "1";
                    goLoginPage();
                    break;
                case 3:
                    mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                    mIntent.putExtra("startUrl", "file:///android_asset/widget/html/near_storeList_win.html");
                    mIntent.putExtra("env", env);
                    mIntent.putExtra("ecid", ec_token);
                    mIntent.putExtra("lan", language);
                    startActivity(mIntent);
                    break;
                // The cart and personal info need a session; without one, the same login path as
                // code 1 is taken.
                case 4:
                    if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                        mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/shopping_cart_win.html");
                        mIntent.putExtra("ecid", ec_token);
                        mIntent.putExtra("env", env);
                        mIntent.putExtra("lan", language);
                        startActivity(mIntent);
                    } else {
                        isgologin = "1";
                        goLoginPage();
                    }
                    break;
                case 5:
                    if (UserHelper.getInstance(WebViewContentActivity.this).isLogin()) {
                        mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/my_uniqlo_win.html");
                        mIntent.putExtra("env", env);
                        mIntent.putExtra("ecid", ec_token);
                        mIntent.putExtra("lan", language);
                        startActivity(mIntent);
                    } else {
                        isgologin = "1";
                        goLoginPage();
                    }
                    break;

                case 8:
                    requestLogout();
                    break;

                // Only en_GB is applied as itself; any other value, including ru_RU, applies
                // ru_RU. setLanguage and the new URL still get the raw value.
                case 9:
                    //语言切换
                    language = msg.obj.toString();
                    if (language.equals("en_GB")) {
                        switchLanguage("en_GB");
                    } else if (language.equals("ru_RU")) {
                        switchLanguage("ru_RU");
                    } else {
                        switchLanguage("ru_RU");
                    }
                    UserHelper.setLanguage(WebViewContentActivity.this, language);

                    WebViewContentActivity.this.finish();
                    mIntent = new Intent();
                    mIntent.setClass(WebViewContentActivity.this, WebViewContentActivity.class);
                    mIntent.putExtra("url", "https://m.dorritor.com/ru/estore/?ecenv=" + env + "&lang=" + language + "&version=1.6.0.0&type=android");
                    mIntent.putExtra("code", "0");
                    mIntent.putExtra("title", getString(R.string.ShoppingMall));
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so the
                    // relaunched shop page is the only screen left after the switch.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                    break;

                // The page's payment response must match this text exactly, including spacing and
                // the unquoted key; anything else opens the failure page.
                case 10:
                    String ok = "{success: true}";
                    if (ok.equals(msg.obj.toString())) {
                        mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/order_payment_success_win.html");
                        startActivity(mIntent);
                    } else {
                        mIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                        mIntent.putExtra("startUrl", "file:///android_asset/widget/html/order_payment_fail_win.html");
                        startActivity(mIntent);
                    }
                    break;

                // The stored flag is what setagreeUseCookie reads on the next finished page.
                case 11:
                    String agree = msg.obj.toString();
                    if ("agree".equals(agree)) {
                        UserHelper.getInstance(WebViewContentActivity.this).setagreeUseCookie(WebViewContentActivity.this, "true");
                    } else {
                        UserHelper.getInstance(WebViewContentActivity.this).setagreeUseCookie(WebViewContentActivity.this, "false");
                    }

                    LogUtil.e(agree);
                    break;
                // Request code 100 ties this launch to onActivityResult; type 1 differs from the 0
                // used by the header scan button.
                case 12:
                    Intent intent = new Intent(WebViewContentActivity.this, CaptureActivityPortrait.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("intentType", 1);
                    intent.putExtra("xiaoyou", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 100);

                    break;
                case 13:
                    WebViewContentActivity.this.finish();
                    break;
                // Sends the device id, the coordinates from AppConstant as strings, and the
                // version to the page's getDeviceInfo function, with the JSON placed inside a
                // single-quoted script string.
                case 14:
                    final String deviceId = UniqloTools.getImei(WebViewContentActivity.this);
                    double longitude = AppConstant.LON;
                    double latitude = AppConstant.LAT;

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("deviceId", deviceId);//机器唯一标识
                    jsonObject.put("longitude", longitude + "");//获取经度信息
                    jsonObject.put("latitude", latitude + "");//获取纬度信息
                    jsonObject.put("version", "1.6.0.0");//版本
                    webView.loadUrl("javascript:getDeviceInfo('" + jsonObject.toString() + "')");

                    break;
                //收藏
                case 15:
                    // Unlike the cart and personal info, the favorites list opens here without a
                    // login check.
                    Intent favoritesIntent = new Intent(WebViewContentActivity.this, SuperWebviewActivity.class);
                    favoritesIntent.putExtra("startUrl", "file:///android_asset/widget/html/collection_win.html");
                    favoritesIntent.putExtra("env", env);
                    favoritesIntent.putExtra("ecid", ec_token);
                    favoritesIntent.putExtra("lan", language);
                    startActivity(favoritesIntent);
                    break;

                // Both tracking cases only log an event with the text from the page and open no
                // screen.
                case 16:
                    final String productId = msg.obj.toString();

                    LogUtil.e("productCollection:" + productId);
                    AppsFlyerUtil.AppsFlyerTrackEvent(WebViewContentActivity.this, "af_add_to_wishlist", "af_content_id", productId);
                    break;
                case 17:
                    String keyWord = msg.obj.toString();
                    AppsFlyerUtil.AppsFlyerTrackEvent(WebViewContentActivity.this, "af_search", "af_search_string", keyWord);
                    break;
            }
        }
    };
}
