package com.cyvitro.cyvitro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import com.cyvitro.cyvitro.StubServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The receivers of service/, declared in the manifest with the actions they name. */
public class ReceiversTest extends StubServerTest {

	@Test
	public void eachReceiverIsDeclaredForItsActionAndReactsToItOnly() {
		Application app = RuntimeEnvironment.getApplication();
		String[][] declared = { { RefreshDataRecevier.REFRESH_DATA, RefreshDataRecevier.class.getName() },
				{ RefreshTimerDataRecevier.REFRESH_TIMER_DATA, RefreshTimerDataRecevier.class.getName() },
				{ UpdateParamsRecevier.UPDATE_PARAMS, UpdateParamsRecevier.class.getName() } };
		for (String[] d : declared) {
			Intent it = new Intent(d[0]).setPackage(app.getPackageName());
			List<String> names = new ArrayList<>();
			for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(it, 0))
				names.add(r.activityInfo.name);
			assertEquals(d[0], List.of(d[1]), names);
			List<String> got = new ArrayList<>();
			for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(it))
				got.add(r.getClass().getName());
			assertEquals(d[0], List.of(d[1]), got); // the manifest's instance takes the broadcast
			app.sendBroadcast(it); // made with the no-arg constructor: no listener to tell, so nothing more happens
			idle();
		}

		List<String> heard = new ArrayList<>();
		app.registerReceiver(new RefreshDataRecevier(() -> heard.add("data")), new IntentFilter(RefreshDataRecevier.REFRESH_DATA));
		app.registerReceiver(new RefreshTimerDataRecevier(() -> heard.add("timer")), new IntentFilter(RefreshTimerDataRecevier.REFRESH_TIMER_DATA));
		UpdateParamsRecevier params = new UpdateParamsRecevier(result -> heard.add("params " + result));
		IntentFilter both = new IntentFilter(UpdateParamsRecevier.UPDATE_PARAMS);
		both.addAction(RefreshDataRecevier.REFRESH_DATA);
		app.registerReceiver(params, both);
		app.sendBroadcast(new Intent(RefreshDataRecevier.REFRESH_DATA));
		app.sendBroadcast(new Intent(UpdateParamsRecevier.UPDATE_PARAMS).putExtra(UpdateParamsRecevier.RESULT, UpdateParamsRecevier.SUCCESS));
		app.sendBroadcast(new Intent(UpdateParamsRecevier.UPDATE_PARAMS)); // no result: a failure
		idle();
		// with a listener: each tells of its own action only; UpdateParams hands on the result, FAILURE when absent
		assertEquals(List.of("data", "params 1", "params 2"), heard);
	}
}
