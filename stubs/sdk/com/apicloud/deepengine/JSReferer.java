/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine;

import com.apicloud.deepengine.apiadapt.APICallHandler;
import com.apicloud.deepengine.apiadapt.ConsoleListener;

/**
 * Runs a page by script; this stand-in runs no script. It keeps the page it was started on and, as the
 * engine does, the handler that the page's API calls go to and the listener of its console.
 */
public class JSReferer {

    private String startUrl;
    private APICallHandler apiMethodCaller;
    private ConsoleListener consoleListener;

    public void start(String url) {
        startUrl = url;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void executeScriptSafe(String script) {
    }

    public void onVisibilityChanged(int visibility) {
    }

    public void onAppResume() {
    }

    public void onAppPause() {
    }

    public void destroy() {
    }

    public void setApiMethodCaller(APICallHandler caller) {
        apiMethodCaller = caller;
    }

    public void setConsoleListener(ConsoleListener listener) {
        consoleListener = listener;
    }
}
