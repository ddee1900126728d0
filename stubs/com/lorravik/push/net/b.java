/*
 * Stand-in for the lorravik push SDK's HTTP request class com.lorravik.push.net.b (not served by any
 * package registry), as src/main/java/com/lorravik/push/common/IgnoreSettingTask.java uses it: a() sends
 * the parameters as a form-urlencoded POST to the url with HttpURLConnection, on the calling thread,
 * and hands the status and body to the callback.
 */
package com.lorravik.push.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class b {
	private final String url;
	private final List<a> params;
	private final c callback;

	public b(String url, List<a> params, c callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	public void a() {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (a p : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p.a, "UTF-8")).append('=')
						.append(URLEncoder.encode(p.b, "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			if (in != null) {
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buf.write(chunk, 0, n);
				}
				in.close();
			}
			if (callback != null) {
				callback.a(status, buf.toString("UTF-8"));
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.a(-1, null);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
