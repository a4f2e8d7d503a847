/*
 * Creates the hybrid engine's glue objects the way the engine does, inside a page window with a
 * fixed base url. It checks two things. First, frames, frame groups and containers load their
 * pages and report selection. Second, a page's api calls and console output reach the module host
 * attached to a container. The host is a dynamic proxy that records console messages and answers
 * other calls with the method's name and arguments. This makes each forwarded call visible in the
 * assertions. Detaching the bridge must cut both paths.
 */
package com.dorritor.ru.catalogue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

import com.apicloud.deepengine.apiadapt.APICallHandler;
import com.apicloud.deepengine.apiadapt.APIParams;
import com.apicloud.deepengine.apiadapt.ConsoleListener;
import com.apicloud.deepengine.apiadapt.JsMessage;
import com.uzmap.pkg.frame.FrameGroupView;
import com.uzmap.pkg.frame.FrameView;
import com.uzmap.pkg.frame.JsContainer;
import com.uzmap.pkg.frame.ModuleHost;
import com.uzmap.pkg.uzcore.config.WidgetConfig;
import com.uzmap.pkg.uzcore.page.PageWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorritor.ru.catalogue.WebViewContentActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The hybrid engine's glue, created as the engine creates it, in a page window of the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EngineGlueTest {

    private static final String BASE = "file:///android_asset/widget/html/";

    /**
     * Depth-first search that checks each child before descending into it, returning the first
     * WebView found, or null when there is none.
     */
    private static WebView webIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView web = webIn((ViewGroup) group.getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    @Test
    public void framesOpenTheirPagesWhenAttached() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageWindow window = new PageWindow(new WidgetConfig(1080, 1920), BASE);

        FrameView frame = new FrameView(host, window);
        frame.setName("cart");
        frame.setUrl("shopping_cart_win.html");
        // Attaching the frame is what loads its relative url, resolved against the window's base.
        host.setContentView(frame);
        assertEquals(BASE + "shopping_cart_win.html", shadowOf(webIn(frame)).getLastLoadedUrl());
        // Once the frame is attached, an absolute url is loaded as given, without the base.
        frame.setUrl("https://m.shop.example/ru/estore/cart");
        assertEquals("https://m.shop.example/ru/estore/cart", shadowOf(webIn(frame)).getLastLoadedUrl());

        FrameGroupView group = new FrameGroupView(host, window);
        List<String> selected = new ArrayList<>();
        group.setPageListener((position, name) -> selected.add(position + ":" + name));
        host.setContentView(group);
        group.loadFrames(Arrays.asList(new APIParams(new JSONObject("{\"name\":\"men\",\"url\":\"men_win.html\"}")),
                new APIParams(new JSONObject("{\"name\":\"women\",\"url\":\"women_win.html\"}"))));
        // The listener records position:name. The assertion expects the first frame to be reported
        // when the frames load and the second on setIndex.
        group.setIndex(1, false, false);
        assertEquals(Arrays.asList("0:men", "1:women"), selected);

        JsContainer container = new JsContainer(2, host, window);
        container.openUrl(BASE + "home_win.html", null);
        assertEquals(BASE + "home_win.html", container.getStartUrl());
    }

    @Test
    public void pageApiCallsAndConsoleReachTheModuleHost() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsContainer container = new JsContainer(2, host, new PageWindow(new WidgetConfig(1080, 1920), BASE));
        List<String> heard = new ArrayList<>();
        // Console messages are recorded as level, text and line, and return true. Any other call
        // returns the method name followed by its arguments, so a result names the host method a
        // page call reached.
        container.attachModuleBridge((ModuleHost) Proxy.newProxyInstance(ModuleHost.class.getClassLoader(),
                new Class<?>[]{ModuleHost.class}, (proxy, method, args) -> {
                    if (args[0] instanceof ConsoleMessage) {
                        ConsoleMessage message = (ConsoleMessage) args[0];
                        heard.add(message.messageLevel() + " " + message.message() + " " + message.lineNumber());
                        return true;
                    }
                    return method.getName() + Arrays.asList(args);
                }), "api");
        // The engine hands a page's calls and console output to what the container gave its referer.
        Object referer = field(container, "referer");
        APICallHandler api = (APICallHandler) field(referer, "apiMethodCaller");
        ConsoleListener console = (ConsoleListener) field(referer, "consoleListener");

        // The api call with code 7 and the module call end in the host methods named G and E.
        assertEquals("G[7, {\"x\":1}]", api.onApiMethodCall(7, new APIParams(new JSONObject("{\"x\":1}"))));
        assertEquals("E[cart, add, {}]", api.onModuleMethodCall("cart", "add", new APIParams(new JSONObject())));
        console.onConsoleMessage(new JsMessage("page ready", "home_win.html", 12, 4));
        assertEquals(Arrays.asList("ERROR page ready 12"), heard);

        // After detaching, the handlers the referer still holds return null and forward nothing,
        // so the list stays at one entry.
        container.detachModuleBridge("api");
        assertNull(api.onApiAttrCall(1));
        console.onConsoleMessage(new JsMessage("lost", "home_win.html", 1, 0));
        assertEquals(1, heard.size());
    }
}
