package com.cyvitro.cyvitro;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep as on a device for the app's worker threads: Robolectric's paused clock only
 * moves its time forward and returns at once, so a loop like the home banners'
 * "while (!isStop) { SystemClock.sleep(5000); runOnUiThread(next page) }" floods the main looper
 * and idle() never ends. On the main thread the paused clock's behaviour is kept.
 */
@Implements(SystemClock.class)
public class BackgroundSleepShadow extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() == Thread.currentThread()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
