/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.util;

import android.webkit.ConsoleMessage;

public class ConsoleLevels {
    /** The script levels 0 to 4 (log, debug, info, warn, error) as console levels. */
    public static ConsoleMessage.MessageLevel fromJsLevel(int level) {
        switch (level) {
            case 1:
                return ConsoleMessage.MessageLevel.DEBUG;
            case 2:
                return ConsoleMessage.MessageLevel.TIP;
            case 3:
                return ConsoleMessage.MessageLevel.WARNING;
            case 4:
                return ConsoleMessage.MessageLevel.ERROR;
            default:
                return ConsoleMessage.MessageLevel.LOG;
        }
    }
}
