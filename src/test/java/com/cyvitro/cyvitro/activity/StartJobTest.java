package com.cyvitro.cyvitro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.flactivity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobTest extends StubServerTest {

	@Test
	public void firstLaunchGoesFromSplashToGuide() {
		AppStartAcitivity start = Robolectric.buildActivity(AppStartAcitivity.class).setup().get();
		Intent next = nextStarted(start);
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
