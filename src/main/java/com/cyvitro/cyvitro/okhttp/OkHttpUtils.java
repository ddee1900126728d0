/*
 * Lazily creates one shared OkHttpClient with a 10-second connect timeout and a 30-second read
 * timeout. It uses that client to send form POSTs asynchronously and passes the results to the
 * caller's Callback.
 */
package com.cyvitro.cyvitro.okhttp;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 的单例封装. 异步请求在 OkHttp 的线程池里执行, 回调也在那个线程上.
 */
public class OkHttpUtils {
	private static OkHttpUtils mInstance;
	private OkHttpClient mOkHttpClient;

	private OkHttpUtils() {
		mOkHttpClient = new OkHttpClient();
		mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
		mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
	}

	/**
	 * The method is synchronized so that two threads calling at the same moment still get the same
	 * instance.
	 */
	public static synchronized OkHttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils();
		}
		return mInstance;
	}

	/**
	 * 异步 POST 表单
	 * @param url 地址
	 * @param callback 结果回调 (非主线程)
	 * @param params 表单字段, 值为 null 的字段按空串提交
	 */
	public void _postAsyn(String url, Callback callback, Map<String, String> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		// enqueue returns at once; any failure, including a timeout, reaches callback.onFailure
		// instead of being thrown here.
		mOkHttpClient.newCall(request).enqueue(callback);
	}
}
