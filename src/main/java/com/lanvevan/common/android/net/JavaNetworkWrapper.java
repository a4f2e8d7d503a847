package com.lanvevan.common.android.net;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 提供了基于{@link java.net} 的网络请求方式
 * 
 * <p>该类继承自{@link AbstractNetworkWrapper}, 实现了里面的
 * disconnect()和requestData()方法.
 * 
 * Android project: com.lanvevan.common.android.net
 * JavaNetworkWrapper.java
 */
public class JavaNetworkWrapper extends AbstractNetworkWrapper{
	
	/**
	 * Left null when the one-argument constructor is used.
	 */
	Activity mActivity;
	
	
	/**
	 * 
	 * <p>通过{@link NetworkWrapperFactory} 产生的网络请求框架请求对象.
	 * 当前数据使用{@link java.net} 请求方式
	 * 
	 * @param httpType 当前的网络状态提供给请求对象 {@link AbstractNetworkWrapper#ENUM_HTTP_METHOD_GET} 
	 *                 或者  {@link AbstractNetworkWrapper#ENUM_HTTP_METHOD_POST}
	 * @param activity 当前的activity实例
	 */
	public JavaNetworkWrapper(int httpType, Activity activity) {
		super(httpType);
		mActivity = activity;
	}
	
	/**
	 * Builds a wrapper with no activity attached.
	 */
	public JavaNetworkWrapper(int httpType) {
		super(httpType);
	}

	@Override
	public void disconnect() {
		// 当前网络请求是同步请求，不需要实现
	}

	/**
	 * Returns null for every URL and parameter set, so callers must accept a null response from
	 * this wrapper.
	 */
	@Override
	public String requestData(String url, HashMap<String, String> params) throws IOException {
		return null;
	}
}
