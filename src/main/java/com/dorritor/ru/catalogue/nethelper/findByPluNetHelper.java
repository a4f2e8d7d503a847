/*
 * Looks up SKU information by PLU through HttpUtils.doPostHttpReqeust instead of the
 * ConnectNetHelper flow. NetworkRequest shows a loading dialog and posts the PLU key to a fixed
 * URL. Each callback dismisses the dialog, logs, and forwards the result. The source string
 * decides which activity receives it, "CaptureActivityPortrait" or "InputQRCodeActivity", and the
 * context must be of that class. Any other source drops the result.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.activity.InputQRCodeActivity;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.httptools.ConnectNetHelperHande;
import com.dorritor.ru.catalogue.util.httptools.HttpUtils;

public class findByPluNetHelper extends ConnectNetHelperHande {
    private Activity activity;
    private String pluKey;
    private String source;

    /**
     * plu is kept as pluKey and passed unchanged to the POST call. source must be one of the two
     * activity names for the result to reach anyone.
     */
    public findByPluNetHelper(Activity context, String plu, String source) {
        this.activity = context;
        this.source = source;
        this.pluKey = plu;
    }

    @Override public void NetworkRequest() {
        String url;
        String contentType = "";
        String env = UserHelper.getInstance(activity).getenv();
        if (!"idc".equals(env)) {
            "cloud".equals(env);
        }
        url = "https://d.shop.example/ru/estore/" + "product/i/product/sku/querySkuInfoByPlu";
        // Shown before the request starts so that whichever callback fires has a dialog to
        // dismiss.
        DialogTools.getInstance().showLoadingDialog(activity);
        HttpUtils.doPostHttpReqeust(url, contentType, pluKey, activity,
                new HttpUtils.StringCallback() {
                    @Override public void onSuccess(String responseData) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        LogUtil.e("onSuccess: " + responseData);
                        // The raw response string goes to the activity unparsed, and the activity
                        // interprets it.
                        requestSuccess(responseData);
                    }

                    @Override public void onFailure(int statusCode, Exception paramError) {
                        DialogTools.getInstance().dismissLoadingdialog();
                        LogUtil.e("onFailure: " + paramError.getMessage());
                        // Only the status code is forwarded. The exception is used just for the
                        // log line.
                        requestFail(statusCode);
                    }
                });
    }

    private void requestSuccess(String responseData) {
        // The constant is on the left of equals, so a null source matches nothing and the response
        // is dropped instead of throwing.
        if ("CaptureActivityPortrait".equals(source)) {
            ((CaptureActivityPortrait) activity).findByPluSuccess(responseData);
        } else if ("InputQRCodeActivity".equals(source)) {
            ((InputQRCodeActivity) activity).findByPluSuccess(responseData);
        }
    }

    private void requestFail(int error) {
        // Uses the same routing as requestSuccess, so a source that gets successes also gets
        // failures.
        if ("CaptureActivityPortrait".equals(source)) {
            ((CaptureActivityPortrait) activity).findByPluFail(error);
        } else if ("InputQRCodeActivity".equals(source)) {
            ((InputQRCodeActivity) activity).findByPluFail(error);
        }
    }
}
