/*
 * Registers the device for push with a caller-built parameter map and parses the reply into a new
 * PushBean. A result of "1" is saved through UserHelper.setPushBingResult, and any other result
 * leaves the stored value unchanged. Both branches dismiss the loading dialog.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.bean.PushBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushNetHelper extends UniqloNetHelper {

    private Activity activity;
    private HashMap<String, String> map;

    public PushNetHelper(HeaderInterface headerInterface, Activity activity, HashMap<String, String> map) {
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
        // Here "1" means success, whereas the login reply treats "0" as success.
        if (model != null && "1".equals(model.getResult())) {
            UserHelper.getInstance(activity).setPushBingResult(model.getResult());
            DialogTools.getInstance().dismissLoadingdialog();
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
        return "https://api.shop.example/ru/ru_push_message/api/push/push_register";
    }
}
