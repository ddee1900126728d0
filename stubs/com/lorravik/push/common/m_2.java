/*
 * Stand-in for the lorravik push SDK's callback com.lorravik.push.common.m_2 (not served by any package
 * registry), made by IgnoreSettingTask.java (src/main/java) for its POST: it logs whether the server
 * took the "ignore" setting.
 */
package com.lorravik.push.common;

import android.util.Log;

import com.lorravik.push.net.c;

final class m_2 implements c {
	private final l a;

	m_2(l task) {
		this.a = task;
	}

	@Override
	public void a(int statusCode, String body) {
		Log.i("push", "ignore=" + a.a + " -> " + statusCode);
	}
}
