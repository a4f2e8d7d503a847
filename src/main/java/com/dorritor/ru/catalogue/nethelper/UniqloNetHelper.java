/*
 * Base for the request helpers here. It stores the activity, clears AbsInitApplication.SAMULATION
 * on every construction, and supplies defaults that subclasses override. By default, success
 * dismisses the loading dialog, and failure dismisses it and then shows a one-button alert built
 * from the NetworkIsNotGoodNext string.
 */
package com.dorritor.ru.catalogue.nethelper;

import android.app.Activity;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HeaderInterface;

import java.util.HashMap;

public class UniqloNetHelper extends ConnectNetHelper {

  /**
   * Protected and shared with subclasses. Several subclasses declare their own private activity
   * field that hides this one, and both fields receive the same context.
   */
  protected Activity activity;

  public UniqloNetHelper(HeaderInterface header, Activity context) {
    super(header, context);
    // The flag is static, so constructing any helper turns it off for the whole process.
    AbsInitApplication.SAMULATION = false;
    this.activity = context;
  }

  @Override public String initServerUrl() {
    return null;
  }

  @Override public HashMap<String, String> initParameter() {
    return null;
  }

  @Override public Object initParser() {
    return null;
  }

  @Override public void requestSuccess(Object bean) {

    DialogTools.getInstance().dismissLoadingdialog();
  }

  @Override public void requestNetDataFail(ErrorInfo error) {
    DialogTools.getInstance().dismissLoadingdialog();
    // Needs the activity both to resolve the string resource and to host the alert.
    DialogTools.getInstance()
        .showOneButtonAlertDialog(activity.getString(R.string.NetworkIsNotGoodNext), activity,
            true, false);
  }
}
