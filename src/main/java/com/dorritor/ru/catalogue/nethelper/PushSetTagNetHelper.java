/*
 * Turns one push tag on or off on the server. The constructor fixes the tag and converts the
 * boolean into a state string, and initParameter sends both. No loading dialog is requested,
 * failures are ignored, and success falls through to the base handling, which dismisses the
 * loading dialog.
 */
package com.dorritor.ru.catalogue.nethelper;

import com.dorritor.ru.catalogue.activity.UniqloBaseActivity;
import com.dorritor.ru.catalogue.bean.CommonBean;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushSetTagNetHelper extends UniqloNetHelper {

    private String pushTag;
    private String state;
    private UniqloBaseActivity activity;
    private CommonBean model;

    public PushSetTagNetHelper(HeaderInterface header, UniqloBaseActivity context,
                               String pushTag, boolean onOff) {
        super(header, context);
        this.activity = context;
        this.pushTag = pushTag;
        // The mapping is inverted: onOff true sends state "0", and onOff false sends state "1".
        if (onOff) {
            this.state = "0";
        } else {
            this.state = "1";
        }
    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/mcms/index.php/axis/pushShow";
    }

    @Override
    public HashMap<String, String> initParameter() {
        // A new map on each call, holding exactly two keys, pushTag and state.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pushTag", pushTag);
        map.put("state", state);
        return map;
    }


    /**
     * Intentionally empty. Unlike the base class, it shows no alert and dismisses no dialog when
     * the request fails.
     */
    @Override
    public void requestNetDataFail(ErrorInfo error) {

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
    public void requestSuccess(Object bean) {
        super.requestSuccess(bean);
    }

    @Override
    public Object getModel() {
        // Each call replaces the stored model with a new CommonBean and returns it, so the field
        // always holds the most recent one.
        model = new CommonBean();
        return model;
    }
}
