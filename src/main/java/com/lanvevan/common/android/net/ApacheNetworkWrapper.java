/*
 * Performs blocking GET or POST requests through the Apache HttpClient and returns the response
 * body as one string. requestData picks the method from the type given at construction.
 * doHttpRequest builds the request with headers from the ConnectNetHelper, runs it with
 * REQUEST_TIMEOUT limits and writes response headers back to that helper. The latest request and
 * client are kept in fields so disconnect can abort them. Every request reads netHelper, so only
 * the three-argument constructor yields an instance that can send requests.
 */
package com.lanvevan.common.android.net;

import android.app.Activity;

import com.dorritor.ru.catalogue.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class ApacheNetworkWrapper extends AbstractNetworkWrapper {

	/**
	 * Set by each call to doHttpRequest; only the latest request can be aborted by disconnect.
	 */
	private HttpGet mHttpGet = null;
	private HttpPost mHttpPost = null;
	private DefaultHttpClient mHttpClient = null;
	Activity mActivity;
	/**
	 * Supplies request headers and receives response headers; it is read on every request, so it
	 * must not be null.
	 */
	private ConnectNetHelper netHelper = null;

	public ApacheNetworkWrapper(int httpType) {
		super(httpType);
	}

	public ApacheNetworkWrapper(int httpType, Activity mActivity,
			ConnectNetHelper netHelper) {
		super(httpType);
		this.mActivity = mActivity;
		this.netHelper = netHelper;
	}

	@Override
	public String requestData(String url, HashMap<String, String> requestParams)
			throws IOException {
		// Any other type, such as the default 0, falls back to POST.
		if (mHttpType == HTTP_TYPE_GET || mHttpType == HTTP_TYPE_POST) {
			return doHttpRequest(mHttpType, url, requestParams);
		}
		// 默认判断
		return doHttpRequest(HTTP_TYPE_POST, url, requestParams);
	}

	@Override
	public void disconnect() {
		// Each abort is guarded by null and isAborted checks; the broad catch also covers a call
		// made before any request, when mHttpClient is still null.
		try {
			if (null != mHttpGet && !mHttpGet.isAborted()) {
				mHttpGet.abort();
			}
			if (null != mHttpPost && !mHttpPost.isAborted()) {
				mHttpPost.abort();
			}
			mHttpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			// ignore
		}
	}

	private String doHttpRequest(int httpType, String url,
			HashMap<String, String> requestParams) throws IOException {
		HttpResponse response = null;
		// Only used to build the POST log line, for example {a=1} gives "?a=1&".
		String params = "?";
		if (httpType == HTTP_TYPE_GET) {
			if (requestParams != null) {
				StringBuffer sb = new StringBuffer();
				// Keys and values are URL-encoded in UTF-8 and joined in HashMap iteration order,
				// so {a=1, b=x y} gives a=1&b=x+y, possibly in the other order.
				for (String key : requestParams.keySet()) {
					key = key.trim();
					sb.append(URLEncoder.encode(key, HTTP.UTF_8) + "=" + URLEncoder.encode(String.valueOf(requestParams.get(key)), HTTP.UTF_8) + "&");
				}
				// Drops the trailing '&'; an empty map leaves the URL ending in '?'.
				if (0 != sb.length()) {
					sb.deleteCharAt(sb.length() - 1);
				}
				url += "?" + sb.toString().trim();
			}
			mHttpGet = new HttpGet(url);
			setHttpHeaders(mHttpGet, netHelper.getHeader());

			// REQUEST_TIMEOUT is in milliseconds and applies separately to connecting and to each
			// socket read.
			HttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams,
					REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, REQUEST_TIMEOUT);

			// 设置https默认配置
			trustAllHosts();
			// The hostname verifier set just below goes on the shared default SSLSocketFactory, so
			// it affects every client using that factory, not only this one.
			mHttpClient = new DefaultHttpClient(httpParams);
			// 设置是否需要检查host
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			response = mHttpClient.execute(mHttpGet);
			// Response headers go to netHelper before the status check here, whereas POST stores
			// them only on a 200.
			Header[] headers = response.getAllHeaders();
			netHelper.setResponseHeader(headers);
			LogUtil.e(response.getStatusLine().getStatusCode() + "");
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream responseStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream, HTTP.UTF_8));
				String line = null;
				StringBuffer sb = new StringBuffer();
				// readLine strips line breaks, so a body of two lines "a" and "b" comes back as
				// "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				reader.close();
				return sb.toString();
			} else {
				// Any status other than 200 becomes an IOException with no message.
				throw new IOException();
			}

		} else if (httpType == HTTP_TYPE_POST) {
			LogUtil.e("post url = " + url);
			LogUtil.e("HttpData",
					"-------------------------------------------------------------------------");
			LogUtil.e("HttpData", "url: " + url);
			LogUtil.e("HttpData", "Header :" + netHelper.getHeader().toString());

			mHttpPost = new HttpPost(url);
			setHttpHeaders(mHttpPost, netHelper.getHeader());

			if (requestParams != null) {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				for (String key : requestParams.keySet()) {
					nvps.add(new BasicNameValuePair(key, requestParams.get(key)));
					params = params + key + "=" + requestParams.get(key) + "&";
				}
				LogUtil.e("HttpData", "params = " + params);
				// Sent as a URL-encoded form body in UTF-8; unlike GET, keys are not trimmed.
				mHttpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			}
			
			HttpParams httpParams = new BasicHttpParams();
			
			// 设置https默认配置
			trustAllHosts();
			
			HttpConnectionParams.setConnectionTimeout(httpParams,
					REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, REQUEST_TIMEOUT);

			
			
			mHttpClient = new DefaultHttpClient(httpParams);
			// 设置是否需要检查host
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(
					SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			response = mHttpClient.execute(mHttpPost);

			LogUtil.e("HttpData", "StatusCode = "
					+ response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Header[] headers = response.getAllHeaders();
				netHelper.setResponseHeader(headers);
				HttpEntity entity = response.getEntity();
				InputStream responseStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream, HTTP.UTF_8));
				String line = null;
				StringBuffer sb = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				LogUtil.e("HttpData", "data:" + sb.toString());
				return sb.toString();
			} else {
				// The error body is read only for logging before the exception is thrown.
				HttpEntity entity = response.getEntity();
				InputStream responseStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream, HTTP.UTF_8));
				String line = null;
				StringBuffer sb = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				LogUtil.e("HttpData", "error = " + sb.toString());
				throw new IOException();
			}

		}

		// Reached only for a type other than GET or POST, which requestData never passes.
		return null;
	}

	/**
	 * setHeader replaces any earlier header of the same name; a null map throws
	 * NullPointerException.
	 */
	private void setHttpHeaders(AbstractHttpMessage request,
			Map<String, String> headers) {
		for (String key : headers.keySet()) {
			key = key.trim();
			request.setHeader(key, headers.get(key));
		}
	}

	/**
	 * Builds a TLS context with the default key and trust managers and installs it, together with
	 * a MyHostnameVerifier, as the process-wide HttpsURLConnection defaults; any failure is only
	 * printed. Called on every request.
	 */
	private static void trustAllHosts() {
		// 使用系统默认的证书校验
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// 设置信任的ｈｏｓｔ
			HttpsURLConnection
					.setDefaultHostnameVerifier(new MyHostnameVerifier());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
