package com.lorravik.push.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.cyvitro.cyvitro.StubServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The push SDK's task (IgnoreSettingTask.java, class l) posts the device's "ignore" flag to the push server. */
public class IgnoreSettingTaskTest extends StubServerTest {

	@Test
	public void postsTheIgnoreFlagForThisAppAndDevice() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		for (boolean ignore : new boolean[] { true, false }) {
			Thread t = new Thread(new l(ignore, context)); // the SDK runs it off the main thread
			t.start();
			t.join(20000);
			assertEquals(ignore ? "1" : "0", StubServer.pushIgnore(context.getPackageName(), "a1b2c3d4e5f60718"));
		}
	}
}
