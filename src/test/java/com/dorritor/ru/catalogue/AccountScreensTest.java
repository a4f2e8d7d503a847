/*
 * Drives the profile screen and the account editors it opens the way a member would, against the
 * shop back end. It checks what each screen shows, what it saves and which screen it opens next.
 * Sessions are switched with signIn between steps. An editor is built by replaying the exact
 * intent the profile started. A save is proved by building a fresh profile and reading the value
 * back. Waits use the polling helpers of WebViewContentActivityTest.
 */
package com.dorritor.ru.catalogue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritor.ru.catalogue.activity.EditBindingActivity;
import com.dorritor.ru.catalogue.activity.EditGenderActivity;
import com.dorritor.ru.catalogue.activity.EditNikeActivity;
import com.dorritor.ru.catalogue.activity.EditPassWordActivity;
import com.dorritor.ru.catalogue.activity.LxCityActivity;
import com.dorritor.ru.catalogue.activity.MyDataActivity;
import com.dorritor.ru.catalogue.activity.OtherBindActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewLoginActivity;
import com.dorritor.ru.catalogue.activity.UnbindAccountActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopbackend.Captcha;
import shopbackend.Endpoints;
import socialsignin.SocialSignIn;

import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.screenOf;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.alert;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.signIn;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitFor;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The account screens that the hybrid menu and the profile open, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the context that cleanStart returns, before any session is set.
        app = WebViewContentActivityTest.cleanStart();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A filled phone field is the sign this test uses that the profile has loaded the member.
     */
    private ActivityController<MyDataActivity> profile() throws InterruptedException {
        ActivityController<MyDataActivity> controller = Robolectric.buildActivity(MyDataActivity.class).setup();
        waitFor(() -> !text(controller.get(), R.id.phone_txt).isEmpty());
        return controller;
    }

    /** Taps a row of the profile and starts the editor with the intent that the profile built. */
    private <T extends android.app.Activity> T editor(MyDataActivity profile, int row, Class<T> screen) {
        // Fails unless the tapped row started exactly the expected editor; the editor then runs
        // with the extras the profile put in.
        profile.findViewById(row).performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), screenOf(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileShowsTheMemberAndReloadsOnReturn() throws Exception {
        signIn(app, "session-ivan");
        ActivityController<MyDataActivity> ivan = profile();
        assertEquals("+79007654321", text(ivan.get(), R.id.phone_txt));
        assertEquals("Ivan", text(ivan.get(), R.id.firstName));
        assertEquals(app.getString(R.string.male), text(ivan.get(), R.id.gender_txt));
        // This member has no birthday, shown as empty text.
        assertEquals("", text(ivan.get(), R.id.birthday_txt));

        signIn(app, "session-anna");
        ActivityController<MyDataActivity> anna = profile();
        assertEquals("17-05-1990", text(anna.get(), R.id.birthday_txt));
        assertEquals("Москва", text(anna.get(), R.id.address_text));
        ((TextView) anna.get().findViewById(R.id.phone_txt)).setText("");
        // The phone was cleared by hand just before, so it returns after stop and restart only if
        // the profile fetches the member again on return.
        anna.pause().stop().restart().start().resume();
        waitFor(() -> "+79001234567".equals(text(anna.get(), R.id.phone_txt)));

        // The phone row hands the shown number to the binding editor as oldTel.
        anna.get().findViewById(R.id.phoneLayout).performClick();
        Intent binding = nextStarted();
        assertEquals(EditBindingActivity.class.getName(), screenOf(binding));
        assertEquals("+79001234567", binding.getStringExtra("oldTel"));
    }

    @Test
    public void expiredSessionOnTheProfileLogsOutToTheShop() throws Exception {
        // A session the back end does not accept makes the profile toast LoginInvalid, log out,
        // finish and open the web content screen.
        signIn(app, "session-gone");
        MyDataActivity screen = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.LoginInvalid), ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals(WebViewContentActivity.class.getName(), screenOf(nextStarted()));

        signIn(app, "session-anna");
        ActivityController<MyDataActivity> anna = profile();
        // Logged out locally but with login info saved, the restart goes to the login screen
        // instead; the phone extra is the part before the first '&', here 9001234567.
        UserHelper.getInstance(app).loginOut();
        SharePreferenceHelper.setLoginInfo(app, "9001234567&Login&");
        anna.pause().stop().restart();
        Intent login = nextStarted();
        assertEquals(SuperWebviewLoginActivity.class.getName(), screenOf(login));
        assertEquals("9001234567", login.getStringExtra("phone"));
        assertTrue(anna.get().isFinishing());
    }

    @Test
    public void regionBirthdayAndCityPickersSaveTheProfile() throws Exception {
        signIn(app, "session-olga");
        ActivityController<MyDataActivity> controller = profile();
        MyDataActivity screen = controller.get();
        // Opens and dismisses the region picker until its wheel holds four items, which waits for
        // the region list to load; dismissing each time leaves the next open fresh.
        waitFor(() -> {
            screen.findViewById(R.id.cityLayout).performClick();
            WheelView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.year);
            boolean loaded = provinces.getAdapter().getItemsCount() == 4;
            ShadowDialog.getLatestDialog().dismiss();
            return loaded;
        });
        screen.findViewById(R.id.cityLayout).performClick();
        // Item 3 is the last of the four regions, and confirming writes its name to the profile at
        // once.
        Dialog regions = ShadowDialog.getLatestDialog();
        ((WheelView) regions.findViewById(R.id.year)).setCurrentItem(3);
        regions.findViewById(R.id.dialog_right_btn).performClick();
        assertEquals("Республика Татарстан", text(screen, R.id.address_text));

        screen.findViewById(R.id.birthLayout).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // The last year item with month index 11 and day index 30 is, as the check below implies,
        // December 31 of the current year.
        WheelView year = dates.findViewById(R.id.year);
        year.setCurrentItem(year.getAdapter().getItemsCount() - 1);
        WheelView month = dates.findViewById(R.id.month);
        month.setCurrentItem(11);
        ((WheelView) dates.findViewById(R.id.day)).setCurrentItem(30);
        dates.findViewById(R.id.dialog_right_btn).performClick();
        // The greaterThanNew toast is expected unless today is that very day.
        if (Calendar.getInstance().get(Calendar.MONTH) != 11 || Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != 31) {
            assertEquals(app.getString(R.string.greaterThanNew), ShadowToast.getTextOfLatestToast());
        }
        // Items start at 1900, so item 100 is 2000. Month index 1 is February, and the day wheel
        // must shrink to 29 items for the leap year; day index 28 picks the 29th.
        year.setCurrentItem(2000 - 1900);
        month.setCurrentItem(1);
        assertEquals(29, ((WheelView) dates.findViewById(R.id.day)).getAdapter().getItemsCount());
        ((WheelView) dates.findViewById(R.id.day)).setCurrentItem(28);
        dates.findViewById(R.id.dialog_right_btn).performClick();
        // The birthday is shown as dd-MM-yyyy.
        assertEquals("29-02-2000", text(screen, R.id.birthday_txt));

        // Typing a prefix must leave the city search list with exactly one match, and clicking it
        // saves the city and closes the editor.
        LxCityActivity city = editor(screen, R.id.lxLayout, LxCityActivity.class);
        ((EditText) city.findViewById(R.id.edt)).setText("Зел");
        ListView found = city.findViewById(R.id.search_list_lv);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        waitFor(city::isFinishing);

        // A fresh profile shows the saved city and still holds the birthday and region, so each
        // save kept the other fields.
        ActivityController<MyDataActivity> again = profile();
        waitFor(() -> "Зеленодольск".equals(text(again.get(), R.id.lx_text)));
        assertEquals("29-02-2000", text(again.get(), R.id.birthday_txt));
        assertEquals("Республика Татарстан", text(again.get(), R.id.address_text));
    }

    @Test
    public void nameAndGenderEditorsKeepTheOtherValues() throws Exception {
        signIn(app, "session-olga");
        MyDataActivity olga = profile().get();
        assertEquals(app.getString(R.string.female), text(olga, R.id.gender_txt));
        EditNikeActivity nike = editor(olga, R.id.nikeLayout, EditNikeActivity.class);
        ((EditText) nike.findViewById(R.id.nike_edit)).setText("");
        // An empty name is refused with the inputName toast and the editor stays open.
        nike.findViewById(R.id.rightBtn).performClick();
        assertEquals(app.getString(R.string.inputName), ShadowToast.getTextOfLatestToast());
        ((EditText) nike.findViewById(R.id.nike_edit)).setText("Ольга");
        nike.findViewById(R.id.rightBtn).performClick();
        waitFor(nike::isFinishing);

        MyDataActivity renamed = profile().get();
        waitFor(() -> "Ольга".equals(text(renamed, R.id.firstName)));
        assertEquals(app.getString(R.string.female), text(renamed, R.id.gender_txt));
        EditGenderActivity gender = editor(renamed, R.id.genderLayout, EditGenderActivity.class);
        // The gender editor marks the current choice. Tapping another choice moves the mark and
        // hides the old one as INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, gender.findViewById(R.id.womanChose).getVisibility());
        gender.findViewById(R.id.secret).performClick();
        assertEquals(View.VISIBLE, gender.findViewById(R.id.secretChose).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.womanChose).getVisibility());
        gender.findViewById(R.id.rightBtn).performClick();
        waitFor(gender::isFinishing);

        MyDataActivity secret = profile().get();
        waitFor(() -> app.getString(R.string.secrecy).equals(text(secret, R.id.gender_txt)));
        EditNikeActivity renameAgain = editor(secret, R.id.nikeLayout, EditNikeActivity.class);
        // Saving the name unchanged must not reset the gender that was just set.
        renameAgain.findViewById(R.id.rightBtn).performClick();
        waitFor(renameAgain::isFinishing);
        // Clearing the city text and leaving with the back button must still clear the stored
        // city, as the reread profile shows.
        LxCityActivity cleared = editor(profile().get(), R.id.lxLayout, LxCityActivity.class);
        ((EditText) cleared.findViewById(R.id.edt)).setText("");
        cleared.findViewById(R.id.leftBack).performClick();
        waitFor(cleared::isFinishing);
        MyDataActivity reread = profile().get();
        waitFor(() -> "".equals(text(reread, R.id.lx_text)));
        assertEquals(app.getString(R.string.secrecy), text(reread, R.id.gender_txt));
        EditGenderActivity unchanged = editor(reread, R.id.genderLayout, EditGenderActivity.class);
        assertEquals(View.VISIBLE, unchanged.findViewById(R.id.secretChose).getVisibility());
        // Saving the gender editor without a change keeps the secrecy value.
        unchanged.findViewById(R.id.rightBtn).performClick();
        waitFor(unchanged::isFinishing);
        assertEquals(app.getString(R.string.secrecy), text(profile().get(), R.id.gender_txt));
    }

    @Test
    public void expiredSessionOnTheNameEditorOpensTheHomePage() throws Exception {
        signIn(app, "session-olga");
        MyDataActivity olga = profile().get();
        // The session is swapped after the profile has loaded, so only the name save meets the
        // expired session; it closes the editor and opens the home page in the hybrid screen.
        signIn(app, "session-gone");
        EditNikeActivity nike = editor(olga, R.id.nikeLayout, EditNikeActivity.class);
        nike.findViewById(R.id.rightBtn).performClick();
        waitFor(nike::isFinishing);
        Intent home = nextStarted();
        assertEquals(SuperWebviewActivity.class.getName(), screenOf(home));
        assertEquals("file:///android_asset/widget/html/home_win.html", home.getStringExtra("startUrl"));
    }

    @Test
    public void passwordRulesThenTheChangeLogsOut() throws Exception {
        signIn(app, "session-olga");
        UserHelper.getInstance(app).setPhone("+79003330000");
        // Login info joins the phone, a Login marker and the password with '&'; after the change,
        // its password part must hold the new one.
        SharePreferenceHelper.setLoginInfo(app, "9003330000&Login&olgapass1");
        EditPassWordActivity screen = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        EditText old = screen.findViewById(R.id.oldpsd_edit), fresh = screen.findViewById(R.id.newpsd_edit);
        // Each row gives the old password, the new password and the name of the string resource
        // whose toast is expected. The rows are an empty old one, an empty new one, a
        // three-character one, an all-digit one, and one equal to the old.
        String[][] tries = {{"", "abc123", "OldCode"}, {"olgapass1", "", "newCode"}, {"olgapass1", "ab1", "newCode1"},
                {"olgapass1", "12345678", "newCode2"}, {"olgapass1", "olgapass1", "newCode3"}};
        for (String[] attempt : tries) {
            old.setText(attempt[0]);
            fresh.setText(attempt[1]);
            screen.findViewById(R.id.ok_btn).performClick();
            // The resource id is looked up by name so the table can hold names; the name also
            // serves as the assertion message.
            int message = app.getResources().getIdentifier(attempt[2], "string", app.getPackageName());
            assertEquals(attempt[2], app.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // A well-formed but wrong old password passes the local checks and is refused by the back
        // end, shown as an alert.
        old.setText("wrongpass1");
        fresh.setText("olgapass2");
        screen.findViewById(R.id.ok_btn).performClick();
        waitFor(() -> "Wrong password".equals(alert()));

        old.setText("olgapass1");
        screen.findViewById(R.id.ok_btn).performClick();
        // A successful change stores the new password, logs the member out and opens the web
        // content screen.
        waitForStart();
        assertEquals("9003330000&Login&olgapass2", SharePreferenceHelper.getLoginInfo(app));
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertEquals(WebViewContentActivity.class.getName(), screenOf(nextStarted()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileLogoutEndsTheSession() throws Exception {
        // This session comes from Endpoints.signIn for the given id rather than from a named
        // session string.
        signIn(app, Endpoints.signIn("100002"));
        ActivityController<MyDataActivity> controller = profile();
        // The cookie is set so the assertion below shows that logout clears the web cookies as
        // well as the local login.
        android.webkit.CookieManager.getInstance().setCookie("https://m.shop.example", "ectoken=x");
        controller.get().findViewById(R.id.loginOut).performClick();
        waitFor(controller.get()::isFinishing);
        assertFalse(UserHelper.getInstance(app).isLogin());
        assertFalse(android.webkit.CookieManager.getInstance().hasCookies());
        assertEquals(WebViewContentActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void phoneChangeNeedsThePictureAndTheSmsCode() throws Exception {
        signIn(app, "session-olga");
        EditBindingActivity screen = Robolectric.buildActivity(EditBindingActivity.class,
                new Intent(app, EditBindingActivity.class).putExtra("oldTel", "+79003330000")).setup().get();
        // The picture code image appearing shows that the captcha for the current guId has loaded.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.verification_btn)).getDrawable() != null);
        // guId is read only after the image loads; a wrong picture code must make the screen fetch
        // a new captcha, which changes the guId.
        String guId = UserHelper.getInstance(app).getGuId();
        ((EditText) screen.findViewById(R.id.username_edit)).setText("+79005550000");
        ((EditText) screen.findViewById(R.id.verification_edit)).setText("x");
        screen.findViewById(R.id.resend_btn).performClick();
        waitFor(() -> "Wrong picture code".equals(alert()));
        waitFor(() -> !guId.equals(UserHelper.getInstance(app).getGuId()));

        ((EditText) screen.findViewById(R.id.verification_edit)).setText(Captcha.picture(UserHelper.getInstance(app).getGuId()));
        // The right picture answer is derived from the new guId. Removing the active network then
        // must make the send show NetworkIsNotGoodNext, and the saved network info is restored
        // before retrying.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.resend_btn).performClick();
        waitFor(() -> app.getString(R.string.NetworkIsNotGoodNext).equals(alert()));
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(online);
        screen.findViewById(R.id.resend_btn).performClick();
        // The resend button's label changing to the expected prefix shows that the SMS code was
        // sent.
        waitFor(() -> text(screen, R.id.resend_btn).startsWith("重新获取("));

        ((EditText) screen.findViewById(R.id.verificationCode_edit)).setText(Captcha.sms("+79005550000"));
        // Captcha.sms gives the code for the new number. Confirming the dialog leads back to the
        // profile, which must then show the new phone.
        screen.findViewById(R.id.done_Btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart();
        assertEquals(MyDataActivity.class.getName(), screenOf(nextStarted()));
        ActivityController<MyDataActivity> profile = profile();
        assertEquals("+79005550000", text(profile.get(), R.id.phone_txt));
    }

    @Test
    public void accountsAreUnboundAndBoundThroughSignIn() throws Exception {
        signIn(app, "session-ivan");
        ActivityController<OtherBindActivity> controller = Robolectric.buildActivity(OtherBindActivity.class).setup();
        OtherBindActivity screen = controller.get();
        // This member starts with the first social row bound and showing the account name, and the
        // second row unbound.
        waitFor(() -> "Ivan Petrov".equals(text(screen, R.id.bindweixin_text)));
        assertEquals(app.getString(R.string.Unbound), text(screen, R.id.bindfacebook_text));

        screen.findViewById(R.id.bindweixinlayout).performClick();
        // Tapping a bound row opens the unbind screen with the source code and the account key as
        // string extras.
        Intent unbind = nextStarted();
        assertEquals("8", unbind.getStringExtra("source"));
        assertEquals("vk-5550101", unbind.getStringExtra("key"));
        UnbindAccountActivity unbinding = Robolectric.buildActivity(UnbindAccountActivity.class, unbind).setup().get();
        assertEquals("VK: Ivan Petrov", text(unbinding, R.id.nickname_txt));
        unbinding.findViewById(R.id.unbindBtn).performClick();
        waitFor(unbinding::isFinishing);
        // Pausing and resuming makes the list reload, so the unbound row shows Unbound.
        controller.pause().resume();
        waitFor(() -> app.getString(R.string.Unbound).equals(text(screen, R.id.bindweixin_text)));

        // setAccount fixes the account the next social sign-in returns; tapping an unbound row
        // binds it, and the row then shows that account's name.
        SocialSignIn.setAccount("vk", "vk-5550101", "Ivan Petrov");
        screen.findViewById(R.id.bindweixinlayout).performClick();
        waitFor(() -> "Ivan Petrov".equals(text(screen, R.id.bindweixin_text)));
        SocialSignIn.setAccount("facebook", "fb-9001", "Ivan P");
        screen.findViewById(R.id.bindfacebooklayout).performClick();
        waitFor(() -> "Ivan P".equals(text(screen, R.id.bindfacebook_text)));
        // Tapping the now-bound row opens the unbind screen carrying the new key.
        screen.findViewById(R.id.bindfacebooklayout).performClick();
        assertEquals("fb-9001", nextStarted().getStringExtra("key"));

        // For another member the first row starts unbound. Binding it while the account set for
        // that row is bound to the first member ends in the VKbind alert.
        signIn(app, "session-anna");
        OtherBindActivity anna = Robolectric.buildActivity(OtherBindActivity.class).setup().get();
        waitFor(() -> app.getString(R.string.Unbound).equals(text(anna, R.id.bindweixin_text)));
        anna.findViewById(R.id.bindweixinlayout).performClick();
        waitFor(() -> app.getString(R.string.VKbind).equals(alert()));
    }
}
