package com.cyvitro.cyvitro.flactivity;

import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.api;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.clickRow;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.field;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.login;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.newUser;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.rowWhere;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.start;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** J28–J30: the user's own 赢计划, 银票 and 散标 records, as the account tab (HomePage3 grid) opens them. */
public class ProductRecordsJobsTest extends StubServerTest {

	@Before
	public void startedAndLoggedOut() {
		ProductJobsTest.prepare();
	}

	@Test
	public void winPlanRecordDetailSubLoansAndTheirRepayments() {
		String[] user = newUser(true, "5000");
		api("Win.buyRetail", "userid", user[1], "win_nid", "win1201", "account", "2000");
		StubServer.reviewInvestments(user[0]);
		login(user[0]);

		WinPlanRecorderActivity records = Robolectric.buildActivity(WinPlanRecorderActivity.class).setup().get();
		WinPlanRecorderDetailsActivity detail = start(WinPlanRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.winplan_recorder_listview), records, r -> "win1201".equals(field(r, "nid"))));
		assertEquals("赢计划12月期-1201", text(detail, R.id.winplan_project_name));
		assertEquals("2000.00元", text(detail, R.id.winplan_invest_money));
		assertEquals("12月", text(detail, R.id.winplan_invest_term));

		ProductJobsTest.click(detail.findViewById(R.id.rel_winplan_name));
		assertEquals("win1201", ProductJobsTest.nextStartedOf(detail, WinPlanListDetailsActivity.class).getStringExtra("win_nid"));

		ProductJobsTest.click(detail.findViewById(R.id.rel_payment_detail));
		WinplanPaymentActivity loans = start(WinplanPaymentActivity.class, nextStarted(detail));
		WinplanPaymentDetailsActivity repayments = start(WinplanPaymentDetailsActivity.class,
				clickRow(loans.findViewById(R.id.winplan_payment_listview), loans, r -> "1000.00".equals(field(r, "account"))));
		rowWhere(repayments.findViewById(R.id.winplan_payment_details_listview),
				r -> "12".equals(field(r, "recover_period")) && "1000.00".equals(field(r, "recover_capital")));
	}

	@Test
	public void billRecordDetailAndItsBill() {
		String[] user = newUser(true, "1000");
		api("note.buyNote", "user_id", user[1], "notenid", "yp0003", "account", "500");
		login(user[0]);

		BillFinanceRecorderActivity records = Robolectric.buildActivity(BillFinanceRecorderActivity.class).setup().get();
		BillRecorderDetailsActivity detail = start(BillRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.billfinance_recorder_listview), records, r -> "yp0003".equals(field(r, "nid"))));
		waitUntil(() -> text(detail, R.id.bill_invest_account).equals("500.00元"));
		assertEquals("银票宝-招行承兑0003", text(detail, R.id.bill_project_name));
		assertEquals("120天", text(detail, R.id.bill_invest_period));

		ProductJobsTest.click(detail.findViewById(R.id.rel_name));
		TalesDetailsMainActivity bill = start(TalesDetailsMainActivity.class, nextStarted(detail));
		waitUntil(() -> text(bill, R.id.tv_bank).equals("招商银行"));
	}

	@Test
	public void sanBiaoRecordDetailAndRepaymentSchedule() {
		String[] user = newUser(true, "1000");
		api("publish.buyRetail", "userid", user[1], "nid", "sb0002", "account", "600");
		StubServer.reviewInvestments(user[0]);
		login(user[0]);

		SanBiaoRecorderActivity records = Robolectric.buildActivity(SanBiaoRecorderActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.billfinance_recorder_listview)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null);
		Object all = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		ProductJobsTest.click(records.findViewById(R.id.tv_order_state)); // the filter: 收益中
		ListView filter = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_listview);
		filter.performItemClick(filter.getAdapter().getView(2, null, filter), 2, 2);
		assertEquals("我的散标(收益中)", text(records, R.id.tv_order_state));
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != all);
		SanBiaoRecorderDetailsActivity detail = start(SanBiaoRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.billfinance_recorder_listview), records, r -> "sb0002".equals(field(r, "nid"))));
		assertEquals("600.00元", text(detail, R.id.sanbiao_invest_money));
		assertEquals("收益中", text(detail, R.id.sanbiao_statu));

		ProductJobsTest.click(detail.findViewById(R.id.rel_name));
		assertEquals("sb0002", ProductJobsTest.nextStartedOf(detail, SanBiaoListDetailActivity.class).getStringExtra("nid"));

		ProductJobsTest.click(detail.findViewById(R.id.sanbiao_repayment_schedule));
		SanBiaoRepaymentScheduleActivity schedule = start(SanBiaoRepaymentScheduleActivity.class, nextStarted(detail));
		rowWhere(schedule.findViewById(R.id.sanbiao_repayment_listview),
				r -> "6".equals(field(r, "recover_period")) && "600.00".equals(field(r, "recover_capital")));
	}
}
