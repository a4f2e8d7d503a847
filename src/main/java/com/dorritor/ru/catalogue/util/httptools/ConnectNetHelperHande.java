package com.dorritor.ru.catalogue.util.httptools;

/**
 * A request that makes its own call through HttpUtils; UniqloBaseActivity.requestNetDataHande
 * starts it.
 */
public abstract class ConnectNetHelperHande {

	public abstract void NetworkRequest();
}
