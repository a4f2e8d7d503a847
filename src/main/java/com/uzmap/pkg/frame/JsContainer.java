/*
 * Acts as a script-engine container: pages and scripts run in a JSReferer created for this
 * container, and start, script, visibility, pause, resume and destroy calls are forwarded to it.
 * Script API calls and console output come back through the two inner bridges and go to the
 * ModuleHost attached via attachModuleBridge. While no host is attached, API and module calls
 * return null and console messages are dropped. Frames and frame groups requested by script become
 * FrameView and FrameGroupView instances built on this container's PageWindow.
 */
package com.uzmap.pkg.frame;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.apicloud.deepengine.JSReferer;
import com.apicloud.deepengine.JSRefererFactory;
import com.apicloud.deepengine.apiadapt.APICallHandler;
import com.apicloud.deepengine.apiadapt.APIParams;
import com.apicloud.deepengine.apiadapt.ConsoleListener;
import com.apicloud.deepengine.apiadapt.Frame;
import com.apicloud.deepengine.apiadapt.FrameGroup;
import com.apicloud.deepengine.apiadapt.JsMessage;
import com.uzmap.pkg.common.util.ConsoleLevels;
import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.JsBridge;
import com.uzmap.pkg.uzcore.ScriptCallback;
import com.uzmap.pkg.uzcore.UrlHelper;
import com.uzmap.pkg.uzcore.page.PageWindow;

public class JsContainer extends BaseContainer {

    /**
     * Set only by attachModuleBridge and cleared by detachModuleBridge; the bridges read it on
     * every call, so attaching late still takes effect.
     */
    private ModuleHost hostDelegate;
    private JSReferer referer;
    private PageWindow pageConfig;

    public JsContainer(int wgtType, Context ctx,
                       PageWindow config) {
        super(wgtType, ctx, config);
        pageConfig = config;
        // The referer must exist before the two setters below, because each of them does nothing
        // while referer is null.
        referer = JSRefererFactory.newReferer(this);
        setApiHandler(new ApiCallBridge());
        setConsoleListener(new ConsoleBridge());
    }

    @Override
    public void attachModuleBridge(JsBridge bridge, String moduleName) {
        // A bridge that is not a ModuleHost is ignored, and any earlier delegate is kept.
        if (bridge instanceof ModuleHost) {
            hostDelegate = (ModuleHost) bridge;
        }
    }

    @Override
    public void openUrl(String url, RequestHeaders headers) {
        // Headers are not passed on; only the URL reaches the referer.
        startPage(url);
    }

    @Override
    public void runScript(String script, ScriptCallback callback) {
        // After destroy, referer is null, so scripts become no-ops.
        if (referer != null) {
            referer.executeScriptSafe(script);
        }
    }

    @Override
    public void executeScript(String script) {
        runScript(script, null);
    }

    @Override
    public void loadContent(String url, String jsCode) {
        // The URL is ignored and the content is run as script code.
        executeScript(jsCode);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (referer != null) {
            referer.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void destroy() {
        if (referer != null) {
            referer.destroy();
            // Nulling the reference turns the null-guarded methods into no-ops after destruction.
            referer = null;
        }
    }

    @Override
    public void onAppResume() {
        if (referer != null) {
            referer.onAppResume();
        }
    }

    @Override
    public void onAppPause() {
        if (referer != null) {
            referer.onAppPause();
        }
    }

    @Override
    public void detachModuleBridge(String moduleName) {
        // The module name is not checked; any call clears the delegate.
        if (hostDelegate != null) {
            hostDelegate = null;
        }
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    public final void setApiHandler(APICallHandler callHandler) {
        if (referer != null) {
            referer.setApiMethodCaller(callHandler);
        }
    }

    public final void setConsoleListener(ConsoleListener callback) {
        if (referer != null) {
            referer.setConsoleListener(callback);
        }
    }

    public final void startPage(String url) {
        // The referer gets the URL as given, while the container records its normalized form as
        // the current URL.
        referer.start(url);
        setCurrentUrl(UrlHelper.normalize(url));
    }

    @Override
    public String getStartUrl() {
        return referer.getStartUrl();
    }

    @Override
    public boolean isScriptEngine() {
        return true;
    }

    private class ConsoleBridge extends ConsoleListener {

        private ConsoleMessage.MessageLevel toMessageLevel(int jsLevel) {
            // Maps the engine's numeric level onto Android's ConsoleMessage level.
            return ConsoleLevels.fromJsLevel(jsLevel);
        }

        @Override
        public void onConsoleMessage(JsMessage jsMsg) {
            // Without an attached host the message is dropped.
            if (hostDelegate != null) {
                String message = jsMsg.message();
                String sourceId = jsMsg.sourceId();
                int lineNum = jsMsg.lineNumber();
                int level = jsMsg.messageLevel();
                hostDelegate.onConsoleMessage(
                        new ConsoleMessage(message, sourceId, lineNum, toMessageLevel(level)));
            }
        }
    }

    private class ApiCallBridge extends APICallHandler {

        @Override
        public void destroy() {

        }

        @Override
        public Object onApiAttrCall(int id) {
            if (hostDelegate != null) {
                return hostDelegate.A(id);
            }
            return null;
        }

        @Override
        public Object onApiMethodCall(int id, APIParams params) {
            if (hostDelegate != null) {
                // Parameters are passed to the host as a JSON string, together with the numeric
                // id.
                String json = params.stringify();
                return hostDelegate.G(id, json);
            }
            return null;
        }

        @Override
        public Frame onCreateFrame(APIParams frameParams) {
            // The request's frameParams are not read here; the new view starts with empty options
            // and shares this container's PageWindow.
            return new FrameView(getContext(), pageConfig);
        }

        @Override
        public FrameGroup onCreateFrameGroup(APIParams groupParams) {
            // Group parameters are likewise not read; the new group starts with default options,
            // such as preload 0.
            return new FrameGroupView(getContext(), pageConfig);
        }

        @Override
        public Object onModuleAttrCall(String module, String attr) {
            if (hostDelegate != null) {
                return hostDelegate.ES(module, attr);
            }
            return null;
        }

        @Override
        public void onModuleError(String module, String error) {

        }

        @Override
        public Object onModuleMethodCall(String module, String method,
                                         APIParams params) {
            if (hostDelegate != null) {
                String json = params.stringify();
                return hostDelegate.E(module, method, json);
            }
            return null;
        }

        @Override
        public Object requireModule(String moduleName) {
            // With no host attached, the error hook is called with an empty message, which does
            // nothing here, and null is returned.
            if (hostDelegate != null) {
                return hostDelegate.require(moduleName);
            }

            onModuleError(moduleName, "");
            return null;
        }
    }

}
