/*
 * Builds the header set the CommonNetHelper constructor uses: device and client details, stored
 * session values, a time stamp with a signature over it, and a language code. A synchronized lazy
 * singleton keeps one headers map. Each initHeader call overwrites that map in place and returns
 * it, so every request receives the same map object with values refreshed at that moment.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dorritor.ru.catalogue.common.AppConstant;
import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.UniqloTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.net.HeaderInterface;
import com.lanvevan.common.android.tools.GetPhoneState;
import com.lanvevan.common.android.tools.Tools;

import java.util.HashMap;

public class NetHeaderHelper implements HeaderInterface {

    private static NetHeaderHelper instance;

    protected HashMap<String, String> headers = new HashMap<>();

    private NetHeaderHelper() {
    }

    public static synchronized NetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new NetHeaderHelper();
        }
        return instance;
    }


    @Override
    public HashMap<String, String> initHeader(Activity context) {
        headers.put("weblogid", UniqloTools.getWebLogId(context));
        SharedPreferences sharedPreferences = context.getSharedPreferences("screen", Context.MODE_PRIVATE);
        // Falls back to "480*800" when nothing is stored under screenSize in the "screen"
        // preferences.
        headers.put("screenSize", sharedPreferences.getString("screenSize", "480*800"));
        headers.put("platform", "android");
        headers.put("macAddress", UniqloTools.getLocalMacAddress(context));
        headers.put("device", UniqloTools.getImei(context));
        headers.put("clientVer", "1.6.0.0");
        headers.put("protocolVer", "3.2");
        headers.put("sourceId", AppConstant.SOURCE_ID);
        headers.put("subSourceId", AppConstant.SOURCE_ID);
        headers.put("model", GetPhoneState.getModel());
        headers.put("carrier", Tools.getCarrier(context));
        headers.put("udid", Tools.getDeviceId(context));
        String osversition = Build.VERSION.RELEASE;
        headers.put("osversition", osversition);
        headers.put("sid", UserHelper.getInstance(context).getSid());
        headers.put("accesstoken", UserHelper.getInstance(context).getAccountToken());
        // One millisecond string is used both in the signed text and in the time header; reading
        // the clock twice could make the two disagree.
        String time = System.currentTimeMillis() + "";
        // The sign is MD5Tools.encrypt over the lower-cased text
        // platform=android&macAddress=<mac>&time=<time>&appsecret=<fixed value>. Lower-casing
        // covers the MAC too, so an upper-case MAC is signed in lower case.
        String encrypt = MD5Tools.encrypt(new StringBuffer().append("platform=android").append("&macAddress=").append(UniqloTools.getLocalMacAddress(context)).append("&time=").append(time).append("&appsecret=APP_SECRET_PLACEHOLDER").toString().toLowerCase());
        headers.put("time", time);

        headers.put("isNew", "1");
        headers.put("appKey", "APP_KEY_PLACEHOLDER");
        headers.put("sign", encrypt);
        headers.put("guId", UserHelper.getInstance(context).getGuId());
        String language = UserHelper.getLanguage(context);
        String uselang;
        // Only en_GB maps to en-us. ru_RU and every other value, including null, give ru-ru; the
        // constant-first equals keeps null from throwing.
        if ("en_GB".equals(language)) {
            uselang = "en-us";
        } else if ("ru_RU".equals(language)) {
            uselang = "ru-ru";
        } else {
            uselang = "ru-ru";
        }
        headers.put("uselang", uselang);

        return headers;
    }

}
