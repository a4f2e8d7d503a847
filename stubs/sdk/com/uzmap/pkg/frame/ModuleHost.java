/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.frame;

import android.webkit.ConsoleMessage;

import com.uzmap.pkg.uzcore.JsBridge;

/** The module side of a page: API attributes and methods, modules, and console output. */
public interface ModuleHost extends JsBridge {

    boolean onConsoleMessage(ConsoleMessage message);

    Object A(int id);

    Object G(int id, String json);

    Object ES(String module, String attr);

    Object E(String module, String method, String json);

    Object require(String moduleName);
}
