/*
 * Initializes the engine only in deep-engine mode, and a static flag makes every later call return
 * without initializing again.
 */
package com.uzmap.pkg.frame;

import android.content.Context;

import com.uzmap.pkg.common.util.EngineMode;

public class Bootstrap {
    private static boolean initialized;
    
    /**
     * 仅deepengine模式有效
     */
    public static void initialize(Context ctx) {
        if (!EngineMode.isDeepEngine() || initialized) {
            return;
        }
        EngineInitializer.init(ctx);
        initialized = true;
    }

}
