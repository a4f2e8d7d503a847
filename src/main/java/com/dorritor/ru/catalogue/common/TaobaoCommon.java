/*
 * Holds three public static strings that other code can read or reassign at run time.
 */
package com.dorritor.ru.catalogue.common;

public class TaobaoCommon {
    public static String CALLBACK_URL = "";//回调地址
    public static String KEY = "YOUR_APP_KEY";
        public static String SECRET = "YOUR_APP_SECRET";
}
