/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine.apiadapt;

public abstract class ConsoleListener {
    public abstract void onConsoleMessage(JsMessage message);
}
