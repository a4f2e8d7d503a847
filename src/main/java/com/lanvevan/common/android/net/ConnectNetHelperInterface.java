/*
 * Callbacks a request helper supplies: parameters, server URL, parser, headers, simulation asset
 * name, and handling of success or failure. ConnectNetHelper implements the header, failure and
 * simulation parts.
 */
package com.lanvevan.common.android.net;

import java.util.HashMap;

public interface ConnectNetHelperInterface {

	/**
	 * 请求参数
	 */
	public HashMap<String, String> initParameter();

	/**
	 * 服务器地址
	 */
	public String initServerUrl();

	/**
	 * 获取解析器
	 */
	public abstract Object initParser();

	public abstract HashMap<String, String> getHeader();

	/**
	 * 网络请求失败
	 * 
	 * @param errorInfo
	 */
	public abstract void requestNetDataFail(ErrorInfo errorInfo);

	/**
	 * 
	 * @param content
	 *            解析器解析后返回的数据
	 */
	public abstract void requestSuccess(Object content);

	/**
	 * 模拟数据
	 */
	public String simulationData();
}
