/*
 * Sends one code to a fixed lookup endpoint and parses the reply into a QurreyCodeBean. It then
 * hands that bean to InputQRCodeActivity through onResponse. The code is the only request
 * parameter.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.activity.InputQRCodeActivity;
import com.dorritor.ru.catalogue.bean.QurreyCodeBean;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class QurreyCodeNetHelper extends UniqloNetHelper {
    String code;
    private Activity activity;

    /**
     * The context must be an InputQRCodeActivity, because requestSuccess casts to it.
     */
    public QurreyCodeNetHelper(HeaderInterface header, Activity context,
                               String code) {
        super(header, context);
        this.activity = context;
        this.code = code;
    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/mcms/index.php/pubgoods/index/";
    }


    @Override
    public void requestSuccess(Object bean) {
        // The base call dismisses the loading dialog first. The bean then goes to onResponse
        // unchecked, whatever its result code.
        super.requestSuccess(bean);
        QurreyCodeBean result = (QurreyCodeBean) bean;
        ((InputQRCodeActivity) activity).onResponse(result);
    }


    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        // A fresh single-entry map per call. The code is sent exactly as passed to the
        // constructor.
        map.put("code", code);
        return map;
    }

    @Override
    public Object getModel() {
        return new QurreyCodeBean();
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public String simulationData() {
        return "";
    }
}
