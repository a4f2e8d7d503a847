/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.frame;

import android.content.Context;

public class EngineInitializer {
    /** Prepares the script engine; this stand-in has none to prepare. */
    public static void init(Context context) {
    }
}
