/*
 * Base class for one kind of request: it holds the request settings and receives the outcome.
 * Headers come from a HeaderInterface once, at construction. DataRequestTask reads the parse type,
 * cache flag, cache path and dialog choice, while ApacheNetworkWrapper reads the headers and
 * stores response headers back. requestNetDataFail turns an ErrorInfo into an alert dialog.
 * Subclasses still supply the parameters, server URL, parser and success callback.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorritor.ru.catalogue.R;
import com.lanvevan.common.android.base.BaseActivity;
import com.lanvevan.common.android.parse.ParserFactory;

import java.util.HashMap;

import org.apache.http.Header;

public abstract class ConnectNetHelper implements ConnectNetHelperInterface {

	protected HashMap<String, String> mHeaders = null;
	/**
	 * 2 is the value of AbstractNetworkWrapper.HTTP_TYPE_POST.
	 */
	private int mHttpType = 2;
	private int mParseType = ParserFactory.PARSER_TYPE_JSON;
	/**
	 * When true, DataRequestTask writes the raw response to the cache directory plus path.
	 */
	protected boolean isSaveXmlOrJson = false;
	protected String path = "";
	protected Activity activity;
	protected Object model = null;
	/**
	 * Filled by ApacheNetworkWrapper after a request; null until then.
	 */
	protected Header[] headers = null;

	public ConnectNetHelper(HeaderInterface headerInterface, Activity activity) {
		// initHeader is called only here, so the headers stay fixed unless the returned map is
		// changed later.
		mHeaders = headerInterface.initHeader(activity);
		this.activity = activity;
	}

	public ConnectNetHelper(HeaderInterface headerInterface, Activity activity,
			Object model) {
		mHeaders = headerInterface.initHeader(activity);
		this.activity = activity;
		this.model = model;
	}

	@Override
	public HashMap<String, String> getHeader() {
		// Returns the same map object built in the constructor, not a copy, or null.
		if (mHeaders != null) {
			return mHeaders;
		}
		return null;
	}

	public int getHttpType() {
		return mHttpType;
	}

	public void setHttpType(int mHttpType) {
		this.mHttpType = mHttpType;
	}

	public int getParseType() {
		return mParseType;
	}

	public void setParseType(int mParseType) {
		this.mParseType = mParseType;
	}

	public boolean getIsSaveXmlOrJson() {
		return isSaveXmlOrJson;
	}

	public void setSaveXmlOrJson(boolean isSaveXmlOrJson) {
		this.isSaveXmlOrJson = isSaveXmlOrJson;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		switch (errorInfo.errorCode) {
		// IO errors get the same dialog text as the default case but check isFinishing instead of
		// getmIsTop.
		case DataRequestTask.ERROR_CODE_IO:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.networking_wonky)
					.setMessage(
							R.string.networking_wonky_and_check_your_mobile_networking)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (activity.isFinishing()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;
		case DataRequestTask.ERROR_CODE_OTHER:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.system_error_title)
					.setMessage(R.string.system_error_con)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (activity.isFinishing()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;
		case DataRequestTask.ERROR_CODE_JSON:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.Parse_error_title)
					.setMessage(R.string.Parse_error_con)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (activity.isFinishing()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;

		case DataRequestTask.ERROR_CODE_NET:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.networking_unavailable)
					.setMessage(R.string.check_your_mobile_networking)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Unlike the other cases, this finishes without checking
									// isFinishing.
									activity.finish();
								}
							}).show();
			break;

		case DataRequestTask.ERROR_CODE_COMMAND:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.Unknown_request_title)
					.setMessage(R.string.Unknown_request_con)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (activity.isFinishing()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;
		case DataRequestTask.ERROR_CODE_PROTOCOL:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.Http_protocol_exception_title)
					.setMessage(R.string.Http_protocol_exception_con)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (activity.isFinishing()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;

		case DataRequestTask.ERROR_CODE_SERVER:
			// Shows the server's errorMsg; the button has no listener, so the activity stays open.
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.tip_title1))
					.setMessage(errorInfo.errorMsg)
					.setPositiveButton(activity.getString(R.string.OK), null)
					.create().show();
			break;

		default:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.networking_wonky)
					.setMessage(
							R.string.networking_wonky_and_check_your_mobile_networking)
					.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Requires activity to be a BaseActivity, or the cast throws;
									// the activity is finished only when getmIsTop() is false.
									if (((BaseActivity) activity).getmIsTop()) {

									} else {
										activity.finish();
									}
								}
							}).show();
			break;
		}
	}

	public Header[] getResponseHeader() {
		return this.headers;
	}

	public void setResponseHeader(Header[] headers) {
		this.headers = headers;
	}

	/**
	 * 传入的对象,用于解析器解析
	 */
	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	// 是否显示加载dialog
	public boolean isShowDialog() {
		// Subclasses override this to return false and keep DataRequestTask from showing its
		// loading dialog.
		return true;
	}

	@Override
	public String simulationData() {
		// DataRequestTask opens the returned name as an asset when AbsInitApplication.SAMULATION
		// is set, so subclasses must override it for that mode.
		return null;
	}

}
