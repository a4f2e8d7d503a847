/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.uzmap.pkg.uzcore;

public class UrlHelper {
    /** The URL without surrounding spaces and without its fragment. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        int hash = trimmed.indexOf('#');
        return hash < 0 ? trimmed : trimmed.substring(0, hash);
    }
}
