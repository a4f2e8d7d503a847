/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.common.util;

public class TextHelper {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
