package com.cyvitro.cyvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConfigInfoRequestEntity;
import com.cyvitro.cyvitro.model.ConfigInfoResponseEntity;
import com.cyvitro.cyvitro.model.DepositsHistoryRequestEntity;
import com.cyvitro.cyvitro.model.GetCodeRequestEntity;
import com.cyvitro.cyvitro.model.RegisterRequestEntity;
import com.cyvitro.cyvitro.model.RegisterResponseEntity;
import com.cyvitro.cyvitro.request.RequestConfigInfo;
import com.cyvitro.cyvitro.request.RequestGetCode;
import com.cyvitro.cyvitro.request.RequestRegister;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubserver.StubServer;

/**
 * Base of the job tests: one stand-in server a test JVM (sandbox), the app pointed at it through
 * the system properties that ConnectionType and the debug requests read; the helpers the tests share.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class StubServerTest {

	protected static final StubServer server = StubServer.start(0);
	/** The password of the users newUser() makes. */
	protected static final String PASS = "test1234";
	protected static final Random RND = new Random();
	private static final List<ActivityController<?>> STARTED = new ArrayList<>();

	static {
		System.setProperty("cyvitro.server.url", server.url());
		System.setProperty("cyvitro.debug.url", server.debugUrl());
	}

	/** As after the launcher: the app's statics of a fresh process, nobody logged in, the configuration loaded. */
	@Before
	public void freshStart() {
		// app-wide statics outlive the Application Robolectric makes for each test
		BaseApplication.mUser = null;
		BaseApplication.activityList.clear();
		BaseApplication.toast = null;
		BaseApplication.regist_success = false;
		BaseApplication.sendmsgregist_time = 0;
		BaseApplication.resetpasswordcode_time = 0;
		if (BaseApplication.Config == null) {
			BaseApplication.Config = ((ConfigInfoResponseEntity) answer(h -> new RequestConfigInfo(h, new ConfigInfoRequestEntity()))).getData();
		}
	}

	/**
	 * The screens' queued AsyncTasks (list screens wait 1-2 s before their requests) end within this test, while
	 * its user is still logged in; then the activities it started are destroyed (the home banners' threads stop).
	 */
	@After
	public void drainAndDestroy() {
		AtomicBoolean drained = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
		long end = System.currentTimeMillis() + 60000;
		while (!drained.get() && System.currentTimeMillis() < end) {
			idle();
			sleep(20);
		}
		settle(500);
		for (int i = STARTED.size() - 1; i >= 0; i--) {
			ActivityController<?> c = STARTED.get(i);
			try {
				if (!c.get().isDestroyed()) {
					c.pause().stop().destroy();
				}
			} catch (RuntimeException ignored) {
				// a screen that cannot go through its ends here ends with the test
			}
		}
		STARTED.clear();
	}

	// ------------------------------------------------------------------ the main looper

	/** Runs the main looper until the condition holds (requests return on worker threads). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep(20);
		}
	}

	/** Runs body while the app's requests go to a local socket that takes them and never answers. */
	protected static void whileServerHolds(Runnable body) throws IOException {
		String server = ConnectionType.SERVER_URL;
		try (ServerSocket held = new ServerSocket(0)) {
			ConnectionType.SERVER_URL = "http://127.0.0.1:" + held.getLocalPort() + "/apiproxy.php";
			body.run();
		} finally {
			ConnectionType.SERVER_URL = server;
		}
	}

	/** The code the stand-in texted to the mobile, once the screen's own request has asked for it. */
	protected static String smsCode(String mobile) {
		waitUntil(() -> StubServer.lastSmsCode(mobile) != null);
		return StubServer.lastSmsCode(mobile);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a while, so the screen's first requests return. */
	protected static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			sleep(20);
		}
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** A user's pause between two taps: the app ignores a second tap within 0.8 s (CommonUtils.isFastDoubleClick). */
	protected static void pause() {
		sleep(850);
	}

	// ------------------------------------------------------------------ screens

	/** Builds the activity with the intent (null: a bare one) up to resumed; it is destroyed after the test. */
	protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		if (intent != null && intent.getComponent() != null) {
			assertEquals(cls.getName(), intent.getComponent().getClassName());
		}
		ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
		STARTED.add(c);
		return c.setup();
	}

	/** The activity started with the intent (checked to name it, when it names one), as launch() does. */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return launch(cls, intent).get();
	}

	/** The activity started with these extras, as its callers hand them on. */
	protected static <T extends Activity> T open(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(BaseApplication.mContext, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return start(cls, intent);
	}

	/** Waits for the next activity the given one starts. */
	protected static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the next activity the given one starts, and checks it is this one. */
	protected static Intent nextStarted(Activity activity, Class<?> cls) {
		Intent next = nextStarted(activity);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	@SuppressWarnings("unchecked")
	protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	// ------------------------------------------------------------------ views

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		idle();
	}

	/** A click on a view that must listen for it. */
	protected static void click(View v) {
		assertTrue(v.performClick());
		idle();
	}

	/** A click after the double-tap guard has passed (see pause()). */
	protected static void tap(Activity a, int id) {
		pause();
		click(a, id);
	}

	/** A tap on a list or grid row: the row the adapter draws, handed to the list's click listener. */
	protected static void itemClick(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** A finger drag from the row's right edge leftwards over most of the list's width. */
	protected static void swipeLeft(ViewGroup list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		float from = list.getWidth() - 5, to = 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from - (from - to) * i / 5, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
		idle();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The message of the latest message dialog still showing (the message views of the app's dialog layouts), or null. */
	protected static String dialogText() {
		idle();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				for (int id : new int[] { R.id.tv_message, R.id.tv_dialog_error_1, R.id.dialog_sanbiao_invest_success_tv,
						R.id.dialog_idcertification_text }) {
					View v = shown.get(i).findViewById(id);
					if (v != null) {
						return ((TextView) v).getText().toString();
					}
				}
			}
		}
		return null;
	}

	/** The text of the latest toast: a MessageToast's own view, else the plain text; null when none. */
	protected static String toastText() {
		idle();
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		View v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_message_toast);
		return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	// ------------------------------------------------------------------ the stand-in and the app's requests

	/** Runs one of the app's requests as a screen does and returns the message its handler got. */
	protected static Message reply(Function<Handler, BaseConnectTask> request) {
		Message[] got = new Message[1];
		request.apply(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		}).start();
		waitUntil(() -> got[0] != null);
		return got[0];
	}

	/** Runs one of the app's requests and returns its (successful) answer entity. */
	protected static Object answer(Function<Handler, BaseConnectTask> request) {
		Message got = reply(request);
		assertEquals(String.valueOf(got.obj), 0, got.what);
		return got.obj;
	}

	/** Posts one service (m=General) to the stand-in as the app's screens do; its data (null for an HTML page). */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> api(String service, String... kv) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "?m=General&service=" + service).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (body.startsWith("<")) {
				return null; // Fund.Recharge answers with its payment page
			}
			Map<String, Object> env = new Gson().fromJson(body, Map.class);
			assertEquals(service + ": " + env.get("msg"), "200", env.get("ret"));
			return (Map<String, Object>) env.get("data");
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The user's bank cards as the stand-in holds them. */
	@SuppressWarnings("unchecked")
	protected static List<Map<String, Object>> cards(String userId) {
		return (List<Map<String, Object>>) api("CreditCard.search", "userid", userId).get("creditcardlist");
	}

	/** The demo user's account records of these type codes, asked as AccountParticularsActivity asks them. */
	protected static DepositsHistoryRequestEntity demoRecords(String typeIds) {
		DepositsHistoryRequestEntity req = new DepositsHistoryRequestEntity();
		req.setUserid(1001);
		req.setPageindex(1);
		req.setPagesize(10);
		req.setRecord_type_id(typeIds);
		return req;
	}

	protected static String newPhone() {
		String phone;
		do { // test classes run in separate sandboxes, whose generators can repeat each other's numbers
			phone = "139" + String.format("%08d", RND.nextInt(100000000));
		} while (StubServer.balanceOf(phone) != null);
		return phone;
	}

	/** A user made for one test (password PASS): mobile, id and, when bound, the quick-pay card's id. */
	protected static final class User {
		public String mobile, id, card;
	}

	/**
	 * A fresh user, registered with the app's own requests (RequestGetCode, RequestRegister); then, through the
	 * stand-in's services, verified (real name), given a quick-pay card and recharged with the balance, as asked.
	 */
	@SuppressWarnings("unchecked")
	protected static User newUser(boolean verified, boolean card, String balance) {
		User u = new User();
		u.mobile = newPhone();
		GetCodeRequestEntity code = new GetCodeRequestEntity();
		code.setMobile(u.mobile);
		code.setType(5009);
		code.setSendtype("1");
		answer(h -> new RequestGetCode(h, code));
		RegisterRequestEntity reg = new RegisterRequestEntity();
		reg.setMobile(u.mobile);
		reg.setSource("7");
		reg.setAgree(1);
		reg.setType(5009);
		reg.setVericode(StubServer.lastSmsCode(u.mobile));
		reg.setPass(Utils.encrypt(PASS, "ENCRYPTION_KEY_PLACEHOLDER"));
		reg.setConfirmpass(reg.getPass());
		u.id = ((RegisterResponseEntity) answer(h -> new RequestRegister(h, reg))).getData().getUserinfo().getId();
		if (verified) {
			api("Approve.Identity", "userid", u.id, "realname", "测试", "idcard", "1101011990" + String.format("%08d", RND.nextInt(100000000)));
		}
		if (card) {
			u.card = (String) ((Map<String, Object>) api("CreditCard.add", "userid", u.id, "bankid", "1", "quick", "1",
					"account", "622202" + String.format("%013d", (long) (RND.nextDouble() * 1e13))).get("cardinfo")).get("id");
			if (balance != null) {
				api("Fund.Recharge", "userid", u.id, "card_id", u.card, "account", balance);
			}
		}
		return u;
	}

	/** Logs in on LoginActivity (it finishes only on success); returns the mobile. */
	protected static String logIn(String mobile, String pass) {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_login_phone, mobile);
		type(login, R.id.et_login_password, pass);
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		assertEquals(mobile, BaseApplication.mUser.getMobile());
		return mobile;
	}

	/** Logs in a user newUser() made. */
	protected static String logIn(String mobile) {
		return logIn(mobile, PASS);
	}
}
