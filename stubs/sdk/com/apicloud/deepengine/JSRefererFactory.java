/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine;

public class JSRefererFactory {
    public static JSReferer newReferer(Object container) {
        return new JSReferer();
    }
}
