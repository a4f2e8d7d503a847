/*
 * Checks what the web login screen does with the calls its page makes. Each test opens the screen
 * at login_win.html and sends one page call through ask with a JSON payload. It then checks the
 * stored user, the recorded attribution event, the screen that is started next, and whether the
 * login screen finishes. The back-key counter and the rest of the app state are shared statics, so
 * each test starts from cleanStart with the counter reset.
 */
package com.dorritor.ru.catalogue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewLoginActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.dialog.NewcomerGiftDialog;
import com.lanvevan.common.android.base.AbsInitApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;


import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.HTML;
import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.ask;
import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.event;
import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.screenOf;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.signIn;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web login screen: what it does with the login or registration that the page reports. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebviewLoginActivityTest {

    /**
     * Login result template: %s fills isJump, so String.format(ANNA, "1") asks for the coupon step
     * and "0" does not; result "0" marks success and memberid "100001" becomes the user and
     * attribution id.
     */
    private static final String ANNA = "{\"result\":\"0\",\"sid\":\"session-anna\",\"isJump\":\"%s\",\"userInfo\":"
            + "{\"memberid\":\"100001\",\"encryptMid\":\"c2f1a9e07b3d4e55\",\"phone\":\"+79001234567\"}}";
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = WebViewContentActivityTest.cleanStart();
        // The back-press counter is static and outlives a screen; without the reset, a count left
        // by another test would make the first back in pageRequestsOpenPagesAnswerAndClose close
        // the screen instead of showing the toast.
        AbsInitApplication.BackKeyCount = 0;
    }

    /**
     * setup() drives the screen through create, start and resume, so it is ready to take page
     * calls when returned.
     */
    private SuperWebviewLoginActivity open() {
        return Robolectric.buildActivity(SuperWebviewLoginActivity.class, new Intent(app, SuperWebviewLoginActivity.class)
                .putExtra("startUrl", HTML + "login_win.html")).setup().get();
    }

    /**
     * Wraps a body in the envelope the page sends; env, ec_token, phoneNum and phonePwsd sit
     * beside the body, so a saved value can come from either level.
     */
    private static String reported(String body) {
        return "{\"env\":\"cloud\",\"accesstoken\":\"access-1\",\"ec_token\":\"session-anna\",\"phoneNum\":\"9001234567\","
                + "\"phonePwsd\":\"secret1\",\"body\":" + body + "}";
    }

    /**
     * Reads the name of the most recent event recorded by the AppsFlyerLib instance; an empty list
     * makes get(-1) throw rather than return null.
     */
    private String lastAttribution() {
        List<Map<String, Object>> events = AppsFlyerLib.getInstance().getEvents();
        return (String) events.get(events.size() - 1).get("eventName");
    }

    @Test
    public void loginIsStoredAndTheScreenClosesAfterTheCouponCheck() throws Exception {
        SuperWebviewLoginActivity screen = open();
        // isJump "0" means no coupon dialog, so the screen is expected to close by itself once the
        // check ends.
        ask(screen, "newLoginSuccess", reported(String.format(ANNA, "0")));
        UserHelper user = UserHelper.getInstance(app);
        assertTrue(user.isLogin());
        assertEquals("session-anna", user.getEcToken());
        // "cloud" can only come from the envelope's env field, since the body has none.
        assertEquals("cloud", user.getenv());
        assertEquals("100001", user.getMemberId());
        // Built from the envelope, not from userInfo: phoneNum "9001234567", "&Login&", then
        // phonePwsd "secret1"; the body's "+79001234567" is not used here.
        assertEquals("9001234567&Login&secret1", SharePreferenceHelper.getLoginInfo(app));
        // The helper must hand back the password while the raw LoginInfo map never shows "secret1"
        // as plain text.
        assertFalse(app.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getAll().toString().contains("secret1"));
        assertEquals("af_login", lastAttribution());
        assertEquals("100001", AppsFlyerLib.getInstance().getCustomerUserId());
        // Closing happens after the coupon check completes, not within the call, so the test polls
        // instead of asserting at once.
        waitFor(screen::isFinishing);
    }

    @Test
    public void refusedLoginLeavesTheUserOnThePage() throws Exception {
        SuperWebviewLoginActivity screen = open();
        // Any result other than "0" here, with a message, must leave the user logged out and the
        // page open.
        ask(screen, "newLoginSuccess", reported("{\"result\":\"1\",\"message\":\"Wrong password\"}"));
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registrationShowsTheNewcomerCouponOrOpensTheShop() throws Exception {
        SuperWebviewLoginActivity jump = open();
        // isJump "1": registration is recorded, then the newcomer dialog appears later, hence the
        // wait.
        ask(jump, "registerSuccess", reported(String.format(ANNA, "1")));
        assertEquals("af_complete_registration", lastAttribution());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewcomerGiftDialog);
        Dialog gift = ShadowDialog.getLatestDialog();
        // Tapping the dialog image opens the coupon page in SuperWebviewActivity and closes the
        // login screen.
        gift.findViewById(R.id.ImageViewDialog).performClick();
        Intent coupons = nextStarted();
        assertEquals(SuperWebviewActivity.class.getName(), screenOf(coupons));
        assertEquals(HTML + "coupon_win.html", coupons.getStringExtra("startUrl"));
        assertTrue(jump.isFinishing());

        SuperWebviewLoginActivity plain = open();
        ask(plain, "registerSuccess", reported(String.format(ANNA, "0")));
        Intent shop = nextStarted();
        assertEquals(WebViewContentActivity.class.getName(), screenOf(shop));
        // ecenv=cloud comes from the reported env, which registration has just stored; compare the
        // empty ecenv before login below.
        assertEquals("https://m.dorritor.com/ru/estore/?ecenv=cloud&lang=ru_RU&version=1.6.0.0&type=android", shop.getStringExtra("url"));
    }

    @Test
    public void pageRequestsOpenPagesAnswerAndClose() throws Exception {
        SuperWebviewLoginActivity screen = open();
        // Before any login getLogInfo answers type "0"; after signIn the same call answers "1".
        ask(screen, "getLogInfo", null);
        assertEquals("0", event(screen, "loginfoSuccess").getString("type"));
        ask(screen, "OpenNativeWeb", "{\"webUrl\":\"https://m.dorritor.com/ru/estore/terms\",\"title\":\"Условия\"}");
        Intent terms = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), screenOf(terms));
        assertEquals("Условия", terms.getStringExtra("title"));
        // Type "50" turns a bare webUrl such as "men" into the home/c_mobile/men page with
        // h5Flag=true, opened in WebViewContentActivity.
        ask(screen, "GoNativeWeb", "{\"webUrl\":\"men\",\"type\":\"50\",\"title\":\"Men\"}");
        Intent banner = nextStarted();
        assertEquals(WebViewContentActivity.class.getName(), screenOf(banner));
        assertEquals("https://m.dorritor.com/ru/estore/home/c_mobile/men?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android",
                banner.getStringExtra("url"));
        // Type "59" opens WebViewContentActivityBack even with an empty webUrl.
        ask(screen, "GoNativeWeb", "{\"webUrl\":\"\",\"type\":\"59\",\"title\":\"Inbox\"}");
        assertEquals(WebViewContentActivityBack.class.getName(), screenOf(nextStarted()));

        // The first back only shows the goFinash toast; the second one closes the screen.
        ask(screen, "back", null);
        assertEquals(app.getString(R.string.goFinash), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ask(screen, "back", null);
        assertTrue(screen.isFinishing());

        // Each call closes its screen, so a fresh one is opened each time; goRoot and backShopHome
        // also start the shop home, while goRoot1 and cancelLogin start nothing, so nextStarted
        // gives null.
        for (String name : new String[]{"goRoot", "backShopHome", "goRoot1", "cancelLogin"}) {
            SuperWebviewLoginActivity page = open();
            ask(page, name, null);
            assertTrue(name, page.isFinishing());
            Intent home = nextStarted();
            if (name.startsWith("goRoot1") || name.equals("cancelLogin")) {
                assertNull(name, home);
            } else {
                assertEquals("https://m.dorritor.com/ru/estore/?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android",
                        home.getStringExtra("url"));
            }
        }

        signIn(app, "session-anna");
        SuperWebviewLoginActivity member = open();
        // With a stored session, opening the screen pushes LoginSuccess with the ec token to the
        // page unasked.
        assertEquals("session-anna", event(member, "LoginSuccess").getString("ectoken"));
        ask(member, "requestECId", null);
        assertEquals("session-anna", event(member, "ECIdSuccess").getString("ectoken"));
        ask(member, "getLogInfo", null);
        assertEquals("1", event(member, "loginfoSuccess").getString("type"));
    }
}
