/*
 * Runs GET and POST calls on a cached thread pool and posts each outcome to the callback through a
 * Handler on the main looper. Both public methods pass through request, which sends a JSON body
 * only when one is given. Only status 200 counts as success; any other status, and any exception,
 * goes to onFailure with the status read so far.
 */
package com.dorritor.ru.catalogue.util.httptools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanvevan.common.android.tools.Tools;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP calls of the e-store API, off the main thread. A non-empty token goes in the
 * "ectoken" header; the reply comes back to the callback on the main thread.
 */
public class HttpUtils {

	public interface StringCallback {
		void onSuccess(String result);

		/** statusCode is the HTTP status, or -1 when no reply came. */
		void onFailure(int statusCode, Exception e);
	}

	/**
	 * The cached pool runs each request on an idle thread or a new one, so slow calls don't queue
	 * behind each other.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so every callback runs on the UI thread whichever thread calls
	 * request.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void doGETHttpReqeust(String url, String token, Activity activity, StringCallback callback) {
		request("GET", url, token, null, callback);
	}

	public static void doPostHttpReqeust(String url, String token, String body, Activity activity, StringCallback callback) {
		request("POST", url, token, body, callback);
	}

	private static void request(final String method, final String url, final String token, final String body,
			final StringCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Stays -1 unless getResponseCode returns, so failing to connect or to write the
				// body reports -1, while a non-200 reply reports its real status.
				int status = -1;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setRequestMethod(method);
					// A null or empty token adds no ectoken header.
					if (token != null && !"".equals(token)) {
						connection.setRequestProperty("ectoken", token);
					}
					if (body != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body.getBytes(StandardCharsets.UTF_8));
						}
					}
					status = connection.getResponseCode();
					// Any status but 200, even 201, goes to onFailure through this exception; a
					// 404 reply, for example, gives onFailure(404, IOException "HTTP 404").
					if (status != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + status);
					}
					final String result = Tools.InputStreamToString(connection.getInputStream());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					// Copied into a final local so the posted Runnable can capture it.
					final int code = status;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(code, e);
						}
					});
				}
			}
		});
	}
}
