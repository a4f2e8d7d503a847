/*
 * Hosts a hybrid web page on top of ExternalActivity and serves as the native side of its script
 * bridge. onHtml5AccessRequest takes a named request with an optional JSON "extra" and does one of
 * four things: opens another screen, answers the page through sendEventToHtml5, sends analytics
 * and attribution hits, or requests runtime permissions. Many handlers store their parsed values
 * in shared instance fields such as url, title and payMentUrl, and later methods read those
 * fields. A token request started by YimaTokenNet therefore depends on the url and title set just
 * before it, and GetYmTokenOk and GetYmTokenOk_Edit build the final page address from those same
 * fields. Network calls go through requestNetData, and permission outcomes reach the page from
 * onRequestPermissionsResult or, after a trip to system settings, from onResume.
 */
package com.dorritor.ru.catalogue.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.BindBean;
import com.dorritor.ru.catalogue.bean.ContentPrd;
import com.dorritor.ru.catalogue.broadcastreceiver.ShareDoneReceiver;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MyDataRequestTask;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.db.StockHistoryRecordDB;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.NetHeaderHelper;
import com.dorritor.ru.catalogue.nethelper.PushOpenNetHeaderHelper;
import com.dorritor.ru.catalogue.nethelper.PushOpenNetHelper;
import com.dorritor.ru.catalogue.nethelper.YimaTokenNetHelper;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.UniqloUtils;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tools.ActivityManagerTool;
import com.lanvevan.common.android.tools.ReadManifestXml;
import com.lanvevan.common.android.net.NetworkWrapperFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most String fields start as "" rather than null, so equals calls and concatenation on them work
 * before any handler has written them. Because they are instance fields, a value parsed by one
 * request stays in place and is reused by any later request that reads the same field without
 * setting it first.
 */
public  class SuperWebviewActivity extends ExternalActivity{


    CustomDialog msimpleDialog;
    /**
     * Only shareURL, shareImg and shareFullName are written here, all by the goShare handler,
     * which joins the name and link into the shared text.
     */
    private String shareURL, shareImg, shareFullName, storeId, storeName;
    /**
     * Shared target address. It is written by openMenu, menuGoListOfGoods, openNativeBrowser,
     * goYimaUrl, openEpayCoupon, two goMenu items and push type "2". handH5Pay also writes it, but
     * with the raw orderPayParams value rather than an address. GetYmTokenOk, GetYmTokenOk_Edit
     * and reCheck all read whatever value was stored last.
     */
    private String url =  "";
    private String type = "";
    /**
     * Page title passed to the next screen. The member-centre menu item replaces it with a
     * constant Russian heading before the token request, and GetYmTokenOk reads it later.
     */
    private String title = "";
    private String num = "";
    private String banner = "";
    private String seachStr = "";
    /**
     * Web address from the OpenNativeWeb and GoNativeWeb extras. If parsing fails, it keeps the
     * value from the previous request.
     */
    private String content = "";

    private String token = "";
    /**
     * Seeded in onCreate from the "payMentUrl" intent extra, which is null when the launching
     * intent lacks it. handH5Pay rebuilds it, and reCheck reopens the payment page with its
     * current value.
     */
    private String payMentUrl = "";
    private String totalAmount = "";
    private String eventId = "";
    private String eventLabel = "";
    private String parames= "";
    /**
     * Written by both TdPageStart and TdPageEnd, but only TdPageStart turns it into a screen-view
     * hit.
     */
    private String pageName= "";
    /**
     * Chosen in onCreate from the saved language: one value for "en_GB" and another for every
     * other language.
     */
    private String settingid= "";
    private String productId = "";
    private String orderId = "";
    private String orderPrice = "";
    private String mobileNumber = "";
    private String username = "";
    private String userid = "";
    private String Email = "";
    private String productName = "";
    private String productPrice = "";
    private String productPicUrl = "";
    /**
     * Product id that CarriedCartInfo writes into the local history database.
     */
    private String Id = "";
    private String sku = "";
    private String spu = "";
    /**
     * Holds the raw text from an insertCollection extra and is then overwritten with "add" or
     * "del".
     */
    private String action = "";
    private String log = "";
    private String lan = "";
    private String page = "";
    private String shop = "";
    /**
     * Store coordinates from mapInfo, kept as strings and inserted verbatim into the navigation
     * URI.
     */
    private String storeLat = "", storeLon = "";
    private String latitude = "", longitude = "";

    /**
     * Set to true just before the user is sent to this app's system settings page from the
     * permission dialog. The next onResume reports the current location permission state to the
     * page once, then clears the flag.
     */
    private Boolean LocationPermissionsNo = false;


