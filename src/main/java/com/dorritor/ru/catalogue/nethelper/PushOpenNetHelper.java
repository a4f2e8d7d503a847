/*
 * Reports a push open to a fixed endpoint. The parameter map comes from the caller, and the reply
 * is parsed into a PushBean. Both the success and failure callbacks end by dismissing the loading
 * dialog. Neither callback shows the base class's network alert.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.bean.PushBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class PushOpenNetHelper extends UniqloNetHelper {
    private Activity activity;
    /**
     * initParameter returns this same map object, not a copy, so edits the caller makes before the
     * request is sent are included.
     */
    private HashMap<String, String> map;

    public PushOpenNetHelper(HeaderInterface header, Activity context,
                             HashMap<String, String> map) {
        super(header, context);
        this.activity = context;
        this.map = map;
    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/push_manage/api/push/push_open";
    }


    @Override
    public void requestSuccess(Object bean) {
        PushBean result = (PushBean) bean;
        // Only a non-null bean whose result is exactly "0" counts as success, and that case adds
        // only a log line. A null bean or any other code, such as "1", only closes the dialog.
        if (result != null && "0".equals(result.getResult())) {
            LogUtil.e("Pushopen", "推送数量成功");
            DialogTools.getInstance().dismissLoadingdialog();
        } else {
            DialogTools.getInstance().dismissLoadingdialog();
        }
    }



    /**
     * 网络请求失败
     */
    @Override
    public void requestNetDataFail(ErrorInfo error) {
        // Replaces the base failure handling, so no network alert is shown.
        DialogTools.getInstance().dismissLoadingdialog();
    }

    @Override
    public HashMap<String, String> initParameter() {
        return map;
    }

    @Override
    public Object getModel() {
        // A fresh empty PushBean on each call, used as the target type for the reply.
        return new PushBean();
    }
}
