/*
 * Stand-in for the litesuits android-common library's com.litesuits.android.log.Log (not served by any
 * package registry). It only hands each message on to android.util.Log; the message may be any object.
 */
package com.litesuits.android.log;

public final class Log {

	private Log() {
	}

	public static int i(String tag, Object msg) {
		return android.util.Log.i(tag, String.valueOf(msg));
	}

	public static int d(String tag, Object msg) {
		return android.util.Log.d(tag, String.valueOf(msg));
	}
}
