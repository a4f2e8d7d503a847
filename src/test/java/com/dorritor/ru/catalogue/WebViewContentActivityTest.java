/*
 * Robolectric tests for WebViewContentActivity, the shop's root page, together with the static
 * helpers that both test classes share. setUp records the first run as done, so the notification
 * prompt stays away except in the test that clears that preference. The helpers: waitFor polls a
 * condition while draining the main looper, for work that finishes on other threads. field and
 * bridge reach private state and the "android" JavaScript interface by reflection. nextStarted
 * pops started intents in order, and alert finds the message of the newest showing dialog. Many
 * tests call setNewcomerGiftAgain before opening; this flag is read by the newcomer-gift flow, and
 * the gift test shows a member's click clearing it.
 */
package com.dorritor.ru.catalogue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewLoginActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.dialog.NewcomerGiftDialog;
import com.dorritor.ru.catalogue.dialog.NotificationDialog;
import com.dorritor.ru.catalogue.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import shopbackend.ShopBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's root page, as the launcher opens it, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebViewContentActivityTest {

    /**
     * HOME already has a query, so the activity appends its tracking parameters with "&". Pages
     * reached by routing, logout or a language change are expected on a different host with the
     * same query.
     */
    static final String HOME = "https://m.shop.example/ru/estore/?ecenv=&lang=ru_RU&version=1.6.0.0&type=android";
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = cleanStart();
        // This marks the first run as done, so NotificationDialog does not open.
        // firstRunAsksOnceToSwitchOnNotifications clears the "isfirst" preferences to bring it
        // back.
        SharePreferenceHelper.setIsfirst(app);
    }

    /** Starts the back-end stand-in and logs out the user that an earlier test left signed in. */
    static Context cleanStart() throws Exception {
        // ShopBackend.start() runs before every test; sign-in, logout and the member url go
        // through it.
        ShopBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // UserHelper is a singleton that keeps the preferences of the first test's application.
        UserHelper.getInstance(app).loginOut();
        return app;
    }

    /**
     * Polls up to 200 times, 50 ms apart, so about 10 seconds. It idles the main looper each round
     * so that callbacks posted by background work run. The final assert fails the test if the
     * condition never held.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A field of an object that the app or a stand-in keeps to itself. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones, so the name must belong to that exact class.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The same token goes into the sid, which the tests use for member status, and the ec token,
     * which becomes the ectoken cookie.
     */
    static void signIn(Context context, String token) {
        UserHelper user = UserHelper.getInstance(context);
        user.setSid(token);
        user.setEcToken(token);
    }

    private Intent home() {
        // The code "0" and openForm "WelcomeActivity" extras make a launcher-style open. The
        // FirebasePush variant of openForm changes the tracking suffix.
        return new Intent(app, WebViewContentActivity.class).putExtra("url", HOME).putExtra("code", "0")
                .putExtra("openForm", "WelcomeActivity");
    }

    private WebViewContentActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewContentActivity.class, intent).setup().get();
    }

    static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    static Intent nextStarted() {
        // Robolectric records every activity started on the application; this pops the oldest one
        // not yet taken, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void waitForStart() throws InterruptedException {
        // This only peeks, so the intent stays queued for the next nextStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The message of the app's alert on show, or null. */
    static String alert() {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, so the topmost alert wins. Dialogs that are
        // dismissed or lack dialog_message_txt are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.view.View message = dialogs.get(i).findViewById(R.id.dialog_message_txt);
            if (dialogs.get(i).isShowing() && message != null) {
                return ((android.widget.TextView) message).getText().toString();
            }
        }
        return null;
    }

    static Object bridge(android.app.Activity activity, String method, String... args) throws Exception {
        Object js = web(activity).getJavascriptInterface("android");
        // Every parameter is typed String, so the method is found by its name and argument count;
        // bridge(a, "startScan") finds the zero-argument method.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = js.getClass().getMethod(method, types);
        // setAccessible allows the call even when the interface's class is not public.
        m.setAccessible(true);
        Object result = m.invoke(js, (Object[]) args);
        // Bridge methods may post their work to the main thread, so the looper is drained before
        // callers check started intents or loaded urls.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void opensTheDecoratedUrlWithTheSessionAndConsentCookies() {
        signIn(app, "session-anna");
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(home());
        String loaded = web(activity).getLastLoadedUrl();
        assertEquals(HOME + "&appsflyer=true&utm_medium=mobile_app&utm_source=android", loaded);
        String cookies = CookieManager.getInstance().getCookie(loaded);
        // Without cookie consent, the cookie string holds only the ectoken.
        assertEquals("ectoken=session-anna", cookies);

        // Once consent is stored as "true", an agreeUseCookie=agree cookie is set next to the
        // ectoken.
        UserHelper.setagreeUseCookie(app, "true");
        open(home());
        assertTrue(CookieManager.getInstance().getCookie(loaded).contains("agreeUseCookie=agree"));
        assertTrue(CookieManager.getInstance().getCookie(loaded).contains("ectoken=session-anna"));

        WebViewContentActivity fromPush = open(home().putExtra("openForm", "FirebasePush"));
        // A push open replaces the suffix with utm_source=push and a campaign from
        // TimeUtil.UTMTime(). The test calls it again here, so the expected value comes from the
        // same clock.
        assertTrue(web(fromPush).getLastLoadedUrl().endsWith("&utm_source=push&utm_campaign=" + TimeUtil.UTMTime()));
    }

    @Test
    public void routesPushTypesToTheirPagesAndKeepsTheBatch() throws Exception {
        // Intenttype 12 opens a category page on WebViewContentActivityBack, built from
        // Intentcontent "men" plus the language query and tracking parameters. push_batch is
        // stored as the push id.
        open(home().putExtra("Intenttype", "12").putExtra("Intentcontent", "men").putExtra("Intenttitle", "Men")
                .putExtra("push_batch", "b-77"));
        Intent page = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.dorritor.com/ru/estore/home/c_mobile/men?ecenv=&lang=ru_RU&version=1.6.0.0&type=android"
                + "&utm_medium=mobile_app&utm_source=android&appsflyer=true", page.getStringExtra("url"));
        assertEquals("b-77", SharePreferenceHelper.getPushID(app));

        // Intenttype 13 opens the product with Intentcontent as key1.
        open(home().putExtra("Intenttype", "13").putExtra("Intentcontent", "E441234-000"));
        assertEquals("E441234-000", nextStarted().getStringExtra("key1"));

        signIn(app, "session-anna");
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        // Intenttype 16, for a signed-in member, resolves asynchronously, hence waitForStart. The
        // token in the member url is not the sign-in token, and editTitle "true" comes with it.
        open(home().putExtra("Intenttype", "16"));
        waitForStart();
        Intent member = nextStarted();
        assertEquals("https://membership-ru.dorritor.com/ru/view/member.php?lang=ru&channel=app&token=c2f1a9e07b3d4e55&top=hide",
                member.getStringExtra("url"));
        assertEquals("true", member.getStringExtra("editTitle"));
    }

    @Test
    public void firstRunAsksOnceToSwitchOnNotifications() {
        // Clearing the "isfirst" preferences undoes setUp's setIsfirst, so this open counts as the
        // first run.
        app.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit().clear().commit();
        open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationDialog);
        // Accepting dismisses the dialog and opens the system notification settings for this
        // package.
        dialog.findViewById(R.id.notificationsyes).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));

        // reset clears the recorded dialogs, so the null check sees only the second open. That
        // open shows none because the first run is now recorded.
        ShadowDialog.reset();
        open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newcomerGiftLeadsAGuestToLoginAndAMemberToTheGiftCoupon() throws Exception {
        // Waits a second, for the same isFastClick window noted in the later tests, before the
        // gift click leads to login. The dialog appears asynchronously, hence waitFor.
        Thread.sleep(1000);
        open(home());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewcomerGiftDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        gift.findViewById(R.id.ImageViewDialog).performClick();
        Intent login = nextStarted();
        assertEquals(SuperWebviewLoginActivity.class.getName(), login.getComponent().getClassName());
        // A guest is sent to login with isWebLogin "true", and the newcomer-gift preference is
        // cleared.
        assertEquals("true", login.getStringExtra("isWebLogin"));
        assertFalse(SharePreferenceHelper.getNewcomerGift(app));

        ShadowDialog.reset();
        signIn(app, "session-anna");
        // As a member, the same dialog leads to the coupon page and clears getNewcomerGiftAgain.
        open(home());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewcomerGiftDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImageViewDialog).performClick();
        Intent coupons = nextStarted();
        assertEquals(SuperWebviewActivity.class.getName(), coupons.getComponent().getClassName());
        assertTrue(coupons.getStringExtra("startUrl").endsWith("coupon_win.html"));
        assertFalse(UserHelper.getInstance(app).getNewcomerGiftAgain());
    }

    @Test
    public void productLinksOpenTheProductPageAndOtherSchemesGoToTheSystem() {
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        WebView webView = activity.findViewById(R.id.webView);
        android.webkit.WebViewClient client = web(activity).getWebViewClient();
        // The pid is cut to 14 characters: "E4412340000001xyz" becomes key1 "E4412340000001",
        // opened on the commodity details page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.shop.example/ru/estore/product?pid=E4412340000001xyz"));
        Intent product = nextStarted();
        assertEquals("E4412340000001", product.getStringExtra("key1"));
        assertTrue(product.getStringExtra("startUrl").endsWith("commodity_details_win.html"));

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.shop.example/ru/estore/item?toapp=1&pid=E4412340000002"));
        assertEquals("E4412340000002", nextStarted().getStringExtra("key1"));

        // A tel link goes to the system as ACTION_VIEW, and a foreign host opens outside with the
        // url as data. A page on the shop's www host returns false and loads in place.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+74950000000"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://pages.other.org/offer"));
        assertEquals("https://pages.other.org/offer", nextStarted().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.shop.example/ru/estore/cart"));
    }

    @Test
    public void pageBridgeCallsOpenScreensAndAnswerThePage() throws Exception {
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        bridge(activity, "goProDetail", "E441234");
        assertEquals("E441234", nextStarted().getStringExtra("key1"));
        Thread.sleep(1000); // login opens only a second after the last opening (isFastClick, wall clock)
        // A guest calling goShopCart is sent to login.
        bridge(activity, "goShopCart", "");
        assertEquals(SuperWebviewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // reqDeviceInfo answers by loading a javascript:getDeviceInfo call into the page.
        bridge(activity, "reqDeviceInfo");
        assertTrue(web(activity).getLastLoadedUrl().startsWith("javascript:getDeviceInfo('"));
        // The page's "agree" is stored as "true".
        bridge(activity, "agreeUseCookie", "agree");
        assertEquals("true", UserHelper.getagreeUseCookie(app));
    }

    @Test
    public void pageBridgeOpensMemberPagesLogsEventsAndReturnsTheScan() throws Exception {
        signIn(app, "session-anna");
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        // Each call gets the same argument. For payResult it selects the failure page; the
        // unquoted key parses because org.json is lenient about keys.
        String[][] pages = {{"goNearStore", "near_storeList_win.html"}, {"goMyInfo", "my_uniqlo_win.html"},
                {"goShopCart", "shopping_cart_win.html"}, {"goCollect", "collection_win.html"},
                {"payResult", "order_payment_fail_win.html"}};
        for (String[] page : pages) {
            bridge(activity, page[0], "{success: false}");
            assertTrue(page[0], nextStarted().getStringExtra("startUrl").endsWith(page[1]));
        }
        bridge(activity, "payResult", "{success: true}");
        assertTrue(nextStarted().getStringExtra("startUrl").endsWith("order_payment_success_win.html"));

        bridge(activity, "productSearch", "jeans");
        // The list is fetched once and read again after productCollection, so the check relies on
        // it reflecting later events. Only the newest entry is inspected.
        java.util.List<java.util.Map<String, Object>> events = com.appsflyer.AppsFlyerLib.getInstance().getEvents();
        assertEquals("af_search", events.get(events.size() - 1).get("eventName"));
        assertEquals("jeans", events.get(events.size() - 1).get("af_search_string"));
        bridge(activity, "productCollection", "E441234");
        assertEquals("E441234", events.get(events.size() - 1).get("af_content_id"));

        bridge(activity, "startScan");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("imgcode", "it's"));
        assertEquals("javascript:getScanResult('it\\'s')", web(activity).getLastLoadedUrl());

        // reqBack finishes the activity.
        bridge(activity, "reqBack");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndReopensTheShop() throws Exception {
        // This token is known to the back end for account 100002, so logout has a session to end;
        // logout is asynchronous, hence waitForStart.
        signIn(app, shopbackend.Endpoints.signIn("100002"));
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        bridge(activity, "goLogout", "");
        waitForStart();
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals("https://m.dorritor.com/ru/estore/?ecenv=&lang=ru_RU&version=1.6.0.0&type=android", nextStarted().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageSwitchRestartsTheShopInThatLanguage() throws Exception {
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        bridge(activity, "changeLan", "en_GB");
        assertEquals("en_GB", UserHelper.getLanguage(app));
        Intent restarted = nextStarted();
        assertEquals("https://m.dorritor.com/ru/estore/?ecenv=&lang=en_GB&version=1.6.0.0&type=android", restarted.getStringExtra("url"));
        // FLAG_ACTIVITY_CLEAR_TASK is set so that the restarted home replaces the whole task, and
        // this activity finishes.
        assertTrue((restarted.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void productsOpenedFromACategoryCarryItsCmsTitle() throws Exception {
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        WebView webView = activity.findViewById(R.id.webView);
        // onPageFinished runs inside the condition, so each poll reports the category url again
        // until nowWebviewUrlType is set. The "men" path maps to the title "Мужчинам".
        waitFor(() -> {
            web(activity).getWebViewClient().onPageFinished(webView, "https://m.shop.example/ru/estore/home/c_mobile/men");
            return "Мужчинам".equals(activity.nowWebviewUrlType);
        });
        bridge(activity, "goProDetail", "E441234");
        // That title is forwarded with the product as fromList.
        assertEquals("Мужчинам", nextStarted().getStringExtra("fromList"));
        // A list url carries its title in the percent-encoded name parameter. The expected value
        // is that parameter decoded.
        web(activity).getWebViewClient().onPageFinished(webView, "https://m.shop.example/ru/estore/home/list?name=%D0%94%D0%B5%D1%82%D1%8F%D0%BC");
        assertEquals("Детям", activity.nowWebviewUrlType);
    }

    @Test
    public void scanButtonAsksForTheCameraFirst() {
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        WebViewContentActivity activity = open(new Intent(app, WebViewContentActivity.class).putExtra("url", HOME));
        // Without the permissions, RightBack requests them, with CAMERA second in the array.
        activity.findViewById(R.id.RightBack).performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        // Robolectric records the permission request as a started intent with this action, so it
        // must be popped before the settings intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // A denial shows a dialog whose right button opens this app's details settings. Once
        // permissions are granted, the same button starts the scanner with intentType 1.
        activity.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.RightBack).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivityPortrait.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("intentType", 0));
    }

    @Test
    public void pageReloadsWithTheNewSessionAfterLogin() throws Exception {
        Thread.sleep(1000); // login opens only a second after the last opening (isFastClick, wall clock)
        org.robolectric.android.controller.ActivityController<WebViewContentActivity> controller =
                Robolectric.buildActivity(WebViewContentActivity.class, new Intent(app, WebViewContentActivity.class).putExtra("url", HOME)).setup();
        bridge(controller.get(), "goLogin", "");
        Intent login = nextStarted();
        assertEquals(SuperWebviewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The session changes while the activity is paused. On resume the root activity calls
        // reload() exactly once, and the cookie for HOME is only the new ectoken.
        controller.pause();
        signIn(app, "session-anna");
        UserHelper.getInstance(app).setNewcomerGiftAgain();
        controller.resume();
        assertEquals(1, web(controller.get()).getReloadInvocations());
        assertEquals("ectoken=session-anna", CookieManager.getInstance().getCookie(HOME));
    }

    @Test
    public void cachedJsonFillsTheGivenModelWithItsWholeText() throws Exception {
        WebViewContentActivity activity = open(home());
        // Nine characters repeated 20 times, which is 340 bytes in UTF-8 inside 12 bytes of JSON:
        // multi-byte text long enough that it must come back whole.
        String text = "{\"title\":\"" + "Мужчинам ".repeat(20) + "\"}";
        java.io.File file = new java.io.File(com.dorritor.ru.catalogue.common.AppConstant.CACHE_PATH, "cms.json");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
        String[] parsed = new String[1];
        // returnDataJson reads the named file under CACHE_PATH and passes its text to
        // parse(String). The File overload returns null because only the String path is checked.
        // The result arrives later, hence waitFor.
        activity.returnDataJson("cms.json", new com.lanvevan.common.android.parse.DefaultJSONData() {
            public Object parse(String json) {
                return parsed[0] = json;
            }

            public Object parse(java.io.File json) {
                return null;
            }
        });
        waitFor(() -> parsed[0] != null);
        assertEquals(text, parsed[0]);
    }

    @Test
    public void backOnTheRootPageAsksTwiceBeforeExiting() {
        WebViewContentActivity activity = open(home());
        // The first back press shows the goFinash toast and keeps the activity; the second
        // consecutive press finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.goFinash), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // Keys other than back, even pressed twice, do not finish the activity.
        WebViewContentActivity root = open(home().putExtra("registertype", "0"));
        for (int i = 0; i < 2; i++) {
            root.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        }
        assertFalse(root.isFinishing());
    }
}
