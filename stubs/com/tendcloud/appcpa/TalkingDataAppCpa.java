/*
 * Stand-in for the TalkingData Ad Tracking SDK's com.tendcloud.appcpa.TalkingDataAppCpa (not served by
 * any package registry). Install, register and login tracking is not sent anywhere: every call does
 * nothing.
 */
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

	public static void init(Context context, String appId, String channelId) {
	}

	public static void onRegister(String accountId) {
	}

	public static void onLogin(String accountId) {
	}
}
