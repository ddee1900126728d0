/*
 * Drives the app in Robolectric's paused-looper mode from its launcher intent to the home screen,
 * then through the home tabs, a login and a product list, printing what each screen shows. The
 * class fails to load unless a server URL system property is set, and the debug URL is derived
 * from that property. launch moves through the start-up screens one wait at a time. Each wait ends
 * on a newly started activity, on the current one finishing, or on a new dialog, and each case is
 * handled before the next wait. The helpers run the main looper by hand, because in paused mode
 * queued work and request replies run only when idle() is called.
 */
package com.cyvitro.cyvitro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvitro.cyvitro.flactivity.HomePageActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flactivity.WelcomeActivity;
import com.cyvitro.cyvitro.flfragment.HomePage1Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage2Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage3Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does, against a RUNNING stand-in server (not a test: no "Test" in the
 * name, so plain "mvn test" leaves it out). Run it with
 *
 *   mvn -B -ntp test -Dtest=AppLauncherRun -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dcyvitro.server.url=http://127.0.0.1:8080/apiproxy.php
 *
 * It launches the manifest's launcher activity, follows the screens the app opens (update prompt:
 * "exit"; first-run guide: to its last page and on), and prints where it lands and the visible texts
 * of the home tabs; the account tab logs in with the stand-in's demo user (-Dcyvitro.demo.mobile /
 * -Dcyvitro.demo.password to change it), then the 赢计划 shortcut shows the stand-in's products.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = BackgroundSleepShadow.class)
public class AppLauncherRun {

	static {
		String url = System.getProperty("cyvitro.server.url");
		if (url == null || url.isEmpty()) {
			throw new IllegalStateException("start the stand-in server and pass -Dcyvitro.server.url=http://127.0.0.1:<port>/apiproxy.php");
		}
		// A debug URL given on the command line wins. Otherwise the path is swapped: a URL ending
		// /apiproxy.php becomes one ending /TAPI/main.php on the same host.
		if (System.getProperty("cyvitro.debug.url") == null) {
			System.setProperty("cyvitro.debug.url", url.replace("/apiproxy.php", "/TAPI/main.php"));
		}
	}

