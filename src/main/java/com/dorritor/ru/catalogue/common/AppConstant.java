/*
 * Holds app-wide constants for payment, signing, API version and tracking query fragments. It also
 * holds a few mutable static fields that act as shared process state: the current city name, the
 * source id, the cache path, and the last known latitude and longitude.
 */
package com.dorritor.ru.catalogue.common;

import android.os.Environment;

public class AppConstant {

    public static final int GOOGLE_PAY = 1;
    public static final String GOOGLE_PAY_CHANTID = "YOUR_GOOGLE_PAY_MERCHANT_ID";
    public static final String APP_SHA1 = "07:F0:A2:08:B3:41:6F:A4:95:D6:84:D4:91:43:96:B2:C7:36:B0:2A";
    public static final boolean APP_SHA1_DEBUG = false;

    public static final String APP_VERSION = "1.6.0.0";
    public static final String CIPHERMODEPADDING_old = "AES/CBC/PKCS5Padding"; // 算法/模式/补码方式
    public static final String CIPHERMODEPADDING_new = "AES/GCM/NoPadding"; // 算法/模式/补码方式
    public static final String WEBLOID = "webloid";
    public static final String API_VERSION = "3.2";
    public static final String RU_PUSH_UTM = "&utm_medium=mobile_app&utm_source=push&utm_campaign=";
    public static final String RU_UTM = "&utm_medium=mobile_app&utm_source=android";
    public static final String RU_appsflyer = "appsflyer=true";
    public static final String RU_SIGNKEY = "YOUR_SIGN_KEY";   //会员系统的签名key
    public static final String RU_SYSTEM_ID = "6003";
    public static final String RU_COUPON_ID = "100748";
    public static final boolean DEBUG = false;
    /**
     * Not final, so any code can reassign these shared values; LAT and LON stay 0 until something
     * assigns them.
     */
    public static String CURRENTCITYNAME = "";
    public static String SOURCE_ID = "YOUR_SOURCE_ID";
    /**
     * Computed once when the class loads and ends with a slash. initCachePath builds the same
     * directory afresh on each call without the trailing slash, so callers joining a file name to
     * its result must add the separator themselves.
     */
    public static String CACHE_PATH = Environment.getExternalStorageDirectory() + "/Uniqlo/";     //app缓存目录
    public static double LAT = 0;
    public static double LON = 0;

    public static String initCachePath() {
        return Environment.getExternalStorageDirectory().toString() + "/Uniqlo";
    }
}
