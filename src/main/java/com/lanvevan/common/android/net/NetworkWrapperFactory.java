/*
 * Builds the AbstractNetworkWrapper used for a request, choosing between the java.net and Apache
 * wrappers by API type and handing each the HTTP method, activity and helper given to the
 * constructor.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;

public class NetworkWrapperFactory implements INetworkWrapperFactory {

	/**
	 * 初始化JavaNetworkWrapper实例参数
	 */
	public static final int API_TYPE_JAVA = 3;
	
	/**
	 * 初始化ApacheNetworkWrapper实例参数
	 */
	public static final int API_TYPE_APACHE = 4;
	
	private int mHttpType = 0;
	
	private Activity mActivity = null;
	
	private ConnectNetHelper netHelper = null;
	
	private AbstractNetworkWrapper mNetworkWrapper = null; 
	
	public NetworkWrapperFactory(int httpType, Activity activity, ConnectNetHelper helper) {
		mHttpType = httpType;
		mActivity = activity;
		netHelper = helper;
	}
	
	public NetworkWrapperFactory(AbstractNetworkWrapper networkWrapper) {
		this.mNetworkWrapper = networkWrapper;
	}

	@Override
	public AbstractNetworkWrapper createNetworkWrapper(int apiType) {
		// A factory built around an existing wrapper returns it for every apiType.
		if (mNetworkWrapper != null) {
			return mNetworkWrapper;
		}
		if (apiType == API_TYPE_JAVA) { // 生成请求URL对象的包装类
			return new JavaNetworkWrapper(mHttpType, mActivity);
		} else {
			return new ApacheNetworkWrapper(mHttpType, mActivity, netHelper);
		}
	}
}
