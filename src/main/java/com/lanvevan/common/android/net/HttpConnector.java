/*
 * Gives the app one shared entry point for HTTP requests: a single process-wide instance checks
 * connectivity, asks a NetworkWrapperFactory for the wrapper matching the API type, and returns
 * that wrapper's response text. The instance keeps the Context from its first creation and the
 * wrapper from the latest sendRequest, so disconnect() acts on whichever request ran last.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lanvevan.common.android.exception.NetworkUnavailableException;
import com.lanvevan.common.android.exception.UndefinedCommandException;

import java.io.IOException;
import java.util.HashMap;

public class HttpConnector {
	
	private ConnectivityManager mConnectManager = null; // 获取网络状态的
	
	private Context mContext = null; // 请求网络所需上下文
	
	// 网络请求封装类
	private AbstractNetworkWrapper mNetworkWrapper = null;
	
	// 单例模式
	private static HttpConnector mHttpConnector = null;
	
	private HttpConnector(Context context) {
		mContext = context;
	}
	
	/**
	 * Synchronized so two threads cannot both see null and build two instances; a context passed
	 * after the first call is ignored.
	 */
	public static synchronized HttpConnector getHttpConnector(Context context) {
		if (mHttpConnector == null) {
			mHttpConnector = new HttpConnector(context);
		}
		return mHttpConnector;
	}

	/**
	 * 请求HTTP请求
	 * 
	 * @param apiType 使用的接口类型：
	 *                   API_TYPE_JAVA OR API_TYPE_APACHE
	 * @param params  请求的参数
	 * @param url     请求的HTTP url地址
	 * @return        HTTP响应的字符串
	 */
	public String sendRequest(int apiType, int httpType, HashMap<String, String> params, String url, Activity activity, ConnectNetHelper helper) 
			throws NetworkUnavailableException, UndefinedCommandException, IOException {
		String result = null;
		// 检查网络状态
		if (!isNetworkAvailable()) {
			throw new NetworkUnavailableException("There is no available network !");
		}
		// 根据传入的HTTP请求API类型，通过工厂模式创建对应的AbstractNetworkWrapper实例
		NetworkWrapperFactory factory = new NetworkWrapperFactory(httpType, activity, helper);
		// Kept in the shared field rather than a local so disconnect() can reach it; a later or
		// concurrent sendRequest overwrites it.
		mNetworkWrapper = factory.createNetworkWrapper(apiType);
		// 请求网络数据
		result = mNetworkWrapper.requestData(url, params);
		return result;
	}
	
	/**
	 * 一次性网络连接断开
	 */
	public void disconnect() {
		if (mNetworkWrapper != null) {
			mNetworkWrapper.disconnect();
		}
	}
	
	/**
	 * 判断网络是否可用
	 * 
	 * @return true of false
	 */
	private boolean isNetworkAvailable() {
		if (mConnectManager == null) {
			mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		// True only when an active network exists and reports itself available; a null NetworkInfo
		// means no connection at all.
		if (mConnectManager.getActiveNetworkInfo() != null && mConnectManager.getActiveNetworkInfo().isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
