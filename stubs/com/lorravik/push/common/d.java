/*
 * Stand-in for the lorravik push SDK's service class com.lorravik.push.common.d (not served by any
 * package registry). IgnoreSettingTask.java (src/main/java) calls its synthetic accessor access$4000 to
 * turn an API path into a full URL on the push server; the stand-in's server is this machine.
 */
package com.lorravik.push.common;

import android.content.Context;

import java.net.URI;

public class d {
	/**
	 * Push server address of the stand-in: the system property lorravik.push.url, else the address
	 * (scheme, host, port) of the stand-in API server named by cyvitro.server.url, else loopback:8080.
	 */
	static String a() {
		String push = System.getProperty("lorravik.push.url");
		if (push != null) {
			return push;
		}
		String api = System.getProperty("cyvitro.server.url");
		if (api != null) {
			URI u = URI.create(api);
			return u.getScheme() + "://" + u.getRawAuthority();
		}
		return "http://127.0.0.1:8080";
	}

	public static String access$4000(Context context, String path) {
		return a() + path;
	}
}
