/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.frame;

import android.content.Context;

import com.uzmap.pkg.common.util.RequestHeaders;
import com.uzmap.pkg.uzcore.JsBridge;
import com.uzmap.pkg.uzcore.ScriptCallback;
import com.uzmap.pkg.uzcore.page.PageWindow;

/** What runs one page of a page window: a web view or a script engine. */
public abstract class BaseContainer {

    private final Context context;

    public BaseContainer(int wgtType, Context context, PageWindow window) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setCurrentUrl(String url) {
    }

    public abstract void attachModuleBridge(JsBridge bridge, String moduleName);

    public abstract void detachModuleBridge(String moduleName);

    public abstract void openUrl(String url, RequestHeaders headers);

    public abstract void runScript(String script, ScriptCallback callback);

    public abstract void executeScript(String script);

    public abstract void loadContent(String url, String content);

    public abstract void onVisibilityChanged(int visibility);

    public abstract void destroy();

    public abstract void onAppResume();

    public abstract void onAppPause();

    public abstract int getContentHeight();

    public abstract String getStartUrl();

    public abstract boolean isScriptEngine();
}
