/*
 * Fetches start data for the welcome screen. It sends the current city name, parses the reply into
 * a StartBean and requests no loading dialog. requestSuccess is empty, so a reply changes nothing
 * here. A failure sends message 10 to WelcomeActivity's handler instead of showing the base
 * network alert. simulationData names welcome.json.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.activity.WelcomeActivity;
import com.dorritor.ru.catalogue.bean.StartBean;
import com.dorritor.ru.catalogue.common.AppConstant;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class WelcomeNet extends UniqloNetHelper {
    private Activity activity;

    public WelcomeNet(HeaderInterface header, Activity context) {
        super(header, context);
        AbsInitApplication.SAMULATION = false;
        this.activity = context;
    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/mcms/index.php/start/index/";
    }


    @Override
    public void requestSuccess(Object bean) {
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<>();
        // Read from the static AppConstant.CURRENTCITYNAME on each call, so the request carries
        // whatever city is set at that moment.
        map.put("cityName", AppConstant.CURRENTCITYNAME);
        return map;
    }

    @Override
    public Object getModel() {
        return new StartBean();
    }

    /**
     * The context must be a WelcomeActivity. The failure path neither dismisses a dialog nor shows
     * an alert.
     */
    @Override
    public void requestNetDataFail(ErrorInfo error) {
        ((WelcomeActivity) activity).handler.sendEmptyMessage(10);
    }

    @Override
    public String simulationData() {
        return "welcome.json";
    }

}
