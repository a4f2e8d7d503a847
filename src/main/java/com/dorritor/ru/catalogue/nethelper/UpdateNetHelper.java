/*
 * Checks for an upgrade from the welcome screen. The constructor reads the version name from the
 * manifest, initParameter sends it as clientVersion, and the reply is parsed into an Update. A
 * result of "0" leads to WelcomeActivity.postSuccess with the update info, while any other result
 * or a network failure leads to postFail. It extends ConnectNetHelper directly, so none of
 * UniqloNetHelper's defaults apply here.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.activity.WelcomeActivity;
import com.dorritor.ru.catalogue.bean.Update;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;
import com.lanvevan.common.android.tools.ReadManifestXml;

import java.util.HashMap;

public class UpdateNetHelper extends ConnectNetHelper {
    private Activity activity;
    private String clientVersion;
    private int from = 0;

    /**
     * The context must be a WelcomeActivity, because both callbacks cast to it.
     */
    public UpdateNetHelper(HeaderInterface header, Activity context) {
        super(header, context);
        this.activity = context;

        // Read once at construction, so every request from this instance sends the same version.
        clientVersion = new ReadManifestXml(context).getVersionName();

    }

    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/ru_cms_api/api/version/checkUpgrade";
    }


    @Override
    public void requestSuccess(Object bean) {
        DialogTools.getInstance().dismissLoadingdialog();
        Update result = (Update) bean;
        // Only the exact string "0" is success. A null result or a code such as "1" both go to
        // postFail.
        if (result.getResult() != null
            && "0".equals(result.getResult())) {
            ((WelcomeActivity) activity).postSuccess(result
                    .getUpdateInfo());
        } else {
            ((WelcomeActivity) activity).postFail();
        }
    }


    @Override
    public boolean isShowDialog() {
        // No loading dialog is requested, yet both callbacks still dismiss one.
        return false;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The only parameter, clientVersion, is the manifest version name read in the constructor.
        map.put("clientVersion", clientVersion);
        return map;
    }

    @Override
    public Object getModel() {
        return new Update();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 网络请求失败
     */
    @Override
    public void requestNetDataFail(ErrorInfo error) {
        // Failure also ends in postFail, so WelcomeActivity hears back whether the check
        // succeeded, was rejected or never reached the server.
        DialogTools.getInstance().dismissLoadingdialog();
        ((WelcomeActivity) activity).postFail();
    }

}
