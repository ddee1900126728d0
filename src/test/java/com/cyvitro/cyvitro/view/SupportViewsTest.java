package com.cyvitro.cyvitro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.fladapter.AccountParticularsAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesEntity;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.request.RequestDepositsHistory;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The UI support layer the screens stand on: gesture lock, pull-to-refresh, a list adapter, the layouts. */
public class SupportViewsTest extends StubServerTest {

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Draws over the given cells of a 300x300 lock (cells 100 px, centres at 50/150/250). */
	private static void draw(GestureLockView v, int... cells) {
		for (int i = 0; i < cells.length; i++) {
			touch(v, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50 + cells[i] % 3 * 100, 50 + cells[i] / 3 * 100);
		}
		touch(v, MotionEvent.ACTION_UP, 50 + cells[cells.length - 1] % 3 * 100, 50 + cells[cells.length - 1] / 3 * 100);
	}

	@Test
	public void gesturePatternIsSavedThenCheckedRightAndWrong() {
		Activity a = start(Activity.class, null);
		GestureLockView lock = new GestureLockView(a);
		lock.layout(0, 0, 300, 300);
		final Object[] result = new Object[2];
		lock.setOnGestureFinishListener((success, key) -> {
			result[0] = success;
			result[1] = key;
		});

		// setting: no key, the drawing is reported as is; 0 -> 2 passes over 1
		draw(lock, 0, 2, 5, 8);
		assertEquals(true, result[0]);
		assertEquals("01258", result[1]);
		LockPatternUtils.saveLockPattern(a, BaseApplication.GESTURE_KEY, (String) result[1]);

		// unlocking: the saved key checks the next drawings
		lock.setKey(LockPatternUtils.getLockPattern(a, BaseApplication.GESTURE_KEY));
		draw(lock, 0, 1, 2, 5, 8);
		assertEquals(true, result[0]);
		draw(lock, 6, 4, 2);
		assertEquals(false, result[0]);
		assertEquals("642", result[1]);

		// logout clears the same key the screens read
		Utils.ClearGesturePassword();
		assertEquals("", LockPatternUtils.getLockPattern(a, BaseApplication.GESTURE_KEY));
	}

	@Test
	public void pullToRefreshCallsListenerAndCompletes() {
		Activity a = start(Activity.class, null);
		PullToRefreshListView list = new PullToRefreshListView(a);
		list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		a.setContentView(list);
		idle();
		final List<PullToRefreshBase.Mode> calls = new ArrayList<>();
		list.setOnRefreshListener(view -> calls.add(view.getCurrentMode()));

		// a short pull springs back without refreshing
		pull(list, 100, 130);
		assertTrue(calls.isEmpty());
		assertFalse(list.isRefreshing());

		// a long pull refreshes from the start, and stays refreshing until the screen says it is done
		pull(list, 100, 500);
		assertEquals(1, calls.size());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, calls.get(0));
		assertTrue(list.isRefreshing());
		pull(list, 100, 500);
		assertEquals(1, calls.size());

		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		pull(list, 100, 500);
		assertEquals(2, calls.size());
	}

	private static void pull(View v, float fromY, float toY) {
		touch(v, MotionEvent.ACTION_DOWN, 100, fromY);
		touch(v, MotionEvent.ACTION_MOVE, 100, fromY + 30);
		touch(v, MotionEvent.ACTION_MOVE, 100, toY);
		touch(v, MotionEvent.ACTION_UP, 100, toY);
	}

	@Test
	public void accountRecordsAdapterShowsTheRecordFields() {
		// the records as AccountParticularsActivity gets them (filter 充值 = type 4), for the demo user
		List<Recordlist> records = ((DepositsHistoryResponesEntity) answer(h -> new RequestDepositsHistory(h, demoRecords("4"))))
				.getData().getRecordlist();

		Activity a = start(Activity.class, null);
		AccountParticularsAdapter adapter = new AccountParticularsAdapter(a, records);
		ListView parent = new ListView(a);
		Recordlist first = records.get(0);
		View row = adapter.getView(0, null, parent);
		String date = new SimpleDateFormat("yyyy/MM/dd \nHH:mm").format(new Date(Long.parseLong(first.getAdd_time()) * 1000));
		assertEquals(date, text(row, R.id.account_details_tv_date));
		assertEquals(Utils.formatAmt(first.getAmount()) + "元", text(row, R.id.account_details_tv_money));
		assertEquals(first.getName(), text(row, R.id.account_details_tv_content));
		assertEquals("充值", text(row, R.id.account_details_tv_state));
		assertEquals(R.drawable.icon_type_2,
				shadowOf(((ImageView) row.findViewById(R.id.account_details_iv_type)).getDrawable()).getCreatedFromResId());

		// a recycled row takes the next record's label and icon
		Recordlist other = new Recordlist();
		other.setAdd_time(first.getAdd_time());
		other.setAmount("1234.5");
		other.setName("提现");
		other.setRecord_type_id("14");
		records.add(0, other);
		assertEquals(row, adapter.getView(0, row, parent));
		assertEquals("1,234.50元", text(row, R.id.account_details_tv_money));
		assertEquals("提现", text(row, R.id.account_details_tv_state));
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity a = start(Activity.class, null);
		LayoutInflater inflater = LayoutInflater.from(a);
		List<String> failed = new ArrayList<>();
		int count = 0;
		for (Field f : R.layout.class.getFields()) {
			count++;
			try {
				inflater.inflate(f.getInt(null), new FrameLayout(a), false);
			} catch (Throwable t) {
				failed.add(f.getName() + ": " + t);
			}
		}
		assertTrue(count > 200);
		assertEquals("", String.join("\n", failed));
	}
}
