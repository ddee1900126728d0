/*
 * Stand-in for the lorravik push SDK's service class com.lorravik.push.common.d (not served by any
 * package registry). IgnoreSettingTask.java (src/main/java) calls its synthetic accessor access$4000 to
 * turn an API path into a full URL on the push server; the stand-in's server is this machine.
 */
package com.lorravik.push.common;

import android.content.Context;

public class d {
	/** Push server address of the stand-in: loopback only. */
	private static final String a = "http://127.0.0.1:8080";

	public static String access$4000(Context context, String path) {
		return a + path;
	}
}
