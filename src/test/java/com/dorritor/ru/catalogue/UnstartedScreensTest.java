/*
 * Starts or shows screens and dialogs directly, the way a caller would, and checks what each one
 * does. The guide closes on a timer, registration success and scan results lead on to web pages,
 * and the share screen checks for an installed client package. Each dialog is given a reflection
 * proxy as its listener, so every button tap becomes a recorded "name[args]" string checked in
 * order. The share and loading dialog helpers and the drawer's measured size along its orientation
 * are also checked.
 */
package com.dorritor.ru.catalogue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritor.ru.catalogue.activity.GuidanceActivity;
import com.dorritor.ru.catalogue.activity.RegisterSuccessActivity;
import com.dorritor.ru.catalogue.activity.ScanningResultActivity;
import com.dorritor.ru.catalogue.activity.ShareActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.dialog.ForgetpswdDialog;
import com.dorritor.ru.catalogue.dialog.LoginDialog;
import com.dorritor.ru.catalogue.dialog.LoginErrorDialog;
import com.dorritor.ru.catalogue.dialog.PermissionsDialog;
import com.dorritor.ru.catalogue.dialog.RegisterDialog;
import com.dorritor.ru.catalogue.dialog.RegisterNextDialog;
import com.dorritor.ru.catalogue.dialog.RegisterOkDialog;
import com.dorritor.ru.catalogue.dialog.SetPasswordDialog;
import com.dorritor.ru.catalogue.dialog.SetPswdErrorDialog;
import com.dorritor.ru.catalogue.dialog.SetPswdOkDialog;
import com.dorritor.ru.catalogue.view.WrapSlidingDrawer;
import com.lanvevan.common.bitmap.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.screenOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens and dialogs that no screen opens yet, each started or shown as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Expected shop home address; ecenv is empty because nothing here logs in.
     */
    private static final String HOME = "https://m.store.example/ru/estore/?ecenv=&lang=ru_RU&version=1.6.0.0&type=android";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void guideOpensTheShopAfterFiveSeconds() {
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        // After 4 seconds the guide must still be open; 2 more, 6 in all, pass the delay, so it
        // lies between those bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(guide.isFinishing());
        assertEquals(HOME, nextStarted().getStringExtra("url"));
    }

    @Test
    public void registrationSuccessLeadsToTheShop() {
        // Three ways out, each on a fresh screen: way 0 the button, way 1 the top back view, way 2
        // the hardware back key; all must reach HOME and close.
        for (int way = 0; way < 3; way++) {
            RegisterSuccessActivity screen = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
            if (way == 0) {
                screen.findViewById(R.id.btn).performClick();
            } else if (way == 1) {
                screen.findViewById(R.id.leftBack).performClick();
            } else {
                screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            Intent shop = nextStarted();
            assertEquals(WebViewContentActivity.class.getName(), screenOf(shop));
            assertEquals(HOME, shop.getStringExtra("url"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void scannedTextIsShownAndALinkOpens() {
        ScanningResultActivity text = Robolectric.buildActivity(ScanningResultActivity.class,
                new Intent(app, ScanningResultActivity.class).putExtra("result", "ABC-123")).setup().get();
        assertEquals("ABC-123", ((TextView) text.findViewById(R.id.resultText)).getText().toString());
        // Plain text such as "ABC-123" hides the link button; only a web address shows it.
        assertEquals(View.GONE, text.findViewById(R.id.chainingBtn).getVisibility());

        ScanningResultActivity link = Robolectric.buildActivity(ScanningResultActivity.class,
                new Intent(app, ScanningResultActivity.class).putExtra("result", "https://www.example.org/a")).setup().get();
        link.findViewById(R.id.chainingBtn).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), screenOf(page));
        assertEquals("https://www.example.org/a", page.getStringExtra("url"));
        // rightBtn closes the result screen.
        link.findViewById(R.id.rightBtn).performClick();
        assertTrue(link.isFinishing());
    }

    @Test
    public void shareNeedsTheWeiboClient() {
        // With no client package installed, the screen shows a toast and finishes during setup.
        ShareActivity without = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("未安装新浪微博客户端  无法进行分享", ShadowToast.getTextOfLatestToast());
        assertTrue(without.isFinishing());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering a PackageInfo with the shadow package manager makes the same check succeed,
        // so the next screen stays open.
        shadowOf(app.getPackageManager()).installPackage(weibo);
        assertFalse(Robolectric.buildActivity(ShareActivity.class).setup().get().isFinishing());
    }

    /** A listener of the interface that records each call as "method(arguments)". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // The handler turns each call into a string: a call with no arguments records the bare
        // name, such as "doBack", and doNextBtn("pass12", "pass12", "Москва", "17-05-1990", 0)
        // records "doNextBtn[pass12, pass12, Москва, 17-05-1990, 0]". It returns null, which suits
        // methods returning void or an object; a primitive return would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    /** Types a whole number into the phone field, then leaves the field, comes back and leaves again. */
    private static void phoneLeftTwice(Dialog dialog) {
        EditText phone = dialog.findViewById(R.id.username_edit);
        phone.setText("+79001234567");
        // The dialog's own focus listener is called directly, so show() must already have
        // installed it; both calls pass false, the lost-focus case.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
    }

    /**
     * Clicks happen in argument order, so recorded calls follow the id order; an id missing from
     * the layout throws on findViewById's null.
     */
    private static void tap(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    @Test
    public void eachDialogHandsItsButtonsToItsListener() {
        // A bare Activity is enough as the dialog's owner.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();

        LoginDialog login = new LoginDialog(host);
        login.show();
        // The listener is set after show(), so the dialog must look it up at click time.
        login.setClicklistener(recorder(LoginDialog.ClickListenerInterface.class, calls));
        ((EditText) login.findViewById(R.id.pasd_edit)).setText("secret1");
        phoneLeftTwice(login);
        tap(login, R.id.look_pwsd, R.id.forgetpwsd, R.id.register_btn, R.id.login_btn, R.id.cancel);
        assertEquals("doLookPwsd", calls.get(0));
        // Taps map in order to indices 0 to 4; the login call's first argument is not fixed, only
        // its trailing phone and password are checked.
        assertTrue(calls.get(3), calls.get(3).startsWith("dologinBtn[") && calls.get(3).endsWith(", +79001234567, secret1]"));
        assertEquals(Arrays.asList("doforgetpwsd", "doregisterBtn"), calls.subList(1, 3));
        assertEquals("doCancel", calls.get(4));

        calls.clear();
        RegisterDialog register = new RegisterDialog(host);
        register.show();
        register.setClicklistener(recorder(RegisterDialog.ClickListenerInterface.class, calls));
        ((EditText) register.findViewById(R.id.imagecode_edit)).setText("4821");
        ((EditText) register.findViewById(R.id.messagecode_edit)).setText("123456");
        phoneLeftTwice(register);
        tap(register, R.id.imagecode_img, R.id.messagecode_btn, R.id.agreementText1, R.id.agreementText1A, R.id.next_btn,
                R.id.back, R.id.cancel);
        assertEquals("doImageCode", calls.get(0));
        // Index 1 ends with the phone then the image code "4821"; index 4, from next_btn, carries
        // "4821, 123456" together.
        assertTrue(calls.get(1), calls.get(1).startsWith("doMessageCode[") && calls.get(1).endsWith(", +79001234567, 4821]"));
        assertTrue(calls.get(4), calls.get(4).contains("4821, 123456"));
        assertEquals(Arrays.asList("doAgreementText", "doAgreementText1"), calls.subList(2, 4));

        calls.clear();
        RegisterNextDialog next = new RegisterNextDialog(host);
        next.show();
        next.setClicklistener(recorder(RegisterNextDialog.ClickListenerInterface.class, calls));
        // Values set through the setters reach the listener: tapping birthdayLayout passes the
        // stored birthday back.
        next.setBirthday("17-05-1990");
        next.setChoicecCity("Москва");
        ((EditText) next.findViewById(R.id.pasd_edit)).setText("pass12");
        ((EditText) next.findViewById(R.id.pasd2_edit)).setText("pass12");
        ((CheckBox) next.findViewById(R.id.check_man)).setChecked(true);
        tap(next, R.id.birthdayLayout, R.id.choicecityLayout, R.id.next_btn);
        // With check_man ticked, the last doNextBtn argument is 0.
        assertEquals(Arrays.asList("dobirthday[17-05-1990]", "doChoiceCity", "doNextBtn[pass12, pass12, Москва, 17-05-1990, 0]"), calls);

        calls.clear();
        ForgetpswdDialog forget = new ForgetpswdDialog(host);
        forget.show();
        forget.setClicklistener(recorder(ForgetpswdDialog.ClickListenerInterface.class, calls));
        ((EditText) forget.findViewById(R.id.imagecode_edit)).setText("4821");
        ((EditText) forget.findViewById(R.id.messagecode_edit)).setText("654321");
        phoneLeftTwice(forget);
        tap(forget, R.id.imagecode_refresh_img, R.id.messagecode_btn, R.id.next_btn, R.id.back);
        assertEquals("doImageCode", calls.get(0));
        // Unlike registration, this message-code call ends with the image code, not the phone; the
        // next call ends with phone, image code and message code.
        assertTrue(calls.get(1), calls.get(1).startsWith("doMessageCode[") && calls.get(1).endsWith(", 4821]"));
        assertTrue(calls.get(2), calls.get(2).endsWith(", +79001234567, 4821, 654321]"));
        assertEquals("doBack", calls.get(3));

        calls.clear();
        SetPasswordDialog password = new SetPasswordDialog(host);
        password.show();
        password.setClicklistener(recorder(SetPasswordDialog.ClickListenerInterface.class, calls));
        ((EditText) password.findViewById(R.id.newPswd_edit)).setText("newpass1");
        tap(password, R.id.ok_btn, R.id.back, R.id.cancel);
        assertEquals(Arrays.asList("doOkBtn[newpass1]", "doBack", "doCancel"), calls);

        calls.clear();
        LoginErrorDialog error = new LoginErrorDialog(host);
        error.show();
        error.setClicklistener(recorder(LoginErrorDialog.ClickListenerInterface.class, calls));
        tap(error, R.id.getPswd, R.id.cancel);
        PermissionsDialog permissions = new PermissionsDialog(host);
        permissions.show();
        permissions.setClicklistener(recorder(PermissionsDialog.ClickListenerInterface.class, calls));
        tap(permissions, R.id.close, R.id.cancel);
        // Both dialogs write to one list, so the order is error dialog first, then permissions.
        assertEquals(Arrays.asList("doGetPswd", "doCancel", "doClose", "doCancel"), calls);

        calls.clear();
        RegisterOkDialog registered = new RegisterOkDialog(host);
        registered.show();
        registered.setClicklistener(recorder(RegisterOkDialog.ClickListenerInterface.class, calls));
        SetPswdOkDialog changed = new SetPswdOkDialog(host);
        changed.show();
        changed.setClicklistener(recorder(SetPswdOkDialog.ClickListenerInterface.class, calls));
        SetPswdErrorDialog failed = new SetPswdErrorDialog(host);
        failed.show();
        failed.setClicklistener(recorder(SetPswdErrorDialog.ClickListenerInterface.class, calls));
        // All three dialogs use the id setPswdOk; finding it through each dialog keeps each tap to
        // that dialog's own listener.
        tap(registered, R.id.setPswdOk);
        tap(changed, R.id.setPswdOk);
        tap(failed, R.id.setPswdOk);
        assertEquals(Arrays.asList("doPswdOk", "doPswdOk", "doPswdOk"), calls);

        List<Integer> picked = new ArrayList<>();
        DialogUtils.showShareDialog(host, picked::add);
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share, R.id.weixinBtn);
        // The weixin button reports 3 to the callback and dismisses the dialog.
        assertEquals(Arrays.asList(3), picked);
        assertFalse(share.isShowing());

        com.dorritor.ru.catalogue.common.DialogTools.getInstance().showLoadingDialog("", host);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A second call leaves the first loading dialog no longer showing.
        com.dorritor.ru.catalogue.common.DialogTools.getInstance().showLoadingDialog("", host);
        assertFalse(loading.isShowing());
        // Dismisses the dialog opened by the second call.
        com.dorritor.ru.catalogue.common.DialogTools.getInstance().dismissLoadingdialog();
    }

    /** A view that always wants the given size. */
    private View sized(int id, int width, int height) {
        // onMeasure ignores the parent's specs, so the child always reports the fixed size given.
        View view = new View(app) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(width, height);
            }
        };
        view.setId(id);
        return view;
    }

    @Test
    public void drawerWrapsItsHandleAndContentAlongItsOrientation() throws Exception {
        for (String orientation : new String[]{"horizontal", "vertical"}) {
            // Handle and content are found by id: button1 is the handle and button2 the content.
            WrapSlidingDrawer drawer = new WrapSlidingDrawer(app, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.orientation, orientation)
                    .addAttribute(android.R.attr.handle, "@android:id/button1")
                    .addAttribute(android.R.attr.content, "@android:id/button2").build());
            drawer.addView(sized(android.R.id.button1, 40, 100));
            drawer.addView(sized(android.R.id.button2, 300, 200));
            // The drawer is built in code, not inflated, so onFinishInflate, protected on View, is
            // called through reflection after both children exist.
            java.lang.reflect.Method finish = View.class.getDeclaredMethod("onFinishInflate");
            finish.setAccessible(true);
            finish.invoke(drawer);
            // Both specs are AT_MOST 1000, which leaves room for the children's sizes.
            drawer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            String size = drawer.getMeasuredWidth() + "x" + drawer.getMeasuredHeight();
            // Horizontal places the two side by side: width 40 + 300 = 340, height max(100, 200) =
            // 200; vertical stacks them: width max(40, 300) = 300, height 100 + 200 = 300.
            assertEquals(orientation, "horizontal".equals(orientation) ? "340x200" : "300x300", size);
        }
    }
}
