/*
 * Logs a member in with a password. The caller's map is sent as parameters, and the reply is
 * parsed into a UserBean. On result "0" it copies sid, accesstoken, ec_token and env from the
 * response headers into UserHelper. If no ec_token is stored afterwards, it logs out and shows
 * ecMsg in a one-button alert. Otherwise it records today's date, the member id, the encrypted
 * member id and the "new" marker. Every path through requestSuccess dismisses the loading dialog,
 * and network failures use the base alert.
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

public class pswdLoginNetHelper extends UniqloNetHelper {
    private Activity activity;
    private HashMap<String, String> map;
    private String ecMsg;

    public pswdLoginNetHelper(HeaderInterface header, Activity context,
                              HashMap<String, String> map, String ecMsg) {
        super(header, context);
        this.activity = context;
        this.map = map;
        this.ecMsg = ecMsg;
    }


    @Override
    public String initServerUrl() {
        return "https://event.shop.example/ru/ru_cms_api/api/member/login";
    }


    @Override
    public void requestSuccess(Object bean) {

        UserBean result = (UserBean) bean;

        // Only a non-null bean with result exactly "0" saves anything. Any other code just closes
        // the dialog.
        if (result != null && "0".equals(result.getResult())) {
            // Header names are matched exactly and case-sensitively, and other names are ignored.
            // If a name repeats, the last value wins because each match overwrites the one before.
            for (Header h : headers) {
                if (h.getName().equals("sid")) {
                    UserHelper.getInstance(activity).setSid(h.getValue());
                } else if (h.getName().equals("accesstoken")) {
                    UserHelper.getInstance(activity).setAccountToken(
                            h.getValue());
                } else if (h.getName().equals("ec_token")) {
                    UserHelper.getInstance(activity).setEcToken(
                            h.getValue());
                } else if (h.getName().equals("env")) {
                    UserHelper.getInstance(activity).setenv(h.getValue());
                }
            }
            // Reads the stored value back from UserHelper rather than tracking the loop, so the
            // outcome depends on what getEcToken returns after the loop.
            if ("".equals(UserHelper.getInstance(activity).getEcToken())) {
                // 没有 ec_token 时直接提示错误并退出登录
                DialogTools.getInstance().dismissLoadingdialog();
                // Logs out before showing the alert, so a login without ec_token leaves no session
                // behind.
                UserHelper.getInstance(activity).loginOut();
                DialogTools.getInstance().showOneButtonAlertDialog(ecMsg, "\u041e\u041a", activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The button only closes the dialog and does nothing else.
                        DialogTools.getInstance().dissmissDialog();
                    }
                });

                // Returning here skips the date, member id and new-user marker below.
                return;
            }
            // Uses the pattern yyyy-MM-dd with the default locale and time zone, giving a
            // four-digit year, then month, then day.
            String updateTime = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());

            UserHelper.getInstance(activity).setDate(updateTime);
            UserHelper.getInstance(activity).setMemberId(result.getUserInfo().getMemberid());
            UserHelper.getInstance(activity).setEncryptMid(result.getUserInfo().getEncryptMid());
            UserHelper.getInstance(activity).setIsNew("new");
            DialogTools.getInstance().dismissLoadingdialog();
        } else {
            DialogTools.getInstance().dismissLoadingdialog();
        }
    }

    @Override
    public HashMap<String, String> initParameter() {

        // Returns the caller's map object itself, so the credentials are whatever it holds when
        // the request is built.
        return map;
    }

    @Override
    public Object getModel() {
        // A fresh UserBean per call, used as the target type for the login reply.
        return new UserBean();
    }

}