	@Test
	public void launch() {
		System.out.println("[app] server: " + System.getProperty("cyvitro.server.url"));
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the run starts wherever the app declares
		// its launcher.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = start(launcher);

		Dialog seen = null;
		while (!(current instanceof HomePageActivity)) {
			final Activity from = current;
			// Taking an intent from the shadow removes it, so the lambda stores it in this
			// one-slot array. before holds the dialog already handled, so that dialog cannot end
			// the next wait.
			final Intent[] next = new Intent[1];
			final Dialog before = seen;
			waitUntil("the next screen after " + name(from), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
					|| from.isFinishing() || showing(before) != null);
			if (next[0] != null) {
				current = start(next[0]);
				if (current instanceof WelcomeActivity) {
					ViewPager pager = (ViewPager) current.findViewById(R.id.vp_welcome);
					System.out.println("[app] first-run guide: " + pager.getAdapter().getCount() + " pages; to the last one and on");
					// The pager jumps to its last page without animation, and the looper runs so
					// the page is in place before the image there is clicked.
					pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
					idle();
					current.findViewById(R.id.iv_welcome).performClick();
				}
			} else if (from.isFinishing()) {
				// A screen that finishes without starting another ends the run; the latest toast
				// and dialog texts are printed to show why.
				System.out.println("[app] " + name(from) + " finished; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
						+ "; dialog: " + texts(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView()));
				return;
			} else {
				// Only an update prompt has the exit view. Clicking exit lets start-up go on, and
				// any other dialog ends the run.
				seen = showing(before);
				System.out.println("[app] dialog: " + texts(seen.getWindow().getDecorView()));
				View exit = seen.findViewById(R.id.tv_dialog_update_exit);
				if (exit == null) {
					return; // an error dialog (showNetOff): the start stops here
				}
				System.out.println("[app] update prompt: \"exit\" goes on");
				exit.performClick();
			}
		}

		HomePageActivity home = (HomePageActivity) current;
		// The latest dialog is taken before settling and dismissed only if it still shows
		// afterwards, so it does not cover the tabs.
		Dialog novice = ShadowDialog.getLatestDialog();
		settle(3000);
		if (novice != null && novice.isShowing()) {
			System.out.println("[app] dialog over the home page: " + texts(novice.getWindow().getDecorView()));
			novice.dismiss();
		}
		tab(home, R.id.iv_homepage_page1, HomePage1Fragment.class, "1 home");
		tab(home, R.id.iv_homepage_page2, HomePage2Fragment.class, "2 好利白拿");
		tab(home, R.id.iv_homepage_page4, HomePage4Fragment.class, "4 more");

		click(home, R.id.iv_homepage_page3);
		// A started-for-result activity means tab 3 asked for a login; null means it opened
		// directly.
		ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
		if (forResult != null) {
			System.out.println("[app] tab 3 asks for a login: " + forResult.intent.getComponent().getShortClassName());
			LoginActivity login = (LoginActivity) start(forResult.intent);
			((TextView) login.findViewById(R.id.et_login_phone)).setText(System.getProperty("cyvitro.demo.mobile", "13800000000"));
			((TextView) login.findViewById(R.id.et_login_password)).setText(System.getProperty("cyvitro.demo.password", "test1234"));
			click(login, R.id.btn_login);
			Dialog loginBefore = ShadowDialog.getLatestDialog();
			// Success finishes the login activity; a new dialog instead is printed and ends the
			// run.
			waitUntil("the login", () -> login.isFinishing() || showing(loginBefore) != null);
			if (!login.isFinishing()) {
				System.out.println("[app] login: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
				return;
			}
			// Delivers the login's result code to the home activity, as returning from the login
			// would.
			shadowOf(home).receiveResult(forResult.intent, shadowOf(login).getResultCode(), null);
			idle();
		}
		tab(home, R.id.iv_homepage_page3, HomePage3Fragment.class, "3 my account");
		tab(home, R.id.iv_homepage_page1, HomePage1Fragment.class, "1 home, logged in");

		// the 赢计划 shortcut of the home tab: the stand-in's products
		AdapterView<?> grid = (AdapterView<?>) fragment(home, HomePage1Fragment.class).getView().findViewById(R.id.gv_page1);
		// A fresh row view from the adapter is handed, with position and id 1, to the grid's click
		// listener.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		idle();
		// The activity the click started is built and left running for three seconds so its
		// request can return before its texts are printed.
		Activity products = start(shadowOf(home).getNextStartedActivity());
		settle(3000);
		System.out.println("[app] " + name(products) + ": " + texts(products.getWindow().getDecorView()));
	}

	// ------------------------------------------------------------------ helpers

	private static Activity start(Intent intent) {
		try {
			// The activity class is loaded by name from the intent's component, and setup()
			// creates, starts and resumes it. A name that does not load fails the run.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			System.out.println("[app] started " + name(a));
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void tab(HomePageActivity home, int button, Class<? extends Fragment> cls, String title) {
		click(home, button);
		settle(3000);
		System.out.println("[app] tab " + title + ": " + texts(fragment(home, cls).getView()));
	}

	/** The latest dialog if it is a new one and showing, else null. */
	private static Dialog showing(Dialog before) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Identity with before excludes the dialog already handled, and a dialog no longer showing
		// also counts as none.
		return d != null && d != before && d.isShowing() ? d : null;
	}

	private static Fragment fragment(HomePageActivity home, Class<? extends Fragment> cls) {
		// Returns the first fragment of that class the support manager holds; if there is none,
		// the run fails.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The texts the user sees in this view tree, in layout order. */
	private static String texts(View root) {
		// Texts are collected depth-first and joined with " | ".
		List<String> out = new ArrayList<>();
		collect(root, out);
		return String.join(" | ", out);
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE is skipped together with everything inside it.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				// Texts are trimmed, and line breaks become spaces so each stays on one printed
				// line.
				out.add(t.toString().trim().replace('\n', ' '));
			}
		}
		// A list or grid is read through its adapter, which builds every row fresh, so rows off
		// screen count too. Its children are not walked as well, since that would repeat the rows
		// on screen.
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, (ViewGroup) v), out);
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String name(Activity a) {
		// Strips the app's package prefix for shorter output.
		return a.getClass().getName().replace("com.cyvitro.cyvitro.", "");
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void idle() {
		// Runs the tasks already due on the main looper; in paused mode nothing runs there
		// otherwise.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a while so the screens' requests return. */
	private static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The wait goes through waitUntil so the looper keeps running; 3000 ms stays below its 20
		// s limit.
		waitUntil("a while", () -> System.currentTimeMillis() >= end);
	}

	/** Runs the main looper until the condition holds (this class runs apart from StubServerTest, whose stand-in it must not start). */
	private static void waitUntil(String what, java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before each pass. Between passes the looper runs and the thread
		// sleeps 20 ms so worker threads can post their replies. After 20 s the run fails, naming
		// what it waited for.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
