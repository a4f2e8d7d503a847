/*
 * Completes a code-based login. The caller supplies the parameter map and the message to show when
 * the EC token is missing, and the reply is parsed into a UserBean. On a result of "0",
 * requestSuccess copies session values from the inherited headers into UserHelper. It then either
 * aborts the login or records the login date and member details.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;
import android.view.View;

import com.dorritor.ru.catalogue.bean.UserBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.lanvevan.common.android.net.HeaderInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class PhoneLoginNetHelper extends UniqloNetHelper {

    private Activity activity;
    private String ecMsg;
    private HashMap<String, String> map;

    public PhoneLoginNetHelper(HeaderInterface headerInterface, Activity activity, HashMap<String, String> map, String ecMsg) {
        super(headerInterface, activity);
        this.activity = activity;
        this.map = map;
        this.ecMsg = ecMsg;
    }

    @Override
    public HashMap<String, String> initParameter() {
        return map;
    }

    @Override
    public void requestSuccess(Object obj) {
        UserBean model = (UserBean) obj;
        // A null model or any result other than "0" only closes the loading dialog and stores
        // nothing.
        if (model != null && "0".equals(model.getResult())) {
            // Headers are matched by exact, case-sensitive name. Only sid, accesstoken, ec_token
            // and env are saved, and a header that is absent leaves its stored value unchanged.
            for (Header header : headers) {
                if (header.getName().equals("sid")) {
                    UserHelper.getInstance(activity).setSid(header.getValue());
                } else if (header.getName().equals("accesstoken")) {
                    UserHelper.getInstance(activity).setAccountToken(header.getValue());
                } else if (header.getName().equals("ec_token")) {
                    UserHelper.getInstance(activity).setEcToken(header.getValue());
                } else if (header.getName().equals("env")) {
                    UserHelper.getInstance(activity).setenv(header.getValue());
                }
            }
            // This checks the stored token rather than a header, so it aborts only when UserHelper
            // holds an empty string after the loop.
            String ecToken = UserHelper.getInstance(activity).getEcToken();
            if ("".equals(ecToken)) {
                //EC登录失败，不让登录
                DialogTools.getInstance().dismissLoadingdialog();
                UserHelper.getInstance(activity).loginOut();
                DialogTools.getInstance().showOneButtonAlertDialog(ecMsg, "ОК", activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTools.getInstance().dissmissDialog();
                    }
                });
                return;
            }
            // Stored as zero-padded year-month-day text in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date());
            UserHelper.getInstance(activity).setDate(time);
            UserHelper.getInstance(activity).setMemberId(model.getUserInfo().getMemberid());
            UserHelper.getInstance(activity).setEncryptMid(model.getUserInfo().getEncryptMid());
            UserHelper.getInstance(activity).setIsNew("new");
            UserHelper.getInstance(activity).setMemberId(model.getUserInfo().getMemberid());
        } else {
            DialogTools.getInstance().dismissLoadingdialog();
        }
    }

    @Override
    public Object getModel() {
        return new UserBean();
    }

    @Override
    public String initServerUrl() {
        return "https://api.shop.example/ru/ru_cms_api/api/member/codeLogin";
    }
}
