/*
 * Tests the hybrid page screen by handing it requests the way the page engine does: each request
 * is a JSON object with a name and an optional extra, passed to request(), after which the main
 * looper is idled. What the screen does in reply is read from three places: the activities it
 * starts, the events it sends back to the page, and the hits and attribution events recorded by
 * the analytics tracker and the attribution library. Every test begins with cleanStart, and many
 * sign in first so that requests needing a member token can reach the backend. Addresses are
 * compared whole, so the query parameters the screen appends, and their order, are part of each
 * check.
 */
package com.dorritor.ru.catalogue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.activity.EditPassWordActivity;
import com.dorritor.ru.catalogue.activity.MyDataActivity;
import com.dorritor.ru.catalogue.activity.OtherBindActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewLoginActivity;
import com.dorritor.ru.catalogue.activity.UniqloApplication;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.bean.StockHistoryBean;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.db.StockHistoryRecordDB;
import com.google.android.play.core.review.ReviewManager;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import shopbackend.Endpoints;

import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.signIn;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitFor;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hybrid page screen: the page's requests, handed to it as the engine does, and what it sends back. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebviewActivityTest {

    /**
     * Address prefix of the bundled page files; the startUrl extras the screen passes on are
     * checked against it.
     */
    static final String HTML = "file:///android_asset/widget/html/";
    /**
     * Base address of the shop pages that most requests open.
     */
    private static final String SHOP = "https://m.shop.example/ru/estore/";
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from cleanStart and keeps the application it returns for building
        // intents and reading stores.
        app = WebViewContentActivityTest.cleanStart();
    }

    private SuperWebviewActivity open() {
        return screen().get();
    }

    private ActivityController<SuperWebviewActivity> screen() {
        // Every screen opens on the same start page, and setup() takes it through resume, so the
        // events the screen sends on opening are already recorded when open() returns.
        return Robolectric.buildActivity(SuperWebviewActivity.class,
                new Intent(app, SuperWebviewActivity.class).putExtra("startUrl", HTML + "my_uniqlo_win.html")).setup();
    }

    /** The page's request, as the engine hands it to the screen. */
    static void ask(ExternalActivity screen, String name, String extra) throws Exception {
        // The extra is parsed with JSONTokener so it can be an object or an array; the analytics
        // requests below send arrays.
        JSONObject request = new JSONObject().put("name", name);
        if (extra != null) {
            request.put("extra", new JSONTokener(extra).nextValue());
        }
        screen.request(request.toString());
        // Idling the main looper runs whatever the screen posted while handling the request, so
        // its effects can be asserted at once; work on other threads still needs waitFor or
        // waitForStart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest event of that name sent to the page, or null. */
    static JSONObject event(ExternalActivity screen, String name) throws Exception {
        List<JSONObject> events = screen.getSentEvents();
        // Searches from the newest event backwards, so a repeated event yields its latest payload;
        // only the extra object is returned.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (name.equals(events.get(i).getString("name"))) {
                return events.get(i).getJSONObject("extra");
            }
        }
        return null;
    }

    static String screenOf(Intent intent) {
        // Class name of the target component, so it only works for intents that name an explicit
        // component.
        return intent.getComponent().getClassName();
    }

    private Map<String, String> lastHit() {
        // Hits recorded by the application's default tracker, newest last.
        List<Map<String, String>> hits = ((UniqloApplication) app).getDefaultTracker().getHits();
        return hits.get(hits.size() - 1);
    }

    private Map<String, Object> lastAttribution() {
        List<Map<String, Object>> events = AppsFlyerLib.getInstance().getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void loginAndScanRequestsOpenTheirScreens() throws Exception {
        Thread.sleep(1000); // login opens only a second after the last opening (isFastClick, wall clock)
        // Stored login info is split on '&' into the phone and password the login screen receives
        // as extras.
        SharePreferenceHelper.setLoginInfo(app, "9001234567&Login&secret1");
        SuperWebviewActivity screen = open();
        ask(screen, "requestLogin", null);
        Intent login = nextStarted();
        assertEquals(SuperWebviewLoginActivity.class.getName(), screenOf(login));
        assertEquals(HTML + "login_win.html", login.getStringExtra("startUrl"));
        assertEquals("9001234567", login.getStringExtra("phone"));
        assertEquals("secret1", login.getStringExtra("psw"));

        // Once signed in, the next request is expected to start no activity, while goScan opens
        // the scanner.
        signIn(app, "session-anna");
        ask(screen, "goMyUniqlo", null);
        assertNull(nextStarted());
        ask(screen, "goScan", null);
        assertEquals(CaptureActivityPortrait.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void webPagesOpenInNativeScreens() throws Exception {
        SuperWebviewActivity screen = open();
        // OpenNativeWeb passes the page's title through and marks the opened page with urlNoTime
        // set to Y.
        ask(screen, "OpenNativeWeb", "{\"webUrl\":\"https://m.shop.example/ru/estore/help\",\"title\":\"Помощь\"}");
        Intent help = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), screenOf(help));
        assertEquals("Помощь", help.getStringExtra("title"));
        assertEquals("Y", help.getStringExtra("urlNoTime"));

        // Type 63 keeps the given address and appends ecenv, version and type=android, joined with
        // & because the address already has a query.
        ask(screen, "GoNativeWeb", "{\"webUrl\":\"" + SHOP + "store_all_wares?id=7\",\"type\":\"63\",\"title\":\"Тверская\",\"storeCode\":\"S12\"}");
        Intent store = nextStarted();
        assertEquals(SHOP + "store_all_wares?id=7&ecenv=&version=1.6.0.0&type=android", store.getStringExtra("url"));
        assertEquals("S12", store.getStringExtra("storeCode"));

        // For these types webUrl is only a path fragment: types 50, 51 and 59 put it into a shop
        // path followed by this tail, while 54 makes it the search description.
        String tail = "?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android";
        String[][] banners = {{"50", SHOP + "home/c_mobile/men" + tail}, {"51", SHOP + "home/men" + tail},
                {"54", SHOP + "/search?description=men&h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android"},
                {"59", SHOP + "inbox" + tail}};
        for (String[] banner : banners) {
            ask(screen, "GoNativeWeb", "{\"webUrl\":\"men\",\"type\":\"" + banner[0] + "\",\"title\":\"Men\",\"storeCode\":\"\"}");
            assertEquals(banner[0], banner[1], nextStarted().getStringExtra("url"));
        }
        // Type 64 opens a store whose id is taken from webUrl, and type 60 is expected to start
        // nothing.
        ask(screen, "GoNativeWeb", "{\"webUrl\":\"S12\",\"type\":\"64\",\"title\":\"Тверская\",\"storeCode\":\"\"}");
        assertEquals("S12", nextStarted().getStringExtra("storeId"));
        ask(screen, "GoNativeWeb", "{\"webUrl\":\"men\",\"type\":\"60\",\"title\":\"Men\",\"storeCode\":\"\"}");
        assertNull(nextStarted());

        // openMenu and menuGoListOfGoods pass the url on unchanged, while newMenu builds the menu
        // address itself with the same tail.
        ask(screen, "openMenu", "{\"url\":\"" + SHOP + "menu\"}");
        Intent menu = nextStarted();
        assertEquals(WebViewContentActivity.class.getName(), screenOf(menu));
        assertEquals(SHOP + "menu", menu.getStringExtra("url"));
        ask(screen, "menuGoListOfGoods", "{\"url\":\"" + SHOP + "goods\"}");
        assertEquals(SHOP + "goods", nextStarted().getStringExtra("url"));
        ask(screen, "newMenu", null);
        assertEquals(SHOP + "menu" + tail, nextStarted().getStringExtra("url"));
        // openNativeBrowser hands the address to the system as a plain VIEW intent.
        ask(screen, "openNativeBrowser", "{\"url\":\"https://www.example.org/\"}");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
    }

    @Test
    public void shopHomeNearStoresCloseAndTheBackTwiceToExit() throws Exception {
        // Shop home address with the default language ru_RU and the app version.
        String home = SHOP + "?ecenv=&lang=ru_RU&version=1.6.0.0&type=android";
        // Each of these three requests opens the shop home; only goShopMall leaves this screen
        // running, the other two finish it.
        for (String name : new String[]{"goShopMall", "goRoot", "backShopHome"}) {
            SuperWebviewActivity screen = open();
            ask(screen, name, null);
            Intent shop = nextStarted();
            assertEquals(WebViewContentActivity.class.getName(), screenOf(shop));
            assertEquals(name, home, shop.getStringExtra("url"));
            assertEquals(name.equals("goShopMall") ? false : true, screen.isFinishing());
        }
        SuperWebviewActivity screen = open();
        ask(screen, "goNearStore", null);
        assertEquals(HTML + "near_storeList_win.html", nextStarted().getStringExtra("startUrl"));
        // A single back only shows the goFinash toast and keeps the screen open; isfromMyorder
        // then finishes it.
        ask(screen, "back", null);
        assertEquals(app.getString(R.string.goFinash), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ask(screen, "isfromMyorder", null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void accountMenuOpensEachAccountPage() throws Exception {
        signIn(app, "session-anna");
        SuperWebviewActivity screen = open();
        // goMenu chooses its target by the exact title text; these three titles open native
        // account screens.
        Object[][] menu = {{"个人信息", MyDataActivity.class}, {"安全中心", EditPassWordActivity.class},
                {"账号绑定", OtherBindActivity.class}};
        for (Object[] item : menu) {
            ask(screen, "goMenu", "{\"title\":\"" + item[0] + "\"}");
            assertEquals(((Class<?>) item[1]).getName(), screenOf(nextStarted()));
        }
        // Other titles open web pages: the privileges page with type 1, and the inbox and FAQ
        // pages on the shop with the h5 flag.
        ask(screen, "goMenu", "{\"title\":\"会员权益\"}");
        Intent privileges = nextStarted();
        assertEquals("https://pay.shop.example/view/member_privileges.php?top=hide&bottom=hide", privileges.getStringExtra("url"));
        assertEquals(1, privileges.getIntExtra("type", 0));
        ask(screen, "goMenu", "{\"title\":\"站内信\"}");
        Intent inbox = nextStarted();
        assertEquals(app.getString(R.string.message), inbox.getStringExtra("title"));
        assertTrue(inbox.getStringExtra("url").startsWith(SHOP + "inbox?h5Flag=true"));
        ask(screen, "goMenu", "{\"title\":\"FAQs\"}");
        assertTrue(nextStarted().getStringExtra("url").startsWith(SHOP + "home/FAQs?h5Flag=true"));

        // These two titles first fetch the member's token from the backend, so the test waits for
        // the start; the token is appended with channel, lang and top=hide, in a parameter order
        // that differs between the two pages and is pinned exactly.
        ask(screen, "goMenu", "{\"title\":\"优惠券\"}");
        waitForStart();
        assertEquals("https://pay.shop.example/view/card.php?channel=app&lang=ru&token=c2f1a9e07b3d4e55&top=hide",
                nextStarted().getStringExtra("url"));
        ask(screen, "goMenu", "{\"title\":\"会员中心\"}");
        waitForStart();
        Intent centre = nextStarted();
        assertEquals("https://membership.shop.example/ru/view/member.php?lang=ru&channel=app&token=c2f1a9e07b3d4e55&top=hide",
                centre.getStringExtra("url"));
        // editTitle is passed as the string "true", not as a boolean extra.
        assertEquals("true", centre.getStringExtra("editTitle"));

        // The logout title signs the member out, reopens the shop and finishes this screen.
        ask(screen, "goMenu", "{\"title\":\"退出登录\"}");
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals(WebViewContentActivity.class.getName(), screenOf(nextStarted()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void memberCentreWithAnExpiredSessionLogsOut() throws Exception {
        // With an expired session the token fetch ends in the LoginInvalid toast and a sign-out,
        // then the shop page opens and this screen finishes.
        signIn(app, "session-gone");
        SuperWebviewActivity screen = open();
        ask(screen, "goMenu", "{\"title\":\"会员中心\"}");
        waitForStart();
        assertEquals(app.getString(R.string.LoginInvalid), ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals(WebViewContentActivity.class.getName(), screenOf(nextStarted()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageGetsTheLoginDataAndTheResumeEvents() throws Exception {
        SuperWebviewActivity guest = open();
        // A guest gets loginfoSuccess with type 0, and no LoginSuccess event is sent on opening.
        ask(guest, "getLogInfo", null);
        assertEquals("0", event(guest, "loginfoSuccess").getString("type"));
        assertNull(event(guest, "LoginSuccess"));

        signIn(app, "session-anna");
        UserHelper.getInstance(app).setMemberId("100001");
        UserHelper.getInstance(app).setenv("cloud");
        SuperWebviewActivity member = open();
        // A signed-in screen sends LoginSuccess with the token and onResume with the stored env as
        // it opens, before any request arrives.
        assertEquals("session-anna", event(member, "LoginSuccess").getString("ectoken"));
        assertEquals("cloud", event(member, "onResume").getString("env"));
        ask(member, "getLogInfo", null);
        // The reply carries type 1, the member id, the token and the app's version name.
        JSONObject info = event(member, "loginfoSuccess");
        assertEquals("1", info.getString("type"));
        assertEquals("100001", info.getString("memberid"));
        assertEquals("session-anna", info.getString("ec_token"));
        assertEquals("1.6.0.0", info.getString("VersionName"));
        ask(member, "requestECId", null);
        assertEquals("session-anna", event(member, "ECIdSuccess").getString("ectoken"));
    }

    @Test
    public void cartReminderHistoryAndWishlist() throws Exception {
        UserHelper.getInstance(app).setCarriedCart("Y");
        SuperWebviewActivity screen = open();
        // Reading the flag is expected to reset it: the first reply is Y and the second is N.
        ask(screen, "isCarriedCart", null);
        assertEquals("Y", event(screen, "CarriedCartBack").getString("isCarriedCart"));
        ask(screen, "isCarriedCart", null);
        assertEquals("N", event(screen, "CarriedCartBack").getString("isCarriedCart"));

        // CarriedCartInfo writes the product into the stock history table, which the test reads
        // back directly.
        ask(screen, "CarriedCartInfo", "{\"productId\":\"E441234\",\"productName\":\"Джинсы\",\"productPrice\":\"2990\","
                + "\"productPicUrl\":\"https://img.example/e441234.jpg\",\"spu\":\"441234\"}");
        StockHistoryRecordDB db = new StockHistoryRecordDB(app);
        db.open();
        List<StockHistoryBean> history = db.getAll();
        db.close();
        assertEquals("E441234", history.get(0).getProductid());
        assertEquals("Джинсы", history.get(0).getProname());

        // Only the add action logs af_add_to_wishlist with the spu as content id; a delete of the
        // same product must log nothing, so the event count stays unchanged.
        ask(screen, "insertCollection", "{\"sku\":\"E441234-01\",\"spu\":\"441234\",\"action\":\"添加\",\"page\":\"pdp\"}");
        assertEquals("af_add_to_wishlist", lastAttribution().get("eventName"));
        assertEquals("441234", lastAttribution().get("af_content_id"));
        int logged = AppsFlyerLib.getInstance().getEvents().size();
        ask(screen, "insertCollection", "{\"sku\":\"E441234-01\",\"spu\":\"441234\",\"action\":\"删除\",\"page\":\"pdp\"}");
        assertEquals(logged, AppsFlyerLib.getInstance().getEvents().size());
    }

    @Test
    public void logoutAndLanguageReopenTheShop() throws Exception {
        // The session value comes from the backend helper for this member id rather than from a
        // fixed string.
        signIn(app, Endpoints.signIn("100002"));
        SuperWebviewActivity screen = open();
        // Logout finishes asynchronously, so the test waits for the shop to reopen; afterwards the
        // member is signed out and this screen finishes.
        ask(screen, "logout", null);
        waitForStart();
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals(SHOP + "?ecenv=&lang=ru_RU&version=1.6.0.0&type=android", nextStarted().getStringExtra("url"));
        assertTrue(screen.isFinishing());

        SuperWebviewActivity settings = open();
        // chanLan stores the language and restarts the shop in it with FLAG_ACTIVITY_CLEAR_TASK;
        // the stored value stays en_GB while the configuration gets Locale.US, and the shop
        // address carries lang=en_GB.
        ask(settings, "chanLan", "{\"lan\":\"en_GB\"}");
        assertEquals("en_GB", UserHelper.getLanguage(app));
        assertEquals(Locale.US, settings.getResources().getConfiguration().locale);
        Intent restarted = nextStarted();
        assertEquals(SHOP + "?ecenv=&lang=en_GB&version=1.6.0.0&type=android", restarted.getStringExtra("url"));
        assertTrue((restarted.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        SuperWebviewActivity russian = open();
        // ru_RU sets the configuration locale to ru-RU.
        ask(russian, "chanLan", "{\"lan\":\"ru_RU\"}");
        assertEquals(new Locale("ru", "RU"), russian.getResources().getConfiguration().locale);
    }

    @Test
    public void paymentOpensThePaymentPageWithTheOrderAndAgainOnRecheck() throws Exception {
        SuperWebviewActivity screen = open();
        // orderPayParams arrives already percent-encoded and is appended unchanged as the last
        // parameter, after the fixed payment flags.
        ask(screen, "handH5Pay", "{\"orderPayParams\":\"%7B%22parentId%22%3A%22P-1001%22%7D\",\"totalAmount\":\"1990.00\",\"isfromMyorder\":\"1\"}");
        Intent pay = nextStarted();
        String url = SHOP + "payment?h5Flag=true&isOnePay=true&codFlag=false&ecenv=&showWechat=1&lang=ru_RU&version=1.6.0.0"
                + "&type=android&orderPayParams=%7B%22parentId%22%3A%22P-1001%22%7D";
        assertEquals(url, pay.getStringExtra("url"));
        assertEquals("HkPayMent", pay.getStringExtra("type"));
        assertEquals("1990.00", pay.getStringExtra("totalAmount"));
        assertEquals("1", pay.getStringExtra("isfromMyorder"));
        // reCheck reopens the same payment page, so the screen keeps the last order's parameters
        // and also passes them as an extra of their own.
        ask(screen, "reCheck", null);
        Intent again = nextStarted();
        assertEquals(url, again.getStringExtra("url"));
        assertEquals("%7B%22parentId%22%3A%22P-1001%22%7D", again.getStringExtra("orderPayParams"));
    }

    @Test
    public void mapGpsAndPermissionsAnswerThePage() throws Exception {
        ActivityController<SuperWebviewActivity> controller = screen();
        SuperWebviewActivity screen = controller.get();
        // With the maps package not installed, mapInfo only shows the NoMap toast.
        ask(screen, "mapInfo", "{\"storeLon\":\"37.61\",\"storeLat\":\"55.75\"}");
        assertEquals(app.getString(R.string.NoMap), ShadowToast.getTextOfLatestToast());
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once the package is installed, the navigation intent puts latitude before longitude:
        // storeLat 55.75 and storeLon 37.61 become q=55.75,37.61, in driving mode.
        shadowOf(app.getPackageManager()).installPackage(maps);
        ask(screen, "mapInfo", "{\"storeLon\":\"37.61\",\"storeLat\":\"55.75\"}");
        Intent navigation = nextStarted();
        assertEquals("google.navigation:q=55.75,37.61&mode=d", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        // With the GPS provider enabled, openGps answers isopenGps "true".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ask(screen, "openGps", null);
        assertEquals("true", event(screen, "openGpsInfo").getString("isopenGps"));

        // LocationPermissions asks for coarse location first; a result with both permissions
        // denied brings up a dialog whose right-hand button opens the app's details settings page.
        ask(screen, "LocationPermissions", null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        screen.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        // Granting both location permissions, then pausing and resuming the screen, makes it
        // report them to the page on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        assertEquals("true", event(screen, "LocationPermissionsInfo").getString("LocationPermissions"));

        // SaveCameraPermissions asks with CAMERA second in its list; once camera and storage are
        // granted, a second request answers "true".
        ask(screen, "SaveCameraPermissions", null);
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask(screen, "SaveCameraPermissions", null);
        assertEquals("true", event(screen, "SaveCameraPermissionsInfo").getString("SaveCameraPermissions"));
    }

    @Test
    public void analyticsRequestsBecomeHitsAndAttributionEvents() throws Exception {
        UserHelper.getInstance(app).setMemberId("100001");
        SuperWebviewActivity screen = open();
        // Opening the screen records a screen hit under its own name, in the &cd screen-name
        // parameter, before any page request.
        assertEquals("SuperWebViewActivity", lastHit().get("&cd"));
        ask(screen, "TdPageStart", "{\"pageName\":\"Корзина\"}");
        assertEquals("Корзина", lastHit().get("&cd"));
        // gaEvent puts the stored member id into the event label, in place of the page's
        // eventLabel.
        ask(screen, "gaEvent", "{\"event\":\"myAccount\",\"eventCategory\":\"account\",\"eventAction\":\"open\",\"eventLabel\":\"x\"}");
        assertEquals("100001", lastHit().get("&el"));
        // GAAddtoCollect takes an array of events; the hit gets the first one's category.
        ask(screen, "GAAddtoCollect", "[{\"event\":\"e\",\"eventCategory\":\"wishlist\",\"eventAction\":\"add\",\"eventLabel\":\"E441234\"}]");
        assertEquals("wishlist", lastHit().get("&ec"));

        // GADeleteGoods becomes a remove product action, and the product's quantity of 2 lands in
        // &pr1qt.
        ask(screen, "GADeleteGoods", "[{\"event\":\"e\",\"productSKUAdded\":\"E441234-01\",\"productNameAdded\":\"Джинсы\",\"ecommerce\":"
                + "{\"remove\":{\"products\":[{\"price\":\"2990\",\"id\":\"E441234\",\"color\":\"blue\",\"size\":\"M\",\"list\":\"cart\",\"quantity\":\"2\"}]}}}]");
        assertEquals("remove", lastHit().get("&pa"));
        assertEquals("2", lastHit().get("&pr1qt"));
        // The same click payload drives a GA click hit whose screen name is the list, and through
        // gaEcommerce an af_content_view event carrying the product id.
        String click = "{\"event\":\"e\",\"eventCategory\":\"c\",\"name\":\"Джинсы\",\"ecommerce\":{\"click\":{\"products\":[{\"price\":\"2990\","
                + "\"id\":\"E441234\",\"name\":\"Джинсы\",\"dimension3\":\"M\",\"list\":\"Мужчинам\",\"position\":\"3\"}],\"actionField\":{\"list\":\"Мужчинам\"}}}}";
        ask(screen, "GAProClicked2", click);
        assertEquals("click", lastHit().get("&pa"));
        assertEquals("Мужчинам", lastHit().get("&cd"));
        ask(screen, "gaEcommerce", click);
        assertEquals("af_content_view", lastAttribution().get("eventName"));
        assertEquals("E441234", lastAttribution().get("af_content_id"));
        // Adding to the cart records both a GA add action and af_add_to_cart, whose content type
        // is the product's list.
        ask(screen, "gaAddToCart", "{\"event\":\"e\",\"productNameAdded\":\"Джинсы\",\"ecommerce\":{\"add\":{\"products\":[{\"id\":\"E441234\","
                + "\"price\":\"2990\",\"dimension1\":\"a\",\"dimension2\":\"b\",\"dimension3\":\"M\",\"list\":\"Мужчинам\",\"quantity\":\"1\"}]}}}");
        assertEquals("add", lastHit().get("&pa"));
        assertEquals("af_add_to_cart", lastAttribution().get("eventName"));
        assertEquals("Мужчинам", lastAttribution().get("af_content_type"));

        // A confirmed order yields a purchase hit in RUB and two attribution events: one carrying
        // af_order_id, then af_coupon_uq with orderId, which is why the order id is also read from
        // the second-newest event.
        ask(screen, "GAComfirmOrder", "[{\"shippingMethod\":\"courier\",\"ecommerce\":{\"purchase\":{\"products\":[{\"id\":\"E441234\","
                + "\"name\":\"Джинсы\",\"category\":\"men\",\"price\":\"2990\",\"quantity\":\"1\"}],\"actionField\":{\"id\":\"P-1001\","
                + "\"coupon\":\"C-501\",\"revenue\":\"2990\",\"tax\":\"0\",\"shipping\":\"0\"}}}}]");
        assertEquals("purchase", lastHit().get("&pa"));
        assertEquals("P-1001", lastHit().get("&pati"));
        assertEquals("RUB", lastHit().get("&cu"));
        assertEquals("af_coupon_uq", lastAttribution().get("eventName"));
        assertEquals("P-1001", lastAttribution().get("orderId"));
        List<Map<String, Object>> events = AppsFlyerLib.getInstance().getEvents();
        assertEquals("P-1001", events.get(events.size() - 2).get("af_order_id"));

        // The impression's product id becomes the first impression list's first product id.
        ask(screen, "gaProImpression", "{\"event\":\"Мужчинам\",\"ecommerce\":{\"impressions\":[{\"price\":\"2990\",\"id\":\"E441234\","
                + "\"dimension3\":\"M\",\"list\":\"Мужчинам\",\"position\":\"1\"}]}}");
        assertEquals("E441234", lastHit().get("&il1id"));
        // The checkout step arrives as a JSON number and ends up as the text "2" in &pacos.
        ask(screen, "gaCheckoutFlow", "{\"userID\":\"100001\",\"pageTitle\":\"Оформление\",\"ecommerce\":{\"checkout\":{\"actionField\":"
                + "{\"step\":2},\"products\":[{\"id\":\"E441234\",\"name\":\"Джинсы\",\"price\":\"2990\",\"category\":\"men\",\"quantity\":\"1\"}]}}}");
        assertEquals("2", lastHit().get("&pacos"));
        // gaPDProImpression is recorded as a detail action, and its screen name comes from the
        // product's list.
        ask(screen, "gaPDProImpression", "{\"ecommerce\":{\"impressions\":[{\"id\":\"E441234\",\"price\":\"2990\",\"dimension3\":\"M\","
                + "\"list\":\"pdp\",\"position\":1}]}}");
        assertEquals("detail", lastHit().get("&pa"));
        assertEquals("pdp", lastHit().get("&cd"));
    }

    @Test
    public void shareOffersTheChooserAndTellsTheReceiver() throws Exception {
        SuperWebviewActivity screen = open();
        // The shared text is the full name, three spaces, then the URL; the chooser also carries a
        // result sender, so the chosen target can be reported back.
        ask(screen, "goShare", "{\"shareURL\":\"https://m.shop.example/p/E441234\",\"shareImg\":\"i.jpg\",\"shareFullName\":\"Джинсы\","
                + "\"type\":\"1\",\"spu\":\"441234\"}");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Джинсы   https://m.shop.example/p/E441234", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(chooser.hasExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER));
    }

    @Test
    public void pickupPointChoiceComesBackToThePage() throws Exception {
        SuperWebviewActivity screen = open();
        // sitePointH5 starts the picker for a result under request code 10001, passing the address
        // id on.
        ask(screen, "sitePointH5", "{\"pickupAddress\":\"Tverskaya-1\",\"addressId\":\"A7\"}");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10001, pick.requestCode);
        assertEquals("A7", pick.intent.getStringExtra("addressId"));
        // The picker's answer is fed back by hand, and its goAccountDetail string reaches the page
        // unchanged as SiteInfoAll.
        shadowOf(screen).receiveResult(pick.intent, 10001, new Intent().putExtra("goAccountDetail", "{\"storeId\":\"S12\"}"));
        assertEquals("{\"storeId\":\"S12\"}", event(screen, "siteInfo").getString("SiteInfoAll"));
    }

    @Test
    public void tokenPagesOpenWithTheMembersToken() throws Exception {
        signIn(app, "session-anna");
        SuperWebviewActivity screen = open();
        // goYimaUrl appends channel, lang, token and top=hide with ?, while openEpayCoupon joins
        // them with & because its address already has a query.
        ask(screen, "goYimaUrl", "{\"yimaTitle\":\"Бонусы\",\"yimaUrl\":\"https://pay.shop.example/view/bonus.php\"}");
        waitForStart();
        Intent bonus = nextStarted();
        assertEquals("Бонусы", bonus.getStringExtra("title"));
        assertEquals("https://pay.shop.example/view/bonus.php?channel=app&lang=ru&token=c2f1a9e07b3d4e55&top=hide", bonus.getStringExtra("url"));
        ask(screen, "openEpayCoupon", "{\"title\":\"Купоны\",\"webUrl\":\"https://pay.shop.example/view/card.php?a=1\"}");
        waitForStart();
        assertEquals("https://pay.shop.example/view/card.php?a=1&channel=app&lang=ru&token=c2f1a9e07b3d4e55&top=hide",
                nextStarted().getStringExtra("url"));
    }

    @Test
    public void ratingRequestLaunchesTheReviewFlow() throws Exception {
        // Launched review flows are counted statically, so the count is taken before the request
        // and compared after it; the request also logs a RatingPopup hit.
        SuperWebviewActivity screen = open();
        int launched = ReviewManager.getLaunchedFlows();
        ask(screen, "showRatingPop", null);
        assertEquals(launched + 1, ReviewManager.getLaunchedFlows());
        assertEquals("RatingPopup", lastHit().get("&el"));
    }

    @Test
    public void startAfterAPushReportsItOpenedAndFollowsIt() throws Exception {
        // With a stored push, opening the screen follows it at once: type 1 opens the shop address
        // as given, the message id is cleared, and the opening is reported to the backend off the
        // main thread, hence the waitFor.
        SharePreferenceHelper.setmsgId(app, "m-2024");
        SharePreferenceHelper.setPushData(app, "1", SHOP + "home/c_mobile/sale");
        open();
        Intent page = nextStarted();
        assertEquals(WebViewContentActivity.class.getName(), screenOf(page));
        assertEquals(SHOP + "home/c_mobile/sale", page.getStringExtra("url"));
        assertEquals("", SharePreferenceHelper.getmsgId(app));
        waitFor(() -> Endpoints.pushOpens("m-2024") == 1);

        // A type 2 push needs the member's token, so after sign-in its address gets the token
        // parameters and the stored push key is cleared.
        signIn(app, "session-anna");
        SharePreferenceHelper.setPushData(app, "2", "https://pay.shop.example/view/card.php");
        open();
        waitForStart();
        assertEquals("https://pay.shop.example/view/card.php?channel=app&lang=ru&token=c2f1a9e07b3d4e55&top=hide",
                nextStarted().getStringExtra("url"));
        assertEquals("", SharePreferenceHelper.getPushDatakey(app));
    }
}
