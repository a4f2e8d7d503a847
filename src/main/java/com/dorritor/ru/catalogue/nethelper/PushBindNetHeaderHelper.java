/*
 * Produces the sign and timestamp headers for the push registration call. A synchronized lazy
 * singleton keeps one headers map, which each initHeader call updates and returns. Only these two
 * keys are written here.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushBindNetHeaderHelper implements HeaderInterface {

    private static PushBindNetHeaderHelper instance;

    protected HashMap<String, String> headers = new HashMap<>();

    private PushBindNetHeaderHelper() {
    }

    public static synchronized PushBindNetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new PushBindNetHeaderHelper();
        }
        return instance;
    }

    @Override
    public HashMap<String, String> initHeader(Activity context) {
        String timestamp = System.currentTimeMillis() + "";
        String muId = UserHelper.getInstance(context).getMemberId();
        String xgToken = SharePreferenceHelper.getXgToken(context);
        String jgToken = SharePreferenceHelper.getJgToken(context);
        String gtToken = SharePreferenceHelper.getGtToken(context);
        String path = "/api/push/push_register";
        String platform = "android";
        String mode = "push_system";
        // The concatenation order is fixed and has no separators: gt token, jg token, member id,
        // platform, timestamp, path, xg token, mode. A null value becomes the text "null" under
        // Java string concatenation.
        String str = gtToken + jgToken + muId + platform + timestamp + path + xgToken + mode;
        String sign = MD5Tools.encrypt(str);
        headers.put("sign", sign);
        headers.put("timestamp", timestamp);
        boolean debug = AbsInitApplication.isDebug;
        return headers;
    }

}
