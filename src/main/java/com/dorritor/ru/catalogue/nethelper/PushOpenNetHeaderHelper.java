/*
 * Builds signed headers for the push-open endpoint in the same way as the other push header
 * helper. Here the signed id is the message id from SharePreferenceHelper instead of the member
 * id. One shared instance refreshes sign and timestamp in its single map on each initHeader call
 * and returns that map.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushOpenNetHeaderHelper implements HeaderInterface {
    private static PushOpenNetHeaderHelper instance;
    protected HashMap<String,String> headers;

    private PushOpenNetHeaderHelper() {
        headers = new HashMap<String, String>();
    }

    /**
     * Synchronized lazy creation, so all callers get the same instance and the same header map.
     */
    public static synchronized PushOpenNetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new PushOpenNetHeaderHelper();
        }
        return instance;
    }

    @Override
    public HashMap<String, String> initHeader(Activity activity) {
        // Milliseconds as a decimal string, taken once so that the sign and the timestamp header
        // match.
        String time = System.currentTimeMillis() + "";

        // 接口地址，参与签名
        String url = "/api/push/push_openpush_system";
        // The input is msgId + time + url with no separators. For example, msgId "7" and time
        // "1000" give "71000/api/push/push_openpush_system".
        String sign = MD5Tools.encrypt(SharePreferenceHelper.getmsgId(activity)
                + time + url);

        headers.put("sign", sign);
        headers.put("timestamp",time);

        boolean isDebug = AbsInitApplication.isDebug;

        return headers;
    }
}
