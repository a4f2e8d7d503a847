/*
 * Boots one screen of the app under Robolectric and prints its state. It lets main-thread work and
 * back-end replies settle, then prints the visible text of the screen and of any open dialog. It
 * also prints the next intent the screen started, with its extras. The screen comes from the
 * activity property, falling back to the launcher intent, and extras come from a
 * semicolon-separated list of key=value pairs.
 */
package com.dorritor.ru.catalogue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopbackend.ShopBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone does, under Robolectric, with the shop's back-end stand-in, and
 * prints what a user would see. Run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}; add
 * {@code -Dactivity=NAME -Dextras="key=value;key=value"} to start another screen with string extras.
 * It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first so that requests the screen makes during setup have a server to reach.
        ShopBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // A name without a dot is taken as a class under the activity subpackage, so
        // -Dactivity=MyDataActivity becomes <package>.activity.MyDataActivity; a dotted name is
        // used as the full class name.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.contains(".") ? name : app.getPackageName() + ".activity." + name);
        for (String pair : System.getProperty("extras", "").split(";")) {
            // eq > 0 skips the single empty string left when the property is empty, and pairs with
            // no key such as =x; a=b=c gives key a and value b=c.
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Thirty rounds of idling the main looper with 100 ms sleeps give about three seconds for
        // background replies to post back and be handled.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : " (in front)"));
        print(activity.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "   ");
        }
        // Reads the first intent started and not yet consumed, which may be an action with data
        // rather than a component.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("== next screen: " + (next == null ? "none" : next.getComponent() != null
                ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData()));
        if (next != null && next.getExtras() != null) {
            for (String key : next.getExtras().keySet()) {
                System.out.println("   " + key + " = " + next.getExtras().get(key));
            }
        }
    }

    /**
     * Walks only shown views depth-first, printing each non-empty TextView's text at one fixed
     * indent in tree order.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