    /**
     * One request code serves both the location request and the camera/storage request, so
     * onRequestPermissionsResult can tell them apart only by the permission names in the result
     * arrays.
     */
    private static final int BAIDU_READ_PHONE_STATE =0;
    /**
     * Locale that switchLanguage applies for the "zh_HK" code.
     */
    private static final Locale Locale_HK = new Locale("zh", "HK", "");
    /**
     * Static, so every instance of this activity shares it. onCreate reassigns it from the
     * application's default tracker on each creation, and the handlers, onResume and the rating
     * request all send hits through it.
     */
    private static com.google.android.gms.analytics.Tracker mTracker;
    /**
     * Uses reflection to reach Activity's private mActivityInfo and set the requested orientation
     * to unspecified. It returns true when that works, and false when the field lookup or access
     * throws, in which case the exception is only printed. On Android 8.0 the platform rejects a
     * fixed orientation for translucent or floating activities, and onCreate calls this only in
     * that case.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo)field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    /**
     * Loads the internal Window styleable array by reflection, resolves it against this activity's
     * theme, and invokes the hidden static ActivityInfo.isTranslucentOrFloating on the result. Any
     * reflection failure is printed and yields false, which makes onCreate leave the orientation
     * alone.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            // The target is a static method, so the receiver passed to invoke is null.
            isTranslucentOrFloating = (boolean)method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation change is already in place when the base
        // class's onCreate runs. The check is limited to API level 26 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }

        super.onCreate(savedInstanceState);

        // Registers this instance with the shared activity manager. The double-back handler later
        // calls exit() on that same manager before killing the process.
        ActivityManagerTool.getActivityManager().add(this);
        if ("en_GB".equals(UserHelper.getLanguage(this))) {
            settingid = "YOUR_SETTING_ID_EN";
        }else{
            settingid = "YOUR_SETTING_ID";
        }

        // Can be null when the intent has no such extra. reCheck will then pass null as the page
        // address.
        payMentUrl = getIntent().getStringExtra("payMentUrl");
        // Push routing runs before the tracker is assigned below; PushGo does not touch mTracker.
        PushGo();
        // Casts the application object to the app's own Application subclass. Any other
        // application class makes this cast throw ClassCastException.
        mTracker =
                ((UniqloApplication)getApplication()).getDefaultTracker();
    }

    /**
     * Reads the pending push key and value that a push tap left in preferences, clears the stored
     * value, and reports an opened push when a message id is present. It then routes by key. Key
     * "1" opens the value as a web page. Key "2" stores the value in url and starts a token
     * request, but only when the user is logged in. Any other key, including an empty one, leads
     * nowhere.
     */
    private void PushGo(){
        //判断从哪个地方进入
        //从push里边进入
        String pushDatakey = SharePreferenceHelper.getPushDatakey(this);
        String pushDataValue = SharePreferenceHelper.getPushDataValue(this);

        // Clearing the stored value here keeps a later start from routing the same push value
        // again. The routing below uses the local copies read just above.
        SharePreferenceHelper.CleanPushDataValue(this);
        SharePreferenceHelper.CleanPushDataValue(this);

        //点击push处理    起一个网络请求告诉接口已经打开的PUSH
        HashMap<String, String> parames = new HashMap<String, String>();
        String msgId = SharePreferenceHelper.getmsgId(this);
        // An empty id means there is no push tap to report.
        if (!msgId.equals("")) {
            parames.put("push_id", msgId);
            // Sends the push id to the server through requestNetData. Whether a loading dialog
            // appears depends on the helper's isShowDialog.
            requestNetData(new PushOpenNetHelper(PushOpenNetHeaderHelper.getInstance(), this, parames));
            SharePreferenceHelper.CleanmsgId(this);
            SharePreferenceHelper.CleanmsgId(this);
        }

        // Key "1": the stored value goes straight to WebViewContentActivity as the URL, titled
        // with the app name.
        if((pushDatakey != "") && (pushDatakey.equals("1"))){
            //网页跳转
            Intent intentwebview = new Intent(this,WebViewContentActivity.class);
            intentwebview.putExtra("url", pushDataValue);
            intentwebview.putExtra("title", getString(R.string.uniqlo_name));
            intentwebview.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentwebview);
        }
        else if((pushDatakey != "") && (pushDatakey.equals("2"))){
            // When logged out, a type "2" push is dropped, because its value is only kept in url
            // for the token round trip.
            if(UserHelper.getInstance(this).isLogin()){
                url = pushDataValue;
                YimaTokenNet("superwebview");
            }
        }
    }

    //易码
    public void GetYmToken(){
        String pushDataValue = SharePreferenceHelper.getPushDataValue(this);
        Intent intentwebview = new Intent(this,WebViewContentActivityBack.class);
        intentwebview.putExtra("url", pushDataValue + "channel=app&lang=ru" + "&token=" +UserHelper.getInstance(this).getYimaToken());
        intentwebview.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intentwebview.putExtra("title", getString(R.string.uniqlo_name));
        startActivity(intentwebview);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPageFinished(WebViewProvider webViewProvider, String url) {
        super.onPageFinished(webViewProvider, url);
    }

    /**
     * Dispatches on the request's "name" field. Only requestLogin and androidRequestLogin return
     * false; every other name, including unknown ones, falls through to return true. Most branches
     * parse "extra" by calling toString on it and re-reading it as JSON, and a missing key makes
     * getString throw JSONException, which each branch catches and prints.
     */
    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider wvp, UZModuleContext mContext) {
        String jsName = mContext.optString("name");
        LogUtil.e("onHtml5AccessRequest: "+jsName);
        //检查登录信息

        if ("requestLogin".equals(jsName)) {
            goLoginPage();
            return false;
        } else if ("androidRequestLogin".equals(jsName)) {
            goLoginPage();
            return false;
        }else if ("goScan".equals(jsName)) {
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivityPortrait.class);
            intent.putExtra("type", 0);
            intent.putExtra("intentType", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if ("OpenNativeWeb".equals(jsName)) {
            // If the extra fails to parse, content and title keep their values from an earlier
            // request, and that earlier page is opened. The "urlNoTime" flag "Y" is passed on to
            // the next screen.
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                content  = extra.getString("webUrl");
                title  = extra.getString("title");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Intent intent = new Intent(this, WebViewContentActivityBack.class );
            intent.putExtra("url", content );
            intent.putExtra("title", title );
            intent.putExtra("urlNoTime", "Y");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else if ("goShopMall".equals(jsName)) {
            LogUtil.e("aaaaaaaaaa", "商城");
            Intent intent = new Intent(this, WebViewContentActivity.class );
            // Store home address built from the current env and language plus constant version and
            // platform parameters. The same pattern repeats in goRoot, backShopHome, logout and
            // chanLan.
            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()
                    + "&lang=" + UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else if ("goNearStore".equals(jsName)) {
            String ecid = UserHelper.getInstance(this).getEcToken();
            String env = UserHelper.getInstance(this).getenv();
            // Starts another instance of this same activity on a local asset page, passing the
            // current ec token and env alongside it.
            Intent intent = new Intent(this, SuperWebviewActivity.class);
            intent.putExtra("startUrl", "file:///android_asset/widget/html/near_storeList_win.html");
            intent.putExtra("ecid", ecid);
            intent.putExtra("env", env);
            startActivity(intent);
        } else if ("GoNativeWeb".equals(jsName)) {
            // Defaults to "", so a request without a storeCode key, or one whose parsing fails
            // before that key, takes the banner route below.
            String storeCode = "";
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                content  = extra.getString("webUrl");
                type= extra.getString("type");
                title= extra.getString("title");
                storeCode= extra.getString("storeCode");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            LogUtil.e("............"+storeCode);
            // "".endsWith(x) is true only when x is empty. So an empty store code goes through
            // GoBannd with the parsed type and title, and any other code goes to direct
            // normalisation and opening, with storeCode passed on.
            if("".endsWith(storeCode)){
                GoBannd(content,type,title);
            }else{
                if(content.indexOf("https://m.shop.example/ru/estore/") != -1){
                    String[] arr = content.split("https://m.shop.example/ru/estore/");
                    String env = UserHelper.getInstance(this).getenv();
                    LogUtil.e("url："+"https://m.shop.example/ru/estore/");
                    if(2 == arr.length){
                        String prefix = arr[0];
                        String suffix = arr[1];
                        if("".equals(prefix)){
                            // Addresses already marked h5Flag=true keep everything and gain only
                            // env, version and platform; no language is added on this path.
                            if(content.indexOf("h5Flag=true") != -1){
                                content = content+"&ecenv="+env+"&version=1.6.0.0&type=android";
                            }else{
                                if(content.indexOf("?") != -1){
                                    content = "https://m.shop.example/ru/estore/"+suffix+"&ecenv="+env+"&version=1.6.0.0&type=android";
                                }else{
                                    content = "https://m.shop.example/ru/estore/"+suffix+"?ecenv="+env+"&version=1.6.0.0&type=android";
                                }
                            }
                        }else{
                            LogUtil.e("url111111："+"");
                        }
                    }else{
                        // Reached when the base appears zero or several times after the first
                        // split element; the address is then left as it was.
                        LogUtil.e( "超过3个");
                    }
                }else{
                    LogUtil.e("不包含ACME H5");
                }
                LogUtil.e( "url: "+content);
                Intent intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", content );
                intent.putExtra("type", type );
                intent.putExtra("title", title);
                intent.putExtra("storeCode", storeCode);
                startActivity(intent);
            }
        }else if ("goMenu".equals(jsName)) {
            // Dispatches on the title text against several constant menu labels, and titles that
            // match none do nothing. If the extra fails to parse, title keeps its previous value
            // and can still match a label.
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                title  = extra.getString("title");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if("个人信息".equals(title)){
                //个人信息
                Intent intent = new Intent(this, MyDataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if ("安全中心".equals(title)) {
                Intent intent = new Intent(this, EditPassWordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if ("账号绑定".equals(title)) {
                Intent intent = new Intent(this, OtherBindActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if ("优惠券".equals(title)) {

                // Coupon item. It sets url and requests a token with action "superwebview"; the
                // page is built later by GetYmTokenOk from url and the current title, which here
                // is the menu label.
                url = "https://pay.shop.example/view/card.php";
                YimaTokenNet("superwebview");



            } else if ("会员权益".equals(title)) {
                Intent intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", "https://pay.shop.example/view/member_privileges.php?top=hide&bottom=hide");
                // This branch passes "type" as an int extra while other branches pass a string, so
                // the receiving screen must read it with the matching getter.
                intent.putExtra("type", 1);
                intent.putExtra("title", title);
                startActivity(intent);
            } else if ("站内信".equals(title)) {
                String env = UserHelper.getInstance(this).getenv();
                Intent intent = new Intent(this, WebViewContentActivityBack.class );
                String lang = UserHelper.getLanguage(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", "https://m.shop.example/ru/estore/inbox?h5Flag=true&ecenv="+env+"&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("code", "1");
                intent.putExtra("type", "1");
                intent.putExtra("title", getString(R.string.message));
                startActivity(intent);
            }else if ("FAQs".equals(title)) {
                String env = UserHelper.getInstance(this).getenv();
                Intent intent = new Intent(this, WebViewContentActivityBack.class );
                String lang = UserHelper.getLanguage(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", "https://m.shop.example/ru/estore/home/FAQs?h5Flag=true&ecenv="+env+"&lang="+ lang+"&type=android&version=1.6.0.0");
                intent.putExtra("title", title);
                startActivity(intent);
            }  else if ("会员中心".equals(title)) {

                // Member centre. Both url and title are overwritten before the token request, and
                // the "superwebview_edit" action pairs with GetYmTokenOk_Edit, which builds its
                // address without a language parameter.
                url = "https://membership.shop.example/ru/view/member.php?lang=ru";
                title = "ПРОГРАММА ПРИВИЛЕГИЙ";
                YimaTokenNet("superwebview_edit");

            }else if ("退出登录".equals(title)) {
                // Clears the local login first, so the store address below is built after the
                // clear, and then closes this page.
                UserHelper.getInstance(this).loginOut();
                Intent intent = new Intent(this, WebViewContentActivity.class );
                intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()
                        + "&lang=" + UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
                intent.putExtra("code","0" );
                intent.putExtra("title", getString(R.string.ShoppingMall));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        }
        else if ("getLogInfo".equals(jsName)) {
            //登录判断并返回异步方法
            if(UserHelper.getInstance(this).isLogin()){
                // Answers with a loginfoSuccess event. A logged-in user gets type "1" with session
                // ids and the app version name; otherwise the page gets type "0", empty ids and no
                // VersionName key.
                String sid = UserHelper.getInstance(this).getSid();
                String memberid = UserHelper.getInstance(this).getMemberId();
                String ec_token = UserHelper.getInstance(this).getEcToken();
                String env = UserHelper.getInstance(this).getenv();
                String versionName = new ReadManifestXml(this).getVersionName();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sid",sid);
                    jsonObject.put("memberid",memberid);
                    jsonObject.put("type","1");
                    jsonObject.put("ec_token",ec_token);
                    jsonObject.put("env", env);
                    jsonObject.put("VersionName",versionName);
                } catch (Exception e) {}
                sendEventToHtml5("loginfoSuccess",jsonObject);
            }else{
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sid","");
                    jsonObject.put("memberid","");
                    jsonObject.put("type","0");
                    jsonObject.put("ec_token","");
                    jsonObject.put("env", "");
                } catch (Exception e) {}
                sendEventToHtml5("loginfoSuccess",jsonObject);
            }
        }else if ("goodSearch".equals(jsName)) {
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                // Only records the keyword; nothing is opened or sent.
                seachStr  = extra.getString("keyword");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if ("back".equals(jsName)) {
            // Double press to exit. The first press shows a toast and stores the time. A second
            // press within 2000 ms exits all activities in the manager and kills the process. For
            // example, a press at 10000 ms toasts; one at 11500 ms (a gap of 1500) exits; one at
            // 12500 ms instead (a gap of 2500) toasts again. mExitTime starts at 0, so the very
            // first press always toasts.
            if ((System.currentTimeMillis() - this.mExitTime) > 2000) {
                Toast.makeText(this,  getString(R.string.goFinash), Toast.LENGTH_SHORT).show();
                this.mExitTime = System.currentTimeMillis();
            } else {
                ActivityManagerTool.getActivityManager().exit();
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        }else if ("TdEvent".equals(jsName)) {
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                // Stores the event fields only; no hit is sent for this request.
                eventId = extra.getString("eventId");
                eventLabel = extra.getString("eventLabel");
                parames = extra.getString("parames");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else if ("TdPageStart".equals(jsName)) {
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                pageName = extra.getString("pageName");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Sends a screen view under pageName. If parsing failed, the name from the previous
            // page request is used.
            mTracker.setScreenName(pageName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }else if ("TdPageEnd".equals(jsName)) {
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                pageName = extra.getString("pageName");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        else if ("callPhone".equals(jsName)) {

        }else if("goMyUniqlo".equals(jsName)){
            // Only acts when the user is logged out, by opening the login page; a logged-in user
            // gets no navigation.
            if(!UserHelper.getInstance(this).isLogin()){
                goLoginPage();
            }
        }
        else if ("goShare".equals(jsName)) {
            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                shareURL = extra.getString("shareURL");    //分享链接
                shareImg = extra.getString("shareImg");   //商品图片
                shareFullName = extra.getString("shareFullName");   //商品名称
                type = extra.getString("type");
                spu = extra.getString("spu");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Shares the product name and link as one plain-text message, separated by three
            // spaces.
            shareAudioRecord(shareFullName + "   " + shareURL, "", shareImg);
        } else if ("isfromMyorder".equals(jsName)) {
            finish();
        }  else if ("goRoot".equals(jsName)) {
            Intent intent = new Intent(this, WebViewContentActivity.class );
            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()
                    + "&lang=" + UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        } else if ("requestECId".equals(jsName)) {
            // Returns the ec token and env as an ECIdSuccess event, whatever the login state.
            String ec_token = UserHelper.getInstance(this).getEcToken();
            String env = UserHelper.getInstance(this).getenv();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ectoken",ec_token);
                jsonObject.put("env", env);
            } catch (Exception e) {
            }
            sendEventToHtml5("ECIdSuccess",jsonObject);
        } else if ("goNTalker".equals(jsName)) {

        } else if ("backShopHome".equals(jsName)) {
            // Opens the store home and closes this page, so returning does not land here again.
            Intent intent = new Intent(this, WebViewContentActivity.class );
            String lang = UserHelper.getLanguage(this);
            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()+ "&lang="+ lang +"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
        else if ("goShopMall".equals(jsName)) {
            Intent intent = new Intent(this, WebViewContentActivity.class );
            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()
                    + "&lang=" + UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
        else if ("isCarriedCart".equals(jsName)) {
            //加入购物车提示框     进入购物车页面
            String isCarriedCart = UserHelper.getInstance(this).getCarriedCart();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isCarriedCart",isCarriedCart);
            } catch (Exception e) {
            }
            sendEventToHtml5("CarriedCartBack",jsonObject);
            UserHelper.getInstance(this).setCarriedCart("N");
        } else if ("CarriedCartInfo".equals(jsName)) {
            // Records the product in the local history database. All five keys are read before the
            // database is opened, so a missing key throws JSONException and nothing is written.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    Id = extra.getString("productId");
                    productName = extra.getString("productName");
                    productPrice = extra.getString("productPrice");
                    productPicUrl = extra.getString("productPicUrl");
                    spu = extra.getString("spu");
                    StockHistoryRecordDB historyDB = new StockHistoryRecordDB(this);
                    historyDB.open();
                    historyDB.addRecord(Id, productName, productPicUrl, "", "", "", productPrice);
                    historyDB.close();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if ("insertShopCart".equals(jsName)) {
            //加入购物车  页面
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    sku = extra.getString("sku");
                    num = extra.getString("num");
                    spu = extra.getString("spu");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if ("insertCollection".equals(jsName)) {
            // Converts the page's action text into "add" or "del". Only the add case sends the
            // wishlist attribution event, keyed by spu.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    sku = extra.getString("sku");
                    spu = extra.getString("spu");
                    action = extra.getString("action");
                    page = extra.getString("page");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // Since the field is overwritten with "add" or "del", a later request whose extra
            // fails to parse matches neither literal and falls to "del".
            if("添加".equals(action)){
                action = "add";
                AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewActivity.this,"af_add_to_wishlist","af_content_id",spu);
            }else{
                action = "del";
            }
        } else if ("openMenu".equals(jsName)) {
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    // Without an extra, url keeps its previous value and that address opens.
                    url = extra.getString("url");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            Intent intent = new Intent(this, WebViewContentActivity.class );
            intent.putExtra("url", url);
            intent.putExtra("title", "菜单");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if ("logout".equals(jsName)) {
            requestLogout();
        } else if ("chanLan".equals(jsName)) {
            //调用后切换到相对应语种
            String lan = "zh_HK";
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    lan = extra.getString("lan");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            if(lan.equals("en_GB")){//en_GB
                switchLanguage("en_GB");
            }else if(lan.equals("ru_RU")){//ru_RU
                switchLanguage("ru_RU");
            }else{
                switchLanguage("ru_RU");
            }
            UserHelper.setLanguage(SuperWebviewActivity.this, lan);
            // Finishes this page first. The new task with CLEAR_TASK then replaces the whole back
            // stack, so the store home reloads under the new locale.
            finish();
            Intent intent = new Intent();
            intent.setClass(this, WebViewContentActivity.class);
            intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+UserHelper.getInstance(this).getenv()
                    + "&lang=" + lan +"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", getString(R.string.ShoppingMall));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else if ("menuGoListOfGoods".equals(jsName)) {
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    url = extra.getString("url");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            Intent intent = new Intent(this, WebViewContentActivity.class );
            intent.putExtra("url", url);
            intent.putExtra("title", "商品列表");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else if ("handH5Pay".equals(jsName)){
            String isFromMyOrder = "";
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    url = extra.getString("orderPayParams");
                    totalAmount = extra.getString("totalAmount");
                    isFromMyOrder = extra.optString("isfromMyorder");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            String lang = UserHelper.getLanguage(this);
            // Payment page address. It is kept in payMentUrl so that reCheck can reopen the same
            // payment later.
            payMentUrl="https://m.shop.example/ru/estore/payment?h5Flag=true&isOnePay=true&codFlag=false&ecenv="+UserHelper.getInstance(this).getenv()
                    + "&showWechat=1&lang="+lang+"&version=1.6.0.0&type=android&orderPayParams="+url;
            Intent intent = new Intent(this, WebViewContentActivityBack.class );
            intent.putExtra("url", payMentUrl);
            intent.putExtra("type", "HkPayMent");
            intent.putExtra("orderPayParams",url);
            intent.putExtra("totalAmount",totalAmount);
            intent.putExtra("isfromMyorder",isFromMyOrder);
            intent.putExtra("title", getString(R.string.pay));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if ("reCheck".equals(jsName)){

            // Reopens payment with the payMentUrl, url and totalAmount left by the last handH5Pay,
            // or with onCreate's intent extra if handH5Pay has not run. Unlike handH5Pay, no
            // isfromMyorder flag is passed.
            Intent intent = new Intent(this, WebViewContentActivityBack.class );
            intent.putExtra("url", payMentUrl);
            intent.putExtra("type", "HkPayMent");
            intent.putExtra("orderPayParams",url);
            intent.putExtra("totalAmount",totalAmount);
            intent.putExtra("title", getString(R.string.pay));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if ("mapInfo".equals(jsName)) {
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    storeLon = extra.getString("storeLon");
                    storeLat = extra.getString("storeLat");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Launches turn-by-turn navigation in driving mode, restricted to the maps app's
            // package. Coordinates 55.75 and 37.61, for example, give
            // "google.navigation:q=55.75,37.61&mode=d". If the app is not found in the installed
            // list, a toast is shown instead.
            if(isApplicationAvilible(this,"com.google.android.apps.maps")){
                StringBuffer stringBuffer = new StringBuffer("google.navigation:q=")
                        .append(storeLat).append(",").append(storeLon)
                        .append("&mode=d");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(stringBuffer.toString()));
                mapIntent.setPackage("com.google.android.apps.maps");
                SuperWebviewActivity.this.startActivity(mapIntent);
            }else{
                Toast.makeText(this, getString(R.string.NoMap),Toast.LENGTH_LONG).show();
            }
        } else if ("openGps".equals(jsName)) {
            // Reports only whether the GPS provider is enabled, as the string "true" or "false" in
            // an openGpsInfo event.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS模块是否开启
            final boolean gpsFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            String isopenGps = "false";
            if (gpsFlag) {
                isopenGps = "true";
            }
            JSONObject openGps = new JSONObject();
            try {
                openGps.put("isopenGps",isopenGps);
            } catch (Exception e) {
            }
            sendEventToHtml5("openGpsInfo",openGps);

        } else if ("gaEvent".equals(jsName)) {

            // Defaults apply when there is no extra. The local eventLabel shadows the field of the
            // same name, so the field is not changed here.
            String event = "event";
            String eventCategory = "";
            String eventAction = "";
            String eventLabel = "";
            JSONObject gaEvent = null;
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    gaEvent = new JSONObject(object.toString());
                    event = gaEvent.getString("event");
                    eventCategory = gaEvent.getString("eventCategory");
                    eventAction = gaEvent.getString("eventAction");
                    eventLabel = gaEvent.getString("eventLabel");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // For the myAccount event the hit's label is the member id instead of the page's
            // eventLabel.
            if( ("myAccount").equals(event)){
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(eventCategory)  //类别
                        .setAction( eventAction )  //操作
                        .setLabel(UserHelper.getInstance(this).getMemberId())  //标题
                        .build());
            }else{
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(eventCategory)  //类别
                        .setAction( eventAction )  //操作
                        .setLabel(eventLabel)  //标题
                        .build());
            }
            LogUtil.e("devGaToast" , "gaEvent:"+gaEvent);
        } else if ("GAAddtoCollect".equals(jsName)) {

            // One event hit per array item. A missing key stops the loop at that item, and hits
            // sent for earlier items stay sent.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONArray gaEvent = new JSONArray(object.toString());
                    for(int i=0;i<gaEvent.length();i++){
                        JSONObject gaEventItemObject = new JSONObject(gaEvent.get(i).toString());

                        String event = gaEventItemObject.getString("event");
                        String eventCategory = gaEventItemObject.getString("eventCategory");
                        String eventAction = gaEventItemObject.getString("eventAction");
                        String eventLabel = gaEventItemObject.getString("eventLabel");
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory(eventCategory)  //类别
                                .setAction( eventAction )  //操作
                                .setLabel(eventLabel)  //标题
                                .build());
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


        } else if ("GADeleteGoods".equals(jsName)) {

            // Sends one screen-view hit per product in every item, each carrying the same remove
            // action and the screen name "remove from cart". Price and quantity must be numeric
            // strings: parseDouble and parseInt throw NumberFormatException, which the
            // JSONException catch does not handle.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONArray gaEvent = new JSONArray(object.toString());
                    for(int i=0;i<gaEvent.length();i++){
                        JSONObject gaEventItemObject = new JSONObject(gaEvent.get(i).toString());

                        String event = gaEventItemObject.getString("event");
                        String productSKUAdded = gaEventItemObject.getString("productSKUAdded");
                        String productNameAdded = gaEventItemObject.getString("productNameAdded");

                        //ecommerce
                        JSONObject gaEcommerceRemoveObject =  gaEventItemObject.getJSONObject("ecommerce").getJSONObject("remove");
                        JSONArray productsArrayObject =  gaEcommerceRemoveObject.getJSONArray("products");
                        ProductAction productAction = new ProductAction(
                                ProductAction.ACTION_REMOVE)
                                .setProductActionList("remove from cart");

                        for(int j=0;j<productsArrayObject.length();j++){
                            JSONObject productsItemObject = new JSONObject(productsArrayObject.get(j).toString());
                            String price = productsItemObject.getString("price");
                            String id = productsItemObject.getString("id");
                            String color = productsItemObject.getString("color");
                            String size = productsItemObject.getString("size");
                            String list = productsItemObject.getString("list");
                            String quantity = productsItemObject.getString("quantity");
                            Product product = new Product()
                                    .setId(id)
                                    .setPrice(Double.parseDouble(price))
                                    .setName(productNameAdded)
                                    .setCustomDimension(1,list)//product list.
                                    .setCustomDimension(2,color)
                                    .setCustomDimension(3,size)
                                    .setQuantity(Integer.parseInt(quantity) );

                            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction).addProduct(product);
                            mTracker.setScreenName("remove from cart");
                            mTracker.send(builder.build());

                        }
                    }
                    LogUtil.e("devGaToast" , "GADeleteGoods:"+gaEvent.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if ("GAProClicked2".equals(jsName)) {

            // The single top-level "name" labels every product in the click. Each product becomes
            // its own hit under the click list's name as the screen name.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());
                    LogUtil.e("devGaToast" , "GAProClicked2  aaa:"+gaEvent.toString());

                    String event = gaEvent.getString("event");
                    String eventCategory = gaEvent.getString("eventCategory");
                    String name = gaEvent.getString("name");

                    JSONObject gaEcommerceClickObject =  gaEvent.getJSONObject("ecommerce").getJSONObject("click");
                    JSONArray productsArrayObject =  gaEcommerceClickObject.getJSONArray("products");
                    JSONObject actionFieldObject = gaEcommerceClickObject.getJSONObject("actionField");
                    String actionFieldlist = actionFieldObject.getString("list");
                    LogUtil.e("dev" , "actionFieldlist:"+actionFieldlist);
                    ProductAction productAction = new ProductAction(
                            ProductAction.ACTION_CLICK)
                            .setProductActionList(actionFieldlist);
                    for(int i=0;i<productsArrayObject.length();i++){
                        JSONObject productObject = new JSONObject(productsArrayObject.get(i).toString());
                        String price = productObject.getString("price");
                        String id = productObject.getString("id");
                        String dimension3 = productObject.getString("dimension3");
                        String list = productObject.getString("list");
                        String position = productObject.getString("position");

                        Product product = new Product()
                                .setId(id)
                                .setName(name)
                                .setPrice(Double.parseDouble(price))
                                .setCustomDimension(3,dimension3)
                                .setPosition(Integer.parseInt(position))
                                .setCustomDimension(2,list);

                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction).addProduct(product);
                        mTracker.setScreenName(actionFieldlist);
                        mTracker.send(builder.build());
                    }
                    LogUtil.e("devGaToast" , "GAProClicked2:"+gaEvent.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if ("gaEcommerce".equals(jsName)) {
            // Sends one click hit per product, then a single content-view attribution event. That
            // event takes id, name and price from the last product of the loop, or from the empty
            // strings above when the array is empty.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());


                    String event = gaEvent.getString("event");
                    JSONObject gaEcommerceClickObject =  gaEvent.getJSONObject("ecommerce").getJSONObject("click");
                    JSONArray productsArrayObject =  gaEcommerceClickObject.getJSONArray("products");
                    JSONObject actionFieldObject = gaEcommerceClickObject.getJSONObject("actionField");
                    String actionFieldlist = actionFieldObject.getString("list");
                    LogUtil.e("dev" , "actionFieldlist:"+actionFieldlist);
                    ProductAction productAction = new ProductAction(
                            ProductAction.ACTION_CLICK)
                            .setProductActionList(actionFieldlist);
                    String id = "";
                    String name = "";
                    String price = "";
                    for(int i=0;i<productsArrayObject.length();i++){

                        JSONObject productObject = new JSONObject(productsArrayObject.get(i).toString());
                        price = productObject.getString("price");
                        id = productObject.getString("id");
                        String dimension3 = productObject.getString("dimension3");
                        String list = productObject.getString("list");
                        String position = productObject.getString("position");

                        name = productObject.getString("name");


                        Product product = new Product()
                                .setId(id)
                                .setName(name)
                                .setPrice(Double.parseDouble(price))
                                .setCustomDimension(3,dimension3)
                                .setPosition(Integer.parseInt(position))
                                .setCustomDimension(2,list);

                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction).addProduct(product);
                        mTracker.setScreenName(actionFieldlist);
                        mTracker.send(builder.build());

                    }
                    LogUtil.e("devGaToast" , "gaEcommerce:"+gaEvent.toString());

                    HashMap<String, Object> revenueEventValue = new HashMap<String, Object>();
                    revenueEventValue.put("af_price", price);
                    revenueEventValue.put("af_content_id", id);
                    revenueEventValue.put("af_content_type" , name);
                    revenueEventValue.put("af_currency","RUB");
                    AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewActivity.this,"af_content_view",revenueEventValue);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if ("gaAddToCart".equals(jsName)) {

            // Each product in ecommerce.add.products gets its own add-to-cart hit with its parsed
            // quantity. The attribution event then uses the last product's id, price and list
            // value, with af_quantity always 1.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());

                    JSONObject gaEcommerceObject =   gaEvent.getJSONObject("ecommerce");
                    String event = gaEvent.getString("event");
                    String productNameAdded = gaEvent.getString("productNameAdded");
                    JSONObject gaEcommerceAddObject =  gaEcommerceObject.getJSONObject("add");
                    JSONArray productsArrayObject =  gaEcommerceAddObject.getJSONArray("products");
                    ProductAction productAction = new ProductAction(
                            ProductAction.ACTION_ADD)
                            .setProductActionList("add to cart");
                    String id = "";
                    String price = "";
                    String quantity  = "";
                    String category = "";
                    for(int i=0;i<productsArrayObject.length();i++){

                        JSONObject productObject = new JSONObject(productsArrayObject.get(i).toString());

                        id = productObject.getString("id");
                        price = productObject.getString("price");
                        String dimension1 = productObject.getString("dimension1");
                        String dimension2 = productObject.getString("dimension2");
                        String dimension3 = productObject.getString("dimension3");
                        category = productObject.getString("list");
                        quantity = productObject.getString("quantity");
                        Product product = new Product()
                                .setId(id)
                                .setPrice(Double.parseDouble(price))
                                .setQuantity(Integer.parseInt(quantity) )
                                .setName(productNameAdded)
                                .setCustomDimension(1,dimension1)
                                .setCustomDimension(2,dimension2)
                                .setCustomDimension(3,dimension3)
                                .setCustomDimension(4,category);
                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction).addProduct(product);
                        mTracker.setScreenName("add to cart");
                        mTracker.send(builder.build());

                    }
                    LogUtil.e("devGaToast" , "gaAddToCart:"+gaEvent.toString());

                    HashMap<String, Object> revenueEventValue = new HashMap<String, Object>();
                    revenueEventValue.put("af_price", price);
                    revenueEventValue.put("af_content_id", id);
                    revenueEventValue.put("af_content_type", category);
                    revenueEventValue.put("af_currency", "RUB");
                    revenueEventValue.put("af_quantity", 1);
                    AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewActivity.this,"af_add_to_cart",revenueEventValue);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }else if ("GAComfirmOrder".equals(jsName)) {


            // The extra is an array of orders. Each product of each order sends its own purchase
            // hit. Then one purchase attribution event per order carries parallel lists of ids,
            // names, quantities and unit prices, plus a coupon event when the coupon is non-empty.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONArray gaEvent = new JSONArray(object.toString());

                    String id = "";
                    for(int i=0;i<gaEvent.length();i++){
                        JSONObject gaEventItemObject = new JSONObject(gaEvent.get(i).toString());
                        JSONObject gaEcommerceObject =   gaEventItemObject.getJSONObject("ecommerce");
                        String shippingMethod =   gaEventItemObject.getString("shippingMethod");
                        JSONObject gaEcommercePurcaseObject =  gaEcommerceObject.getJSONObject("purchase");
                        JSONArray productsArrayObject =  gaEcommercePurcaseObject.getJSONArray("products");
                        JSONObject actionFieldObject = gaEcommercePurcaseObject.getJSONObject("actionField");
                        String transactionId = actionFieldObject.getString("id");
                        String coupon = actionFieldObject.getString("coupon");
                        String revenue = actionFieldObject.getString("revenue");
                        String tax = actionFieldObject.getString("tax");
                        String shipping = actionFieldObject.getString("shipping");

                        //AF  SKU    name  quantity
                        List af_productid = new ArrayList<String>();
                        List af_productname = new ArrayList<String>();
                        List af_num = new ArrayList<Integer>();
                        List af_unitprice = new ArrayList<Double>();

                        String name = "";
                        String price = "";
                        for(int j=0;j<productsArrayObject.length();j++){
                            JSONObject productObject = new JSONObject(productsArrayObject.get(j).toString());
                            id = productObject.getString("id");
                            name = productObject.getString("name");
                            String category = productObject.getString("category");
                            price = productObject.getString("price");
                            String quantity = productObject.getString("quantity");

                            af_productid.add(id);
                            af_productname.add(name);
                            af_num.add(Integer.parseInt(quantity));
                            af_unitprice.add(Double.parseDouble(price)) ;

                            Product product = new Product()
                                    .setId(id)
                                    .setName(name)
                                    .setCategory(category)
                                    .setBrand("ACME")
                                    .setVariant("black")
                                    .setPrice(Double.parseDouble(price))
                                    .setCouponCode(coupon)
                                    .setQuantity(Integer.parseInt(quantity) );

                            // The full transaction revenue, tax and shipping are attached to every
                            // product's hit. An order with two products therefore sends two hits,
                            // each with the whole revenue.
                            ProductAction productAction = new ProductAction(
                                    ProductAction.ACTION_PURCHASE).setTransactionId(transactionId)
                                    .setTransactionAffiliation(shippingMethod)
                                    .setTransactionRevenue(Double.parseDouble(revenue))
                                    .setTransactionTax(Double.parseDouble(tax))
                                    .setTransactionShipping(Double.parseDouble(shipping))
                                    .setTransactionCouponCode(coupon);

                            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                                    .addProduct(product).setProductAction(productAction);
                            mTracker.setScreenName("transaction");
                            // Tracker.set keeps this currency on the tracker for every later hit
                            // sent through it, not only this one.
                            mTracker.set("&cu", "RUB");
                            mTracker.send(builder.build());

                        }
                        HashMap<String, Object> purchaseEventValue = new HashMap<String, Object>();
                        purchaseEventValue.put("af_price", af_unitprice);
                        purchaseEventValue.put("af_revenue", revenue);
                        purchaseEventValue.put("af_content_id", af_productid);
                        purchaseEventValue.put("af_content_type" , af_productname);
                        purchaseEventValue.put("af_currency", "RUB");
                        purchaseEventValue.put("af_quantity", af_num);
                        purchaseEventValue.put("af_order_id", transactionId);
                        AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewActivity.this, "af_purchase",purchaseEventValue);
                        //coupon
                        if(!"".equals(coupon)){
                            HashMap<String, Object> couponEventValue = new HashMap<String, Object>();
                            couponEventValue.put("orderId", transactionId);
                            couponEventValue.put("couponId", coupon);
                            AppsFlyerUtil.AppsFlyerTrackEvent(SuperWebviewActivity.this, "af_coupon_uq",couponEventValue);
                        }
                    }
                    LogUtil.e("devGaToast" , "GAComfirmOrder:"+object.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }else if ("gaProImpression".equals(jsName)) {
            // Each impression becomes its own hit, and the impression list name is the request's
            // event value.
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());

                    JSONObject gaEcommerceObject =   gaEvent.getJSONObject("ecommerce");
                    String event = gaEvent.getString("event");
                    JSONArray gaEcommerceAddObject =  gaEcommerceObject.getJSONArray("impressions");
                    for(int i=0;i<gaEcommerceAddObject.length();i++){
                        JSONObject productObject = new JSONObject(gaEcommerceAddObject.get(i).toString());
                        String price = productObject.getString("price");
                        String id = productObject.getString("id");
                        String dimension3 = productObject.getString("dimension3");
                        String list = productObject.getString("list");
                        String position = productObject.getString("position");
                        Product product = new Product()
                                .setId(id)
                                .setPrice(Double.parseDouble(price))
                                .setCustomDimension(3 , dimension3)
                                .setPosition(Integer.parseInt(position))
                                .setCustomDimension(4 , list);
                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addImpression(product,event);
                        mTracker.send(builder.build());

                    }
                    LogUtil.e("devGaToast" , "gaProImpression:"+gaEvent.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }else if ("gaCheckoutFlow".equals(jsName)){
            Object object = mContext.optObject("extra");

            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());
                    JSONObject gaEcommerceObject =   gaEvent.getJSONObject("ecommerce");
                    String userID = gaEvent.getString("userID");
                    String pageTitle = gaEvent.getString("pageTitle");
                    JSONObject gaEcommercecheckoutObject =  gaEcommerceObject.getJSONObject("checkout");
                    JSONObject actionFieldObject = new JSONObject(gaEcommercecheckoutObject.toString());
                    JSONObject stepobject =  actionFieldObject.getJSONObject("actionField");
                    JSONArray productsArrayObject =  actionFieldObject.getJSONArray("products");
                    // getInt also accepts a numeric string such as "2". The checkout option sent
                    // with each step is the constant "Visa".
                    int step = stepobject.getInt("step");
                    for(int i=0;i<productsArrayObject.length();i++){
                        JSONObject productObject = new JSONObject(productsArrayObject.get(i).toString());

                        String id = productObject.getString("id");
                        String name = productObject.getString("name");
                        String price = productObject.getString("price");
                        String category = productObject.getString("category");
                        String quantity = productObject.getString("quantity");
                        Product product = new Product()
                                .setId(id)
                                .setName(name)
                                .setCategory(category)
                                .setBrand("ACME")
                                .setVariant("black")
                                .setPrice(Double.parseDouble(price))
                                .setQuantity(Integer.parseInt(quantity) );
                        ProductAction productAction =new ProductAction(ProductAction.ACTION_CHECKOUT).setCheckoutStep(step).setCheckoutOptions("Visa");
                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                                .addProduct(product).setProductAction(productAction);
                        mTracker.setScreenName(pageTitle);
                        mTracker.send(builder.build());
                    }
                    LogUtil.e("devGaToast" , "gaCheckoutFlow:"+gaEvent.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }else if ("gaPDProImpression".equals(jsName)) {

            // Each impression is sent both as an impression in its list and as a detail product,
            // with the list name as the screen name. Position must be numeric for getInt.
            Object object = mContext.optObject("extra");

            if(null != object){
                try {
                    JSONObject gaEvent = new JSONObject(object.toString());
                    LogUtil.e("devGaToast" , "gaPDProImpression:"+gaEvent.toString());
                    //ecommerce

                    JSONObject gaEcommerceObject =  gaEvent.getJSONObject("ecommerce");
                    JSONArray impressionsArray =  gaEcommerceObject.getJSONArray("impressions");


                    for(int i=0;i<impressionsArray.length();i++){

                        JSONObject productObject = new JSONObject(impressionsArray.get(i).toString());

                        String id = productObject.getString("id");
                        String price = productObject.getString("price");
                        String dimension3 = productObject.getString("dimension3");
                        String list = productObject.getString("list");
                        int position = productObject.getInt("position");

                        Product product = new Product()
                                .setId(id)
                                .setBrand("ACME")
                                .setVariant("black")
                                .setPrice(Double.valueOf(price))
                                .setPosition(position);

                        ProductAction productAction = new ProductAction(
                                ProductAction.ACTION_DETAIL);

                        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                                .addImpression(product, list)
                                .addProduct(product).setProductAction(productAction);
                        mTracker.setScreenName(list);
                        mTracker.send(builder.build());

                    }
                    LogUtil.e("devGaToast" , "gaCheckoutFlow:"+gaEvent.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            }
        }else if ("LocationPermissions".equals(jsName)) {  //判断定位权限以及向Web返回
            LogUtil.e("定位权限判断");
            // Both coarse and fine location must be granted to answer "true" at once. Otherwise
            // both are requested, and the answer comes later from onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                JSONObject LocationPermissionsTrue = new JSONObject();
                try {
                    LocationPermissionsTrue.put("LocationPermissions","true");
                } catch (Exception e) {
                }
                LogUtil.e("LocationPermissionsTrue");
                sendEventToHtml5("LocationPermissionsInfo",LocationPermissionsTrue);
            }else {
                PermissionsNoLocation();
            }
        }
        else if ("SaveCameraPermissions".equals(jsName)) {  //判断照相权限以及向Web返回
            LogUtil.e("照相 存储权限判断");
            // Both camera and storage access must be granted to answer at once. After a request,
            // onRequestPermissionsResult sends events only for location, so a camera or storage
            // grant reaches the page only when it asks again.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                JSONObject SaveCameraPermissionsTrue = new JSONObject();
                try {
                    SaveCameraPermissionsTrue.put("SaveCameraPermissions","true");
                } catch (Exception e) {
                }
                LogUtil.e("SaveCameraPermissions");
                sendEventToHtml5("SaveCameraPermissionsInfo",SaveCameraPermissionsTrue);
            }else {
                PermissionsNoSaveCamera();
            }
        }
        else   if ("newMenu".equals(jsName)) {
            Intent intent = new Intent(this, WebViewContentActivityBack.class );
            intent.putExtra("url", "https://m.shop.example/ru/estore/menu?h5Flag=true&ecenv="+UserHelper.getInstance(this).getenv()+"&lang="+UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else if ("openNativeBrowser".equals(jsName)) {

            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    // Without an extra, the previous url is opened. ACTION_VIEW throws
                    // ActivityNotFoundException if no installed app can handle the address.
                    url = extra.getString("url");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(url));
            startActivity(action);
        }else if("sitePointH5".equals(jsName)){

            //调到站点
            String pickupAddress ="";
            String addressId ="";
            Object object = mContext.optObject("extra");
            if(null != object){
                try {
                    JSONObject extra = new JSONObject(object.toString());
                    pickupAddress = extra.getString("pickupAddress");
                    addressId = extra.getString("addressId");
                    LogUtil.e("pickupAddress: "+addressId);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            Intent intent = new Intent(SuperWebviewActivity.this, WebViewContentActivityBack.class);
            intent.putExtra("url", "https://m.shop.example/ru/estore/pickup_site?h5Flag=true&ecenv="
                    + UserHelper.getInstance(SuperWebviewActivity.this).getenv() +"&lang="+UserHelper.getLanguage(SuperWebviewActivity.this)+"&version=1.6.0.0&type=android");
            intent.putExtra("code","0" );
            intent.putExtra("title", "ВЫБОР ПУНКТА");
            intent.putExtra("pickupAddress",pickupAddress);
            intent.putExtra("addressId",addressId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Opened for a result with request code 10001. onActivityResult relays the returned
            // goAccountDetail string to the page as a siteInfo event.
            SuperWebviewActivity.this.startActivityForResult(intent, 10001);

        }else if ("goYimaUrl".equals(jsName)) {

            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                title = extra.getString("yimaTitle");
                url = extra.getString("yimaUrl");
                LogUtil.e("yimaUrl："+url);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Both yimaTitle and yimaUrl are stored before the token request, because GetYmTokenOk
            // builds the page from these fields.
            YimaTokenNet("superwebview");

        }else if ("openEpayCoupon".equals(jsName)) {

            Object object = mContext.optObject("extra");
            try {
                JSONObject extra = new JSONObject(object.toString());
                title = extra.getString("title");
                url = extra.getString("webUrl");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Same token flow as goYimaUrl, but with the fields read from the title and webUrl
            // keys.
            YimaTokenNet("superwebview");

        } else if("showRatingPop".equals(jsName)){
            // Starts the in-app review request asynchronously, so the tracking hit below is sent
            // whether or not the review sheet ever appears.
            showRatingPop();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Popup")  //类别
                    .setAction("app rating")  //操作
                    .setLabel("RatingPopup")  //标题
                    .build());
        }

        return true;
    }

    /**
     * Proceeds only when isFastClick() returns true. It pre-fills the login page from a saved
     * string of the form "name&Login&password". With split's limit of -1, an entry such as
     * "u1&Login&" yields ["u1", ""], so an empty password still gives a second element. The login
     * activity opens on a local asset page with empty ecid and env.
     */
    private void goLoginPage(){

        if (UniqloUtils.isFastClick()) {
            String loginInfo = SharePreferenceHelper.getLoginInfo(this);
            String userName = "";
            String psw = "";
            // The indexOf test guarantees the separator is present, so the split below has at
            // least two parts and index 1 exists.
            if("" != loginInfo && loginInfo.indexOf("&Login&") != -1){
                String[] cookieInfoArr = loginInfo.split("&Login&", -1);
                if(cookieInfoArr != null && cookieInfoArr.length != 0){
                    userName = cookieInfoArr[0];
                    psw = cookieInfoArr[1];
                }
            }
            Intent ic = new Intent();
            ic.setClass(SuperWebviewActivity.this, SuperWebviewLoginActivity.class);
            ic.putExtra("startUrl", "file:///android_asset/widget/html/login_win.html");
            ic.putExtra("ecid", "");
            ic.putExtra("env", "");
            ic.putExtra("isWebLogin", "true");
            ic.putExtra("phone", userName);
            ic.putExtra("psw", psw);
            ic.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(ic);
        }
    }

    //站点处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1000 with result 1001 relays a bottom-bar tap to the page. Only the four known
        // bar names pass through, and any other name, or none, is sent as "". Request 10001 relays
        // the pickup-site result. Any other request code, or a null data intent, is ignored.
        if( 1000 == requestCode && data != null){

            if(resultCode == 1001) {
                String barFlag = data.getStringExtra("barName");
                JSONObject barOnClick = new JSONObject();
                String barOnClickType = "";
                if ("kefu".equals(barFlag)) {
                    barOnClickType = "kefu";
                } else if ("nearStore".equals(barFlag)) {
                    barOnClickType = "nearStore";
                } else if ("shopCar".equals(barFlag)) {
                    barOnClickType = "shopCar";
                } else if ("myInfo".equals(barFlag)) {
                    barOnClickType = "myInfo";
                }

                try {
                    barOnClick.put("barOnClickType", barOnClickType);
                } catch (Exception e) {
                }
                sendEventToHtml5("barOnClick", barOnClick);
            }
        }else if( 10001 == requestCode && data != null ){
            String barFlag = data.getStringExtra("goAccountDetail");
            LogUtil.e("goAccountDetail1： "+ barFlag);
            //调Web
            JSONObject siteInfoAllJsonObject = new JSONObject();
            try {
                // When the result has no goAccountDetail extra, the value is null, and org.json's
                // put then removes the key, so the page receives an object without SiteInfoAll.
                siteInfoAllJsonObject.put("SiteInfoAll",barFlag);
            } catch (Exception e) {
            }
            sendEventToHtml5("siteInfo",siteInfoAllJsonObject);
        }
    }

    /**
     * Changes the app-wide resource configuration to the locale for the given code and saves the
     * code. "en_GB" maps to Locale.US. An unrecognised code leaves the locale unchanged, yet it is
     * still applied and saved.
     */
    protected void switchLanguage(String language) {
        final Resources resources = getResources();
        final Configuration configuration = resources.getConfiguration();
        final DisplayMetrics dm = resources.getDisplayMetrics();

        switch(language){
            case "en_GB":
                configuration.locale = Locale.US;
                break;
            case "ru_RU":
                configuration.locale = new Locale("ru", "RU");
                break;
            case "zh_HK":
                configuration.locale = Locale_HK;
                break;
            case "zh_CN":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                break;
        }

        resources.updateConfiguration(configuration, dm);

        //保存设置语言的类型
        UserHelper.setLanguage(this,language);
    }

    /**
     * 请求数据退出接口
     */
    public void requestLogout() {
        HashMap<String, String> parames = new HashMap<>();
        CommonNetHelper commonNetHelper = new CommonNetHelper(SuperWebviewActivity.this,
                "https://event.shop.example/ru/ru_cms_api/api/member/loginout",
                parames,
                new BindBean(),
                new CommonNetHelper.SuccessListener() {
                    @Override
                    public void success(Object object) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        logout();
                    }
                }, new CommonNetHelper.DataFailListener() {
            @Override
            public void datafail(ErrorInfo dataError) {
            }
        }, true);
        requestNetData(commonNetHelper);
    }

    /**
     * Clears the local user cache, then opens the store home with an empty ecenv, because the env
     * belonged to the session that was just cleared. Finally it closes this page.
     */
    public void logout() {
        //请求成功清除本地用户信息缓存
        UserHelper.getInstance(this).loginOut();
        Intent intent = new Intent(this, WebViewContentActivity.class);
        intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(this) +"&version=1.6.0.0&type=android");
        intent.putExtra("code", "0");
        intent.putExtra("title", getString(R.string.ShoppingMall));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    public void GoBannd(String goUrl,String bannerType,String bannerTitle) {


        Intent intent;

        String env = UserHelper.getInstance(this).getenv();

        String lang = UserHelper.getLanguage(this);
        if ("50".equals(bannerType) || "52".equals(bannerType)) { //移动端品类跳转，移动端品牌跳转

                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.putExtra("url", "https://m.shop.example/ru/estore/home/c_mobile/" + goUrl+"?h5Flag=true&ecenv="+env+"&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("code","0" );
                intent.putExtra("title", bannerTitle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);


        } else if ("51".equals(bannerType) ) {

                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", "https://m.shop.example/ru/estore/home/" + goUrl + "?h5Flag=true&ecenv="+env + "&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("type", bannerType);
                intent.putExtra("title", bannerTitle);


        } else if ("53".equals(bannerType)) {

                intent = null;

        } else if ("54".equals(bannerType)) {     //搜索跳转

                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // goUrl goes into the description parameter exactly as received, with no URL
                // encoding.
                intent.putExtra("url", "https://m.shop.example/ru/estore//search?description=" + goUrl+"&h5Flag=true&ecenv="+env + "&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("type", bannerType);
                intent.putExtra("title", bannerTitle);

        } else if ("55".equals(bannerType) || "56".equals(bannerType)) {
                intent = null;

        } else if ("57".equals(bannerType)) {     //首页


                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv="+env + "&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("code","0" );
                intent.putExtra("title", this.getString(R.string.ShoppingMall));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        } else if ("58".equals(bannerType)) {

                intent = null;

        } else if ("59".equals(bannerType)) {     //站内信


                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", "https://m.shop.example/ru/estore/inbox?h5Flag=true&ecenv="+env + "&lang="+ lang +"&version=1.6.0.0&type=android");
                intent.putExtra("type", bannerType);
                intent.putExtra("title", bannerTitle);

        } else if ("60".equals(bannerType) || "61".equals(bannerType) || "62".equals(bannerType)) {

                intent = null;

        } else if ("63".equals(bannerType)) {


                // Type "63" normalises the address the same way GoNativeWeb does. Addresses
                // outside the store base, or with the base in an unexpected position, are opened
                // unchanged.
                String lastUrl = goUrl;
                if (goUrl.indexOf("https://m.shop.example/ru/estore/") != -1) {
                    String[] arr = goUrl.split("https://m.shop.example/ru/estore/");
                    LogUtil.e("url："+"https://m.shop.example/ru/estore/");
                    if (2 == arr.length) {
                        String prefix = arr[0];
                        String suffix = arr[1];
                        if ("".equals(prefix)) {
                            if (goUrl.indexOf("h5Flag=true") != -1) {
                                lastUrl = goUrl + "&ecenv=" + env + "&version=1.6.0.0&type=android";
                            } else {
                                if (goUrl.indexOf("?") != -1) {
                                    lastUrl =  "https://m.shop.example/ru/estore/" + suffix + "&ecenv=" + env + "&version=1.6.0.0&type=android";
                                } else {
                                    lastUrl =  "https://m.shop.example/ru/estore/" + suffix + "?ecenv=" + env + "&version=1.6.0.0&type=android";
                                }
                            }
                        } else {
                            LogUtil.e("url111111："+"");
                        }
                    } else {
                        LogUtil.e("超过3个");
                    }
                } else {
                    LogUtil.e("不包含ACME H5");
                }
                LogUtil.e("url: " + lastUrl);


                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("url", lastUrl );
                intent.putExtra("type", bannerType);
                intent.putExtra("title", bannerTitle);

        } else if ("64".equals(bannerType)) {     //店铺

                // No address is passed for a shop banner; the target screen receives the store id,
                // shop name and a superview marker instead.
                intent = new Intent(this, WebViewContentActivityBack.class );
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("storeId", goUrl);
                intent.putExtra("type", bannerType);
                intent.putExtra("shopName", bannerTitle);
                intent.putExtra("superview", "true");

        } else if ("65".equals(bannerType) || "66".equals(bannerType)) {

                intent = null;

        } else if ("68".equals(bannerType)) {

                intent = null;
        } else {
            intent = null;
        }

        if(intent != null){
            startActivity(intent);
        }

    }

    /**
     * A null helper is ignored. Each call replaces the stored connectNetHelper, so only the latest
     * request's helper is kept. The task's arguments are read from that field right after it is
     * set, so they belong to this call's helper.
     */
    public void requestNetData(ConnectNetHelper connectNetHelper){
        if(connectNetHelper == null){
            return;
        }
        this.connectNetHelper = connectNetHelper;
        if(connectNetHelper.isShowDialog()){
            DialogTools.getInstance().showLoadingDialog(this);
        }
        MyDataRequestTask mAsyncTask;
        mAsyncTask = new MyDataRequestTask(SuperWebviewActivity.this,connectNetHelper);
        mAsyncTask.execute(NetworkWrapperFactory.API_TYPE_APACHE, this.connectNetHelper.initParameter(), this.connectNetHelper.initParser(), this.connectNetHelper.initServerUrl(),this.connectNetHelper.getModel());
    }

    public void showToast(final String msg){
        Toast.makeText(this , msg , Toast.LENGTH_LONG).show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * caught and yields false. The method is synchronized on the class.
     */
    public static synchronized boolean isContainPackName(Context context, String pkgName) {
        boolean isInstalled = false;
        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                isInstalled =  true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isInstalled;
    }


    /**
     * Helper of the most recent requestNetData call; replaced on each call.
     */
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Time of the last first back press, used by the two-second exit window; it starts at 0.
     */
    public long mExitTime = 0;

    private ContentPrd contentPrd = new ContentPrd();

    /**
     * Requests coarse then fine location. With coarse first, a full grant leaves its name as the
     * first result, which is what onRequestPermissionsResult checks before sending "true".
     */
    private void PermissionsNoLocation(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                },
                BAIDU_READ_PHONE_STATE);
    }

    /**
     * Requests storage then camera under the same request code as location. Because neither name
     * is coarse location, the result handler sends no event for this request when it is granted.
     */
    private void PermissionsNoSaveCamera(){
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,},
                BAIDU_READ_PHONE_STATE);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume while logged in, the page receives three events carrying the same token
        // and env payload.
        if(UserHelper.getInstance(this).isLogin()){
            String ec_token = UserHelper.getInstance(this).getEcToken();
            String env = UserHelper.getInstance(this).getenv();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ectoken",ec_token);
                jsonObject.put("env", env);
            } catch (Exception e) {
            }
            sendEventToHtml5("LoginSuccess",jsonObject);
            sendEventToHtml5("wxPayBack",jsonObject);
            sendEventToHtml5("onResume",jsonObject);
        }

        mTracker.setScreenName("SuperWebViewActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Runs once after a return from the settings page opened by the permission dialog. It
        // reports the location state, whichever permission that dialog was shown for.
        if(LocationPermissionsNo){
            JSONObject sharePreferenceUserInfoJsonObject = new JSONObject();
            LogUtil.e("定位权限判断");
            if (ActivityCompat.checkSelfPermission(SuperWebviewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SuperWebviewActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    sharePreferenceUserInfoJsonObject.put("LocationPermissions","true");
                } catch (Exception e) {
                }
                LogUtil.e("LocationPermissionstrue");
                sendEventToHtml5("LocationPermissionsInfo",sharePreferenceUserInfoJsonObject);
            }
            else{
                try {
                    sharePreferenceUserInfoJsonObject.put("LocationPermissions","false");
                } catch (Exception e) {
                }
                LogUtil.e("LocationPermissionsfalse");
                sendEventToHtml5("LocationPermissionsInfo",sharePreferenceUserInfoJsonObject);
            }
            LocationPermissionsNo = false;
        }

    }

    /**
     * Builds the page address from the url and title fields, joining with "&" when url already has
     * a query and with "?" otherwise. For example, a url without "?" plus token T becomes url +
     * "?channel=app&lang=ru&token=T&top=hide".
     */
    public void GetYmTokenOk(){
        Intent intentwebview = new Intent(this,WebViewContentActivityBack.class);
        intentwebview.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intentwebview.putExtra("title", title);
        if(url.indexOf("?") != -1){
            intentwebview.putExtra("url", url+"&channel=app&lang=ru&token=" + UserHelper.getInstance(this).getYimaToken()+"&top=hide");
        }else{
            intentwebview.putExtra("url", url+"?channel=app&lang=ru&token=" + UserHelper.getInstance(this).getYimaToken()+"&top=hide");
        }
        startActivity(intentwebview);
    }

    //会员中心 跳转
    public void GetYmTokenOk_Edit(Boolean str_mToken){
        String token = UserHelper.getInstance(this).getYimaToken();
        if (str_mToken) {
            Toast.makeText(this, getString(R.string.LoginInvalid), Toast.LENGTH_SHORT).show();
            UserHelper.getInstance(this).loginOut();
            Intent intentwebview = new Intent(this, WebViewContentActivity.class);
            intentwebview.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=&lang=" + UserHelper.getLanguage(this)+"&version=1.6.0.0&type=android");
            intentwebview.putExtra("code", "0");
            intentwebview.putExtra("title", getString(R.string.ShoppingMall));
            intentwebview.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentwebview);
            finish();
            return;
        }

        //会员中心 跳转
        if("".equals(token)){
            Toast.makeText(this,"error",Toast.LENGTH_SHORT).show();
        }else{
            Intent intentwebview = new Intent(this, WebViewContentActivityBack.class);
            intentwebview.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentwebview.putExtra("title", title);
            intentwebview.putExtra("editTitle", "true");
            if(url.indexOf("?") != -1){
                intentwebview.putExtra("url", url+"&channel=app&token=" + token+"&top=hide");
            }else{
                intentwebview.putExtra("url", url+"?channel=app&token=" + token+"&top=hide");
            }
            startActivity(intentwebview);
        }
    }

    /*
     * 判断某个App是否安装。如Google Map
     */
    public static  boolean isApplicationAvilible(Context context, String appPackageName) {

        // 获取packager manager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<android.content.pm.PackageInfo> pinfo = packageManager
                .getInstalledPackages(0);
        // Linear scan of every installed package for an exact name match. On Android 11 and later,
        // package visibility rules limit what getInstalledPackages returns unless the manifest
        // declares the package in its queries.
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;
                if(appPackageName.equals(pn)){
                    return true;
                } else {
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * 申请授权处理
     * 所有权限申请的回调
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[], final int[] grantResults) {

        switch (requestCode) {
            //定位及相机存储权限
            case BAIDU_READ_PHONE_STATE:

                // Empty result arrays, which the platform delivers when a request is interrupted,
                // end handling with no event sent.
                if (grantResults.length <= 0)
                    return;

                // If the first permission was granted, its name is recorded. The loop then
                // overwrites that with the first denied name and stops there, so later results are
                // never examined. On a full grant the name stays as permissions[0], which for the
                // location request is coarse location.
                String deniedPermissionsName = "";
                if (grantResults[0] == 0) {
                    deniedPermissionsName = permissions[0];
                }

                boolean allGranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    final int grantResult = grantResults[i];

                    //权限被拒绝
                    if (grantResult == PackageManager.PERMISSION_DENIED) {

                        deniedPermissionsName = permissions[i];

                        // When the platform would not show a rationale after a denial, the user is
                        // offered a dialog leading to system settings. Otherwise a denied
                        // coarse-location result is reported to the page as "false" straight away.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {

                            //创建对话框
                            final CustomDialog msimpleDialog = new CustomDialog(SuperWebviewActivity.this, R.layout.layout_confirm_dialog, R.style.dialog, true);
                            String desc = "";
                            // Chooses the location message only when the denied name is coarse
                            // location; any other denied name gets the camera and gallery text.
                            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                                desc = "Для поиска ближайшего магазина необходимо разрешить доступ к данным местоположения.";
                            }else {
                                desc = "Для использования этой функции необходимо разрешить приложению доступ к Камере и Галерее.";
                            }
                            msimpleDialog.setMessage(desc);
                            msimpleDialog.setConfirmButtonText("В НАСТРОЙКИ");
                            final String finalPermissionsName = deniedPermissionsName;
                            // Left button: closes the dialog and, for coarse location, reports
                            // "false" to the page.
                            msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    msimpleDialog.dismiss();
                                    LogUtil.e("权限请求失败，但未选中“不再提示”选项" + finalPermissionsName);
                                    if ( Manifest.permission.ACCESS_COARSE_LOCATION.equals(finalPermissionsName)) {
                                        JSONObject sharePreferenceUserInfoJsonObject = new JSONObject();
                                        try {
                                            sharePreferenceUserInfoJsonObject.put("LocationPermissions","false");
                                        } catch (Exception e) {
                                        }
                                        LogUtil.e("LocationPermissionsTrue");
                                        sendEventToHtml5("LocationPermissionsInfo",sharePreferenceUserInfoJsonObject);
                                    }
                                }
                            });
                            msimpleDialog.show();
                            // Right button: sets LocationPermissionsNo so the next onResume
                            // reports the result, then opens this app's details page in system
                            // settings. The listener is attached after show(), before any tap can
                            // occur.
                            msimpleDialog.setRightButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    msimpleDialog.dismiss();
                                    LocationPermissionsNo = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package",
                                            getApplicationContext().getPackageName(), null));
                                    startActivity(intent);
                                }
                            });

                        }else {
                            LogUtil.e("权限请求失败，但未选中“不再提示”选项" + permissions[i]);
                            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                                JSONObject sharePreferenceUserInfoJsonObject = new JSONObject();
                                try {
                                    sharePreferenceUserInfoJsonObject.put("LocationPermissions","false");
                                } catch (Exception e) {
                                }
                                LogUtil.e("LocationPermissionsTrue");
                                sendEventToHtml5("LocationPermissionsInfo",sharePreferenceUserInfoJsonObject);
                            }
                        }
                        // Stops at the first denial, so allGranted is false and no success event
                        // is sent.
                        allGranted = false;
                        break;
                    }
                }

                // 如果所有的权限都授予了
                if (allGranted) {
                    LogUtil.e("权限请求成功" + deniedPermissionsName);
                    if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(deniedPermissionsName)) {
                        JSONObject sharePreferenceUserInfoJsonObject = new JSONObject();
                        try {
                            sharePreferenceUserInfoJsonObject.put("LocationPermissions","true");
                        } catch (Exception e) {
                        }
                        LogUtil.e("LocationPermissionsTrue");
                        sendEventToHtml5("LocationPermissionsInfo",sharePreferenceUserInfoJsonObject);
                    }

                    break;
                } else {
                    break;
                }
        }
    }


    /**
     * Shares desc as plain text through a chooser. The PendingIntent's IntentSender makes the
     * system send a broadcast to ShareDoneReceiver once the user picks a target; this chooser
     * overload exists from API level 22.
     */
    public void shareAudioRecord(String desc, String title, String audioSharePicUrl) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // 设置分享内容
        shareIntent.putExtra(Intent.EXTRA_TEXT, desc);

        //注册一个广播，用于接收用户选择分享渠道后发送的Intent，通过这个可以确定分享是否成功
        Intent intent = new Intent(SuperWebviewActivity.this, ShareDoneReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(SuperWebviewActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //弹出选择框

        startActivity(Intent.createChooser(shareIntent,"Поделиться", pending.getIntentSender()));
    }

    //应用内评价
    private void showRatingPop(){
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                LogUtil.e("reviewInfo: " + reviewInfo.toString());
                Task<Void> flow = manager.launchReviewFlow(SuperWebviewActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                        LogUtil.e("The flow has finished. The API does not indicate whether the user: " + task1.toString());

                });
            } else {
                // There was some problem, log or handle the error code.
               LogUtil.e("There was some problem, log or handle the error code.: " );
            }
        });
    }

    //易码webview
    public void YimaTokenNet(String action){
        YimaTokenNetHelper yimaTokenNetHelper = new YimaTokenNetHelper(NetHeaderHelper.getInstance(),SuperWebviewActivity.this,action);
        requestNetData(yimaTokenNetHelper);
    }
}
