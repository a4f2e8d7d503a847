/*
 * Runs one network request as an AsyncTask and hands the parsed result or an error to a
 * ConnectNetHelper. onPreExecute resets the error to NO_ERROR, shows a loading dialog and gets the
 * HttpConnector. doInBackground fetches the body, or reads it from an asset in simulation mode,
 * then parses it, may cache it, and maps exceptions to error codes. onPostExecute dismisses the
 * dialog and calls requestSuccess or requestNetDataFail; onCancelled closes the dialog and
 * disconnects.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.exception.NetworkUnavailableException;
import com.lanvevan.common.android.exception.UndefinedCommandException;
import com.lanvevan.common.android.parse.ParserFactory;
import com.lanvevan.common.android.parse.ParserFactoryInterface;
import com.lanvevan.common.android.tools.FileUtil;
import com.lanvevan.common.android.tools.Tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class DataRequestTask extends AsyncTask<Object, Void, Object> {

	public static final int NO_ERROR = 0;
	public static final int ERROR_CODE_IO = 1;
	public static final int ERROR_CODE_JSON = 2;
	public static final int ERROR_CODE_NET = 3;
	public static final int ERROR_CODE_COMMAND = 4;
	public static final int ERROR_CODE_OTHER = 5;

	public static final int ERROR_CODE_PROTOCOL = 6; // 协议相关错误
	public static final int ERROR_CODE_SERVER = 7; // 服务器错误
	protected Activity mActivity = null;
	protected HttpConnector mHttpConnector = null;

	/**
	 * Set to NO_ERROR in onPreExecute and replaced on failure in doInBackground; onPostExecute
	 * reads it without a null check.
	 */
	protected ErrorInfo mErrorInfo = null;
	protected String mServerErrorMsg = "";
	ConnectNetHelper netHelper = null;
	protected ProgressDialog mLoadingDialog = null;

	public DataRequestTask(Activity activity, ConnectNetHelper netHelper) {
		mActivity = activity;
		this.netHelper = netHelper;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute needs at least five arguments: an Integer type, a parameter HashMap, a parse
		// object, a URL String and an optional model. The indexes are read outside the try, so
		// fewer arguments throw.
		int type = 0;
		if (params[0] != null && params[0] instanceof Integer) {
			type = (Integer) params[0];
		} else {
			LogUtil.e("请传入网络请求类型参数，例如API_TYPE_JAVA、API_TYPE_APACHE");
		}

		HashMap<String, String> map = null;
		if (params[1] != null && params[1] instanceof Map) {
			// A Map that is not a HashMap fails this cast.
			map = (HashMap) params[1];
		} else {
			LogUtil.e("请传入网络请求参数hashMap键值对");
		}

		Object parseModel = null;
		if (params[2] != null) {
			parseModel = params[2];
		} else {
			LogUtil.e("请传入接口解析对象");
		}

		String url = "";
		if (params[3] != null) {
			url = (String) params[3];
		} else {
			LogUtil.e("传入接口URL地址");
		}

		Object model = null;
		if (params[4] != null) {
			model = params[4];
		}

		Object entity = null;
		try {
			String data = "";
			if (!AbsInitApplication.SAMULATION) {

				data = mHttpConnector.sendRequest(type, 0, map, url,
						mActivity, netHelper);
				LogUtil.e("requestData", data);
			} else {
				InputStream is = mActivity.getAssets().open(
						netHelper.simulationData());
				data = Tools.InputStreamToString(is);
			}

			ParserFactoryInterface parserFactory = new ParserFactory();

			// A non-null model forces the auto JSON parser and ignores netHelper's parse type.
			if (model == null) {
				entity = parserFactory.createParser(netHelper.getParseType())
						.parse(data, parseModel);
			} else {
				entity = parserFactory.createParser(ParserFactory.PARSE_AUTO_JSON).parse(data, model);
			}
			// 返回模板也可以做缓存
			if (netHelper.isSaveXmlOrJson) {
				// Caching happens only after a successful parse, so a parse failure writes
				// nothing.
				InputStream saveInputStream = new ByteArrayInputStream(
						data.getBytes());
				File file = new File(AbsInitApplication.CACHE_PATH
						+ netHelper.path);
				FileUtil.saveStreamAsFile(saveInputStream, file);
			}

		} catch (NetworkUnavailableException e) {
			e.printStackTrace();
			mErrorInfo = new ErrorInfo(ERROR_CODE_NET);

		} catch (UndefinedCommandException e) {
			e.printStackTrace();
			mErrorInfo = new ErrorInfo(ERROR_CODE_COMMAND);
		} catch (IOException e) {
			e.printStackTrace();
			mErrorInfo = new ErrorInfo(ERROR_CODE_IO);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("e = " + e.toString());
			// Anything not caught above, such as a runtime error while parsing, becomes
			// ERROR_CODE_OTHER.
			mErrorInfo = new ErrorInfo(ERROR_CODE_OTHER);
		}

		return entity;
	}

	@Override
	protected void onPostExecute(Object data) {
		if (null != mActivity && !mActivity.isFinishing()) {
			dismissLoadingDialog();
		}

		// With no error but a null result, neither callback runs and only a log line is written.
		// After cancel(), AsyncTask calls onCancelled instead of this method.
		if (mErrorInfo.errorCode == NO_ERROR) {
			if (data != null && !this.isCancelled()) {
				LogUtil.e("request Success", data + "");
				netHelper.requestSuccess(data);
			} else {
				LogUtil.e(
						"Request",
						"请检查是否在ConnectNetHelper类中设置了解析方式，默认是json解析，如果不重新设置则有可能出现解析后的数据为nulll");
			}
		} else {
			LogUtil.e("request faild", data + "");
			// 错误信息反馈
			try {
				// Exceptions from the failure handler, such as a bad cast in its default case, are
				// printed and dropped.
				netHelper.requestNetDataFail(mErrorInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		mErrorInfo = new ErrorInfo(NO_ERROR);
		if (netHelper.isShowDialog()) {
			showLoadingDialog(mActivity
					.getString(R.string.loading_prompt));
		}
		// Must be set here, before doInBackground uses it.
		mHttpConnector = HttpConnector.getHttpConnector(mActivity);
	}

	@Override
	protected void onCancelled() {
		LogUtil.e("Cancelled");
		dismissLoadingDialog();
		if (null != mHttpConnector) {
			mHttpConnector.disconnect();
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public void showLoadingDialog(String text) {
		// Does nothing if the activity is finishing or a dialog is already showing; otherwise the
		// field is replaced by a new ProgressDialog.
		if (mActivity.isFinishing()) {
			return;
		}
		// 判断如果正在显示加载dialog 则不执行显示操作
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return;
		}

		mLoadingDialog = new ProgressDialog(mActivity);
		mLoadingDialog.setMessage(text);
		mLoadingDialog.show();
	}
}
