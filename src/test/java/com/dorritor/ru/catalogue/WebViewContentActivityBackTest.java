/*
 * Robolectric tests for WebViewContentActivityBack, the page opened with a url and a title extra.
 * They check what the page loads, which buttons it shows, which cookies it sets, and what each
 * call on the page's "android" JavaScript interface starts or returns. The helpers come from
 * WebViewContentActivityTest: cleanStart resets the shared user before each test, bridge invokes
 * an interface method by reflection and then drains the main looper, and nextStarted pops the
 * oldest intent the application recorded. nextStarted consumes intents in order, so each assertion
 * on it must follow the order in which the activity starts screens.
 */
package com.dorritor.ru.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewLoginActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.google.android.gms.wallet.PaymentDataRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;


import static com.dorritor.ru.catalogue.WebViewContentActivityTest.bridge;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.field;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The secondary web page with a back arrow, as the other screens open it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContentActivityBackTest {

    /**
     * Every page here is opened on this url, which has no query string. The activity appends its
     * tracking parameters to it, and the failing-payment case expects it back unchanged as
     * payMentUrl.
     */
    private static final String PAGE = "https://m.shop.example/ru/estore/cart";
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Each test starts signed out. A test that needs a member sets the tokens itself, before
        // opening the activity when they must appear as cookies on the first load.
        app = WebViewContentActivityTest.cleanStart();
    }

    private WebViewContentActivityBack open(Intent intent) {
        // setup() runs the activity through create, start and resume, so the page is already
        // loaded and the views are laid out when the activity is returned.
        return Robolectric.buildActivity(WebViewContentActivityBack.class, intent).setup().get();
    }

    private Intent page(String title) {
        // The title is more than a label: the activity's handling of bridge calls depends on it,
        // as the privacy-policy test shows.
        return new Intent(app, WebViewContentActivityBack.class).putExtra("url", PAGE).putExtra("title", title);
    }


    @Test
    public void opensThePageWithItsTitleMemberButtonsAndPickupCookies() {
        // This ec token is expected later as the ectoken cookie on the loaded url.
        UserHelper.getInstance(app).setEcToken("session-anna");
        // editTitle "true" is what makes goHome visible; the last block opens the same page
        // without it and expects GONE. pickupAddress and addressId come back as cookies of the
        // same name.
        WebViewContentActivityBack activity = open(page("Корзина").putExtra("editTitle", "true")
                .putExtra("pickupAddress", "Tverskaya-1").putExtra("addressId", "A7"));
        String loaded = web(activity).getLastLoadedUrl();
        // PAGE has no query, so the suffix starts with "?". HOME in the other test already has a
        // query, so there the same parameters follow "&".
        assertEquals(PAGE + "?appsflyer=true&utm_medium=mobile_app&utm_source=android", loaded);
        assertEquals("Корзина", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.RightClose).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goHome).getVisibility());
        String cookies = CookieManager.getInstance().getCookie(loaded);
        assertTrue(cookies, cookies.contains("ectoken=session-anna"));
        assertTrue(cookies, cookies.contains("pickupAddress=Tverskaya-1"));
        assertTrue(cookies, cookies.contains("addressId=A7"));
        // This token is set after the activity was created, so goHome reads it when clicked; the
        // member url below carries it as its token parameter.
        UserHelper.getInstance(app).setYimaToken("c2f1a9e07b3d4e55");
        activity.findViewById(R.id.goHome).performClick();
        assertEquals("https://member.example/ru/view/member.php?lang=ru&channel=app&token=c2f1a9e07b3d4e55&top=hide",
                web(activity).getLastLoadedUrl());
        // rightBtn starts the scanner with a plain start and type 0. The bridge's startScan below
        // uses a result request instead, and the root page passes intentType 1.
        activity.findViewById(R.id.rightBtn).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        assertEquals(0, scan.getIntExtra("type", -1));

        WebViewContentActivityBack plain = open(page("Корзина"));
        assertEquals(View.GONE, plain.findViewById(R.id.goHome).getVisibility());
    }

    @Test
    public void googlePayEndsCancelledAndThePageStays() throws Exception {
        // The order parameters arrive URL-encoded; the activity decodes them to read parentId,
        // which is checked below as OrderNumber.
        String params = URLEncoder.encode("{\"parentId\":\"P-1001\"}", "utf-8");
        WebViewContentActivityBack activity = open(page("Оплата").putExtra("type", "HkPayMent")
                .putExtra("orderPayParams", params).putExtra("totalAmount", "1990.00"));
        String loaded = web(activity).getLastLoadedUrl();
        // openGooglePay builds a PaymentDataRequest and passes it to mPaymentsClient. The test
        // reads that request back from the client's "shown" field.
        bridge(activity, "openGooglePay", "");
        Object sheet = field(field(activity, "mPaymentsClient"), "shown");
        org.json.JSONObject payment = new org.json.JSONObject(((PaymentDataRequest) sheet).toJson());
        // The totalAmount extra passes through unchanged as totalPrice, for example "1990.00".
        assertEquals("1990.00", payment.getJSONObject("transactionInfo").getString("totalPrice"));
        assertEquals("P-1001", field(activity, "OrderNumber"));
        // No finish, no new screen, no dialog and no reload: after the request the page stays as
        // it was.
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(loaded, web(activity).getLastLoadedUrl());
    }

    @Test
    public void pageCallsAreIgnoredOnThePrivacyPolicy() throws Exception {
        // With this title the activity ignores goProDetail. The same call on a cart page starts
        // the product screen, so the title alone decides.
        WebViewContentActivityBack policy = open(page("Политика конфиденциальности"));
        bridge(policy, "goProDetail", "E441234");
        assertNull(nextStarted());

        WebViewContentActivityBack cart = open(page("Корзина"));
        bridge(cart, "goProDetail", "E441234");
        Intent product = nextStarted();
        assertEquals(SuperWebviewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("E441234", product.getStringExtra("key1"));
    }

    @Test
    public void pickupPointChoiceGoesBackToTheCaller() throws Exception {
        WebViewContentActivityBack activity = open(page("Пункты выдачи"));
        // The JSON is returned unchanged in an extra named after the call, with result code 10001,
        // and the activity finishes so the caller receives it.
        bridge(activity, "goAccountDetail", "{\"storeId\":\"S12\"}");
        assertTrue(activity.isFinishing());
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertEquals("{\"storeId\":\"S12\"}", shadowOf(activity).getResultIntent().getStringExtra("goAccountDetail"));
    }

    @Test
    public void paymentResultOpensTheSuccessOrFailurePage() throws Exception {
        WebViewContentActivityBack paid = open(page("Оплата"));
        // A success field of "true" opens the success page and finishes this one. "false" opens
        // the failure page and passes the page's own url as payMentUrl.
        bridge(paid, "payResult", "{\"success\":\"true\"}");
        assertTrue(paid.isFinishing());
        assertTrue(nextStarted().getStringExtra("startUrl").endsWith("order_payment_success_win.html"));

        WebViewContentActivityBack failed = open(page("Оплата"));
        bridge(failed, "payResult", "{\"success\":\"false\"}");
        Intent fail = nextStarted();
        assertTrue(fail.getStringExtra("startUrl").endsWith("order_payment_fail_win.html"));
        assertEquals(PAGE, fail.getStringExtra("payMentUrl"));
    }

    @Test
    public void backArrowLeavesAPaymentPageForTheShopHome() {
        // With type HkPayMent the back arrow opens the shop home instead of only closing. An empty
        // orderPayParams and an amount of 0 are enough here because no payment is started.
        WebViewContentActivityBack activity = open(page("Оплата").putExtra("type", "HkPayMent")
                .putExtra("orderPayParams", "").putExtra("totalAmount", "0"));
        activity.findViewById(R.id.leftBack).performClick();
        Intent home = nextStarted();
        assertEquals(WebViewContentActivity.class.getName(), home.getComponent().getClassName());
        // The home url takes its lang parameter from the stored language, here the default ru_RU.
        assertEquals("https://shop.example/ru/estore/?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android", home.getStringExtra("url"));
        assertTrue(activity.isFinishing());

        WebViewContentActivityBack other = open(page("Корзина"));
        // A page without that type only finishes on RightClose, and no home intent is expected.
        other.findViewById(R.id.RightClose).performClick();
        assertTrue(other.isFinishing());
    }
    @Test
    public void logoutAndLanguageSwitchReopenTheShopHome() throws Exception {
        // The token from Endpoints.signIn is one the back end knows, so logout has a session to
        // end. Logout completes asynchronously, hence waitForStart before the checks.
        WebViewContentActivityTest.signIn(app, shopbackend.Endpoints.signIn("100002"));
        WebViewContentActivityBack account = open(page("Аккаунт"));
        bridge(account, "goLogout", "");
        WebViewContentActivityTest.waitForStart();
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals("https://shop.example/ru/estore/?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android", nextStarted().getStringExtra("url"));
        assertTrue(account.isFinishing());

        WebViewContentActivityBack settings = open(page("Язык"));
        // changeLan stores the language and reopens the home with it as lang, here en_GB.
        bridge(settings, "changeLan", "en_GB");
        assertEquals("en_GB", UserHelper.getLanguage(app));
        assertEquals("https://shop.example/ru/estore/?h5Flag=true&ecenv=&lang=en_GB&version=1.6.0.0&type=android", nextStarted().getStringExtra("url"));
    }

    @Test
    public void pageBridgeOpensStorePagesForAMemberAndReturnsTheScan() throws Exception {
        // A sid makes the user a member, so the member pages below open their own screens instead
        // of login.
        UserHelper.getInstance(app).setSid("session-anna");
        WebViewContentActivityBack store = open(page("Магазин Тверская").putExtra("storeCode", "S12")
                .putExtra("url", "https://m.shop.example/ru/estore/store_all_wares?storeCode=S12"));
        bridge(store, "goProDetail", "E441234");
        // The storeCode extra is forwarded with the product as key2.
        assertEquals("S12", nextStarted().getStringExtra("key2"));
        String[][] pages = {{"goNearStore", "near_storeList_win.html"}, {"goMyInfo", "my_uniqlo_win.html"},
                {"goShopCart", "shopping_cart_win.html"}, {"goCollect", "collection_win.html"}};
        for (String[] page : pages) {
            bridge(store, page[0], "");
            assertTrue(page[0], nextStarted().getStringExtra("startUrl").endsWith(page[1]));
        }
        // No arguments are given, so bridge looks up the zero-parameter startScan.
        bridge(store, "startScan");
        // The bridge starts the scanner for a result, with request code 100.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(100, scan.requestCode);
        // The returned imgcode is handed to the page's getScanResult as a single-quoted JavaScript
        // string.
        shadowOf(store).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("imgcode", "4601234567890"));
        assertEquals("javascript:getScanResult('4601234567890')", web(store).getLastLoadedUrl());
        // A quote in the code is escaped with a backslash, so it's arrives as it\'s and the
        // literal stays closed.
        shadowOf(store).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("imgcode", "it's"));
        assertEquals("javascript:getScanResult('it\\'s')", web(store).getLastLoadedUrl());
    }

    @Test
    public void pageReloadsWithTheNewSessionAfterLogin() throws Exception {
        // The controller is kept so the same activity instance can be paused and resumed.
        org.robolectric.android.controller.ActivityController<WebViewContentActivityBack> controller =
                Robolectric.buildActivity(WebViewContentActivityBack.class, page("Корзина")).setup();
        bridge(controller.get(), "goLogin", "");
        assertEquals(SuperWebviewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session changes while the activity is paused, as after a login. On resume the
        // activity sets the ectoken cookie again and loads PAGE with its suffix once more; on the
        // root page the same step shows up as a reload() call.
        controller.pause();
        UserHelper.getInstance(app).setSid("session-anna");
        UserHelper.getInstance(app).setEcToken("session-anna");
        controller.resume();
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("ectoken=session-anna"));
        assertEquals(PAGE + "?appsflyer=true&utm_medium=mobile_app&utm_source=android", web(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void favouritesLinkOpensTheCollectionForAMemberAndLoginForAGuest() {
        WebViewContentActivityBack guest = open(page("Каталог"));
        android.webkit.WebView webView = guest.findViewById(R.id.webView);
        // For a guest the favourites link starts login and returns false, so the WebView is still
        // left to load the url itself.
        assertFalse(web(guest).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.shop.example/ru/estore/account/favorites"));
        assertEquals(SuperWebviewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        UserHelper.getInstance(app).setSid("session-anna");
        WebViewContentActivityBack member = open(page("Каталог"));
        webView = member.findViewById(R.id.webView);
        // A member gets the collection page for the same link.
        assertFalse(web(member).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.shop.example/ru/estore/account/favorites"));
        assertTrue(nextStarted().getStringExtra("startUrl").endsWith("collection_win.html"));
        // A link with toapp=1 and a pid is taken over (true) and opens the product with that pid
        // as key1.
        assertTrue(web(member).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.shop.example/ru/estore/item?toapp=1&pid=E4412340000002"));
        assertEquals("E4412340000002", nextStarted().getStringExtra("key1"));
    }

}
