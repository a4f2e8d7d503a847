/*
 * Runs a network request asynchronously and reports the outcome to a ConnectNetHelper.
 * onPreExecute resets the error info to code 0 and obtains the HttpConnector before the background
 * work. onPostExecute calls isShowDialog again, but only when an activity was given. It then calls
 * requestSuccess for a non-null, uncancelled result, or requestNetDataFail when the error code is
 * non-zero.
 */
package com.dorritor.ru.catalogue.common;

import android.app.Activity;

import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.DataRequestTask;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.net.HttpConnector;

/**
 * message 发起请求异步操作
 *
 */
public class MyDataRequestTask extends DataRequestTask {
	ConnectNetHelper netHelper = null;
	private Activity activity;
	public MyDataRequestTask(Activity activity, ConnectNetHelper helper) {
		super(activity, helper);
		this.activity = activity;
		netHelper = helper;
	}

	@Override
	protected void onPreExecute() {
		mErrorInfo = new ErrorInfo(0);
		netHelper.isShowDialog();
		mHttpConnector = HttpConnector.getHttpConnector(mActivity);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity != null) {
			netHelper.isShowDialog();
		}
		if (mErrorInfo.errorCode == 0) {
			// A null or cancelled result with code 0 reaches neither callback and is only logged.
			if (result != null && !isCancelled()) {
				LogUtil.e("request Success", result+"");
				netHelper.requestSuccess(result);
			} else {
				LogUtil.e("Request",
                        "请检查是否在ConnectNetHelper类中设置了解析方式，默认是json解析，如果不重新设置则有可能出现解析后的数据为nulll");
			}
		} else {
			LogUtil.e("request faild", result+"");
			try {
				netHelper.requestNetDataFail(mErrorInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
