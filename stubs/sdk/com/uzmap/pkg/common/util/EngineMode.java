/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.util;

public class EngineMode {
    /** Whether the engine runs pages by script (deep engine); this stand-in runs them in web views. */
    public static boolean isDeepEngine() {
        return false;
    }
}
