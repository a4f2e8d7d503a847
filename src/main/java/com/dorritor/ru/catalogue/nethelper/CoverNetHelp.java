/*
 * Requests cover data with an empty parameter map and expects the reply in a new Cover on each
 * getModel call. Constructing it sets the static AbsInitApplication.SAMULATION flag to false,
 * which affects any later reader until something sets it again. No loading dialog is shown, and
 * the failure hook is empty.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.bean.Cover;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class CoverNetHelp extends UniqloNetHelper {

    private Activity activity;

    public CoverNetHelp(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        this.activity = activity;
        AbsInitApplication.SAMULATION = false;

    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public void requestSuccess(Object obj) {
        super.requestSuccess(obj);
    }

    @Override
    public Object getModel() {
        return new Cover();
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public String initServerUrl() {
        return "https://api.shop.example/ru/mcms/index.php/cover/index/";
    }

    @Override
    public void requestNetDataFail(ErrorInfo info) {

    }

    @Override
    public boolean isShowDialog() {
        return false;
    }
}
