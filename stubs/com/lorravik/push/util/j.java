/*
 * Stand-in for the lorravik push SDK's device helper com.lorravik.push.util.j (not served by any
 * package registry), as src/main/java/com/lorravik/push/common/IgnoreSettingTask.java uses it:
 * a() gives the app's key (here its package name), c() the device id (here ANDROID_ID).
 */
package com.lorravik.push.util;

import android.content.Context;
import android.provider.Settings;

public class j {

	public static String a(Context context) {
		return context.getPackageName();
	}

	public static String c(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
