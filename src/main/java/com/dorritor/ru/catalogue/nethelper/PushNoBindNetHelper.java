/*
 * Unregisters push with a caller-built parameter map and parses the reply into a new PushBean. A
 * result of "0" is only logged. A null model or any other result dismisses the loading dialog.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.bean.PushBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushNoBindNetHelper extends UniqloNetHelper {

    private Activity activity;
    private HashMap<String, String> map;

    public PushNoBindNetHelper(HeaderInterface headerInterface, Activity activity, HashMap<String, String> map) {
        super(headerInterface, activity);
        this.activity = activity;
        this.map = map;
    }

    @Override
    public HashMap<String, String> initParameter() {
        return map;
    }

    @Override
    public void requestSuccess(Object obj) {
        PushBean model = (PushBean) obj;
        // On "0" this class leaves the loading dialog as it is; only the other branch dismisses
        // it.
        if (model != null && "0".equals(model.getResult())) {
            LogUtil.e("PushNoBing", "推送解绑成功");
        } else {
            DialogTools.getInstance().dismissLoadingdialog();
        }
    }

    @Override
    public Object getModel() {
        return new PushBean();
    }

    @Override
    public String initServerUrl() {
        return "https://api.shop.example/ru/push_manage/api/push/push_no_register";
    }
}
