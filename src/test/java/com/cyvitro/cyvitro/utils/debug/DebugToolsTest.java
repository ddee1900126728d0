package com.cyvitro.cyvitro.utils.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** The debug dialog uploads a text to the stand-in (debug.adddebug); SendDebugDialog forwards it (debug.senddebug). */
public class DebugToolsTest extends StubServerTest {

	@Test
	public void debugDialogUploadsTheTextAndForwardsItToTheTickedDevelopers() {
		Activity host = start(Activity.class, null);
		String text = "java.lang.IllegalStateException: test " + System.nanoTime();
		new DebugDialog(host, text).showDialog();
		Dialog upload = ShadowDialog.getLatestDialog();
		TextView state = upload.findViewById(R.id.tv_1);
		waitUntil(() -> state.getText().toString().startsWith("异常id="));
		Map<String, Object> kept = null;
		for (Map<String, Object> d : StubServer.debugs())
			if (text.equals(d.get("content"))) kept = d;
		assertEquals("异常id=" + kept.get("debug_id") + "已记录，将作为查询依据", state.getText().toString());
		assertEquals(View.VISIBLE, upload.findViewById(R.id.fl_1).getVisibility());
		assertEquals(text, ((TextView) upload.findViewById(R.id.et_msg)).getText().toString());

		((TextView) upload.findViewById(R.id.et_other)).setText("登录后闪退");
		upload.findViewById(R.id.btn_1).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		ListView devs = send.findViewById(R.id.lv_1);
		CheckBox dev1 = devs.getAdapter().getView(0, null, devs).findViewById(R.id.cb_item_developer);
		CheckBox dev2 = devs.getAdapter().getView(1, null, devs).findViewById(R.id.cb_item_developer);
		assertTrue(dev1.isChecked()); // as the stand-in proposes them
		assertFalse(dev2.isChecked());
		dev2.setChecked(true);
		send.findViewById(R.id.btn_1).performClick();
		idle();
		assertFalse(send.isShowing());
		String id = (String) kept.get("debug_id");
		waitUntil(() -> forwarded(id) != null);
		Map<String, Object> now = forwarded(id);
		assertEquals(dev1.getText() + "," + dev2.getText(), now.get("emails"));
		assertEquals("<br/>备注：登录后闪退<br/>" + text, now.get("msg"));
	}

	/** The stand-in's report once it was forwarded, else null. */
	private static Map<String, Object> forwarded(String id) {
		return StubServer.debugs().stream().filter(d -> id.equals(d.get("debug_id")) && d.get("emails") != null).findFirst().orElse(null);
	}
}
