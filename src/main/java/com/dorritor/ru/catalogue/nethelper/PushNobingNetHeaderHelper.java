/*
 * Builds signed request headers for one push endpoint. A single lazily created instance owns one
 * header map, and each initHeader call overwrites its sign and timestamp entries and returns that
 * same map. The sign is MD5Tools.encrypt over the member id, the current time and the endpoint
 * path, joined in that order.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.common.MD5Tools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushNobingNetHeaderHelper implements HeaderInterface {
    private static PushNobingNetHeaderHelper instance;
    protected HashMap<String,String> headers;

    private PushNobingNetHeaderHelper() {
        headers = new HashMap<String, String>();
    }

    /**
     * Synchronized so that two first calls on different threads cannot create two instances. Every
     * caller therefore shares the one header map.
     */
    public static synchronized PushNobingNetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new PushNobingNetHeaderHelper();
        }
        return instance;
    }

    @Override
    public HashMap<String, String> initHeader(Activity activity) {
        // The time is read once and used for both the signature and the timestamp header, so the
        // two always carry the same value.
        String time = System.currentTimeMillis() + "";

        // 接口地址，参与签名
        String url = "/api/push/push_no_registerpush_system";
        // The parts are joined with no separator. For example, member id "42" and time "1000" give
        // "421000/api/push/push_no_registerpush_system".
        String sign = MD5Tools.encrypt(UserHelper.getInstance(activity).getMemberId()
                + time + url);

        headers.put("sign", sign);
        headers.put("timestamp",time);

        return headers;
    }
}
