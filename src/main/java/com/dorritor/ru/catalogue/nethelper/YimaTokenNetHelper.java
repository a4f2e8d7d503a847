/*
 * Fetches a token from the getencrypted endpoint with no parameters and routes the outcome back to
 * the page that asked. Result "0" stores the token through UserHelper, and result "10000" sets a
 * flag for the edit callback. The caller string chooses which activity method runs, and the
 * loading dialog is dismissed only after that callback.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivity;
import com.dorritor.ru.catalogue.bean.YimaTokenBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class YimaTokenNetHelper extends UniqloNetHelper {

    private Activity activity;
    /**
     * The two-argument constructor leaves this as the empty string, so no caller branch matches.
     * The only effects are then storing the token and closing the dialog.
     */
    private String caller = "";

    public YimaTokenNetHelper(HeaderInterface header, Activity context) {
        super(header, context);
        this.activity = context;
    }

    /**
     * A callback runs only for "superActivity", "superwebview", "superwebview_edit" or
     * "WebViewContentActivity". The first three need a SuperWebviewActivity context, and the last
     * needs a WebViewContentActivity.
     */
    public YimaTokenNetHelper(HeaderInterface header, Activity context,
                              String caller) {
        super(header, context);
        this.activity = context;
        this.caller = caller;
    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/ru_cms_api/api/getencrypted";
    }


    @Override
    public void requestSuccess(Object bean) {
        YimaTokenBean result = (YimaTokenBean) bean;
        // Stays false unless the result is "10000". Other codes, such as "1", neither store a
        // token nor set the flag.
        Boolean isshow = false;
        if (bean != null) {
            if ("0".equals(result.getResult())) {//成功
                UserHelper.getInstance(activity).setYimaToken(result.getToken());
            } else if ("10000".equals(result.getResult())) {
                isshow = true;
            }
        }


        // 按调用来源回调对应页面
        if (caller.equals("superActivity")) {
            ((SuperWebviewActivity) activity).GetYmToken();
        } else if (caller.equals("superwebview")) {
            ((SuperWebviewActivity) activity).GetYmTokenOk();
        } else if (caller.equals("superwebview_edit")) {
            ((SuperWebviewActivity) activity).GetYmTokenOk_Edit(isshow);
        } else if (caller.equals("WebViewContentActivity") && result != null) {
            ((WebViewContentActivity) activity).GetYmTokenOk(result.getToken());
        }

        // Runs after whichever page callback ran, and also when no caller matched.
        DialogTools.getInstance().dismissLoadingdialog();
    }


    @Override
    public HashMap<String, String> initParameter() {
        // An empty map rather than null, so the request carries no parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }

    @Override
    public Object getModel() {
        return new YimaTokenBean();
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public boolean isShowDialog() {
        // Requests a loading dialog, which requestSuccess later dismisses.
        return true;
    }

    @Override
    public String simulationData() {
        return null;
    }

}
