/*
 * Robolectric tests of the launch screen's flow: first-run agreement, offline alert, forced and
 * optional update, and the hand-off to the shop page with push or deep-link extras. Each test
 * first arranges state through shared preferences, the shadow package manager or the shadow
 * connectivity manager, then runs the steps through behindCheck. Results are read from
 * ShadowDialog and from the started intents that the nextStarted, waitFor and waitForStart helpers
 * report. ShopBackend is started before each test, ahead of any activity being built.
 */
package com.dorritor.ru.catalogue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.activity.WelcomeActivity;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import shopbackend.ShopBackend;

import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitFor;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher. The app-signature check stays in force and ends the app here; the jobs behind it
 * are driven through the activity's own methods in the order process() calls them after a pass.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Application context taken fresh in setUp for each test; the helpers write preferences and
     * package info through it.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        ShopBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** What process() does once the check has passed: the launch extras, then the agreement step. */
    private WelcomeActivity behindCheck(Intent intent) throws Exception {
        // get() without setup() creates the instance but runs no lifecycle callback, so the check
        // that finishes the activity in the first test never runs; the layout must then be set by
        // hand, because the steps look up their views in it.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).get();
        activity.setContentView(R.layout.activity_welcome);
        // getDeclaredMethod finds each step whatever its access, and setAccessible lets it be
        // invoked; a renamed step fails here with NoSuchMethodException rather than in an
        // assertion.
        for (String step : new String[]{"initPageView", "urlOpenActivity", "initAgreeAgreement"}) {
            Method method = WelcomeActivity.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(activity);
        }
        return activity;
    }


    /**
     * Stores "false", the same value that pressing agree leaves (the first-run test asserts it),
     * so initAgreeAgreement shows no dialog and the flow goes straight on.
     */
    private void agreed() {
        SharePreferenceHelper.setIsAgreeAgreement(app, "false");
    }

    /**
     * Overwrites the versionName that Robolectric keeps for this package, which the update tests
     * use to choose how the back end's checkUpgrade answers.
     */
    private void clientVersion(String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    @Test
    public void launchEndsAtTheSignatureCheckOfThisUnsignedBuild() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the full lifecycle; the activity must end up finishing with no dialog and
        // no started activity.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void firstRunAgreementLinksToThePolicyAndIsAskedOnce() throws Exception {
        // No agreement value is stored yet, so the agreement dialog is expected.
        behindCheck(new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.getWindow().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected; the second must cover the privacy-policy phrase.
        assertEquals(2, links.length);
        assertEquals("Политикой конфиденциальности.", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The span is clicked directly, with no touch dispatch involved.
        links[1].onClick(content);
        Intent policy = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), policy.getComponent().getClassName());
        assertEquals("https://m.shop.example/ru/estore/home/privacy_policy?h5Flag=true&ecenv=&lang=ru_RU&version=1.6.0.0&type=android",
                policy.getStringExtra("url"));

        dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("false", SharePreferenceHelper.getIsAgreeAgreement(app));
        // The shop is started after the agree click without blocking, so the test waits for the
        // start before reading it.
        waitForStart();
        assertEquals(WebViewContentActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Clears the recorded dialog, so a null afterwards proves that the stored flag suppresses
        // the second prompt.
        ShadowDialog.reset();
        behindCheck(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noNetworkAlertStillOpensTheShop() throws Exception {
        agreed();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity activity = behindCheck(new Intent());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.checkYourNetwork), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper, which is where the shop start and
        // the finish happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewContentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBePassedAndOpensTheStorePage() throws Exception {
        agreed();
        // Chosen to fall below the back end's minimum version, so checkUpgrade answers updateType
        // "1" and the dialog must not be dismissable.
        clientVersion("1.0.0.0");
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for exactly this store URI in the shadow package manager, so the
        // store intent resolves when the confirm button fires it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser);
        behindCheck(new Intent());
        // The update check completes without blocking the test, so it polls until a dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Новая версия приложения доступна для установки (version1.6.0.0)",
                ((TextView) dialog.findViewById(R.id.dialog_title_txt)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        // A forced update keeps its dialog open after confirm; the only intent started is the
        // store page, and no shop follows.
        assertTrue(dialog.isShowing());
        Intent opened = nextStarted();
        assertEquals(store.getData(), opened.getData());
        assertNull(nextStarted());
    }

    @Test
    public void optionalUpdateCancelGoesOnToTheShop() throws Exception {
        agreed();
        // Behind the latest version but not below the minimum, so the update is optional and
        // offers a cancel button.
        clientVersion("1.5.0.0");
        behindCheck(new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Отменить", ((TextView) dialog.findViewById(R.id.dialog_left_btn)).getText().toString());
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(WebViewContentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noUpdateGoesOnToTheShopHomeWithTheLaunchExtras() throws Exception {
        agreed();
        // The preference file and key are both named languageNew; en_GB then replaces ru_RU as
        // lang in the shop URL.
        app.getSharedPreferences("languageNew", Context.MODE_PRIVATE).edit().putString("languageNew", "en_GB").commit();
        // click_type and click_event come through as Intenttype and Intentcontent; with
        // google.message_id present, openForm is FirebasePush.
        Intent push = new Intent().putExtra("click_type", "12").putExtra("click_event", "sale")
                .putExtra("google.message_id", "m1");
        WelcomeActivity activity = behindCheck(push);
        waitForStart();
        Intent shop = nextStarted();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(WebViewContentActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://m.shop.example/ru/estore/?ecenv=&lang=en_GB&version=1.6.0.0&type=android", shop.getStringExtra("url"));
        assertEquals("12", shop.getStringExtra("Intenttype"));
        assertEquals("sale", shop.getStringExtra("Intentcontent"));
        // A fixed title is added even though the launch intent carries none.
        assertEquals("UNIQLO", shop.getStringExtra("Intenttitle"));
        assertEquals("FirebasePush", shop.getStringExtra("openForm"));
        assertTrue(activity.isFinishing());

        // A deep link with no extras: the type query parameter becomes Intenttype.
        behindCheck(new Intent(Intent.ACTION_VIEW, Uri.parse("catalogue://open?type=13&content=E441234")));
        waitForStart();
        assertEquals("13", nextStarted().getStringExtra("Intenttype"));
    }

    /** On SDK 30 and later other apps are hidden unless declared; these are the ones the code looks for. */
    @Test
    public void manifestDeclaresTheAppsThatTheCodeLooksFor() throws Exception {
        // Resolved against the working directory, so the test must run from the module root; only
        // the first queries element is read.
        org.w3c.dom.Element queries = (org.w3c.dom.Element) javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("src/main/AndroidManifest.xml")).getElementsByTagName("queries").item(0);
        java.util.List<String> declared = new java.util.ArrayList<>();
        org.w3c.dom.NodeList packages = queries.getElementsByTagName("package");
        for (int i = 0; i < packages.getLength(); i++) {
            declared.add(((org.w3c.dom.Element) packages.item(i)).getAttribute("android:name"));
        }
        // Only the first data element's scheme is checked, and it comes after the package names.
        declared.add(((org.w3c.dom.Element) queries.getElementsByTagName("data").item(0)).getAttribute("android:scheme"));
        // The list is compared in order: package names in manifest order, then the scheme.
        assertEquals(java.util.Arrays.asList("com.android.vending", "com.google.android.apps.maps", "com.sina.weibo", "https"), declared);
    }
}
