/*
 * Supplies request headers carrying a bearer token built from UserHelper's stored EC token, plus a
 * JSON content type. One synchronized lazy singleton holds a single headers map that every call
 * rewrites and returns, so all callers share that map instance.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class HandeNetHeaderHelper implements HeaderInterface {

    private static HandeNetHeaderHelper instance;

    protected HashMap<String, String> headers = new HashMap<>();

    private HandeNetHeaderHelper() {
    }

    public static synchronized HandeNetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new HandeNetHeaderHelper();
        }
        return instance;
    }

    @Override
    public HashMap<String, String> initHeader(Activity context) {
         // The token is read on each call, so a token saved after login is used by the next
         // request.
         headers.put("Authorization", "bearer " + UserHelper.getInstance(context).getEcToken());
        headers.put("Content-Type", "application/json;charset=UTF-8");
        boolean debug = AbsInitApplication.isDebug;
        return headers;
    }

}
