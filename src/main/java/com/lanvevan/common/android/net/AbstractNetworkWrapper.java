/*
 * Base for network backends: a subclass sends a request for a URL and parameter map, returns the
 * body as text, and can abort it through disconnect.
 */
package com.lanvevan.common.android.net;

import java.io.IOException;
import java.util.HashMap;

public abstract class AbstractNetworkWrapper {
    
    public static final int HTTP_TYPE_GET = 1;
    public static final int HTTP_TYPE_POST = 2;
    
    protected int mHttpType = 0;
    
    /**
     * Timeout in milliseconds; static and not final, so a change affects all later requests.
     */
    public static int REQUEST_TIMEOUT = 30 * 1000;//30s
    
    
    public AbstractNetworkWrapper(int httpType){
        mHttpType = httpType;
    }
    
    
    /**
     * 数据请求方法
     * @param url
     * @param params
     * @return
     * @throws IOException
     */
    public abstract String requestData(String url, HashMap<String, String> params) throws IOException ;
    
    /**
     * 断开网络连接
     */
    public abstract void disconnect();
}
