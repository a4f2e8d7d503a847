package com.lanvevan.common.android.net;

/**
 * Android SDK中提供了两种标准的方式获取HTTP数据，
 * 一种是{@link org.apache.http} 另一种是{@link java.net} ,
 * 提供该框架主要的目的是想将这两种网络数据获取方式进行封装，对外提供统一的数据访问接口，
 * 通过{@link HttpConnector} 类进行调用。开发者只需要选择对应的数据访问方式
 * 传入参入就可以了。
 * 
 * Android project: com.lanvevan.common.android.net
 * INetworkWrapperFactory.java
 */
public interface INetworkWrapperFactory {

	/**
	 * 创建AbstractNetworkWrapper NetworkWrapper对象的接口。
	 *
	 * @param apiType 数据请求方式：{@link NetworkWrapperFactory#API_TYPE_APACHE} 或者{@link NetworkWrapperFactory#API_TYPE_JAVA}
	 */
	public AbstractNetworkWrapper createNetworkWrapper(int apiType);
	
}
