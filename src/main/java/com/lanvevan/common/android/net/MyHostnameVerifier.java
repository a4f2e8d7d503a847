/*
 * Checks HTTPS host names in two steps: empty names and names listed in VERIFY_HOST_NAME_ARRAY are
 * rejected outright, and every other name is passed to the platform's default verifier, whose
 * answer is returned.
 */
package com.lanvevan.common.android.net;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    private static String[] VERIFY_HOST_NAME_ARRAY = {};

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();


    @Override
    public boolean verify(String s, SSLSession sslSession) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        List<String> list = Arrays.asList(VERIFY_HOST_NAME_ARRAY);
        // With the array empty, this step rejects nothing.
        if (list.contains(s)) {
            return false;
        }
        boolean flag = PLATFORM_VERIFIER.verify(s, sslSession);
        return flag;
    }
}
