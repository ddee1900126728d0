/*
 * Builds a DefaultHttpClient whose connect and socket-read timeouts share one value and whose
 * content charset is UTF-8. For example, 20000 gives 20 seconds for each.
 */
package com.cyvitro.cyvitro.asynctask;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 创建请求用的 HttpClient，连接超时和读取超时都使用同一个时间。
 */
public class HttpClientHelper {

	/**
	 * @param timeOut 超时时间（毫秒），BaseConnectTask 默认传入 20000
	 */
	public static DefaultHttpClient getHttpClient(int timeOut) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeOut);
		HttpConnectionParams.setSoTimeout(params, timeOut);
		// Default charset for request and response content that declares none.
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		return new DefaultHttpClient(params);
	}
}
