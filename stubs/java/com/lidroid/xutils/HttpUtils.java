// Stand-in for xUtils 2's HttpUtils, written for this project; not the original library.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/** Nothing is cached here, so the expiry is not used. */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	/** Sends the request on a new thread; the callback runs on the main thread. GET sends no body. */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			String body = null;
			HttpException error = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setRequestMethod(method.name());
				if (method == HttpRequest.HttpMethod.POST && params != null) params.writeTo(c);
				int code = c.getResponseCode();
				if (code >= 400) {
					error = new HttpException("HTTP " + code);
				} else {
					try (InputStream in = c.getInputStream()) {
						body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				}
			} catch (IOException e) {
				error = new HttpException(e);
			}
			final String result = body;
			final HttpException failure = error;
			main.post(() -> {
				if (failure != null) {
					callBack.onFailure(failure, failure.getMessage());
				} else {
					ResponseInfo<String> info = new ResponseInfo<>();
					info.result = result;
					callBack.onSuccess(info);
				}
			});
		}).start();
	}
}
