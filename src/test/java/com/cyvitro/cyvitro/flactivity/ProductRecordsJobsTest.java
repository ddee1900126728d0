/*
 * Tests that follow the user's 赢计划, 银票 and 散标 purchases from their record lists into the detail
 * screens and the screens those lead to. Each test buys through api(...) on the stub server, logs
 * in, opens the record list and follows the row whose "nid" field matches the purchase. clickRow,
 * field and rowWhere come from ProductJobsTest. The 散标 test also checks the list filter and what
 * the schedule screen does when started with no record.
 */
package com.cyvitro.cyvitro.flactivity;

import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.clickRow;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.field;
import static com.cyvitro.cyvitro.flactivity.ProductJobsTest.rowWhere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;

import stubserver.StubServer;

/** The user's own 赢计划, 银票 and 散标 records, as the account tab (HomePage3 grid) opens them. */
public class ProductRecordsJobsTest extends StubServerTest {

	@Test
	public void winPlanRecordDetailSubLoansAndTheirRepayments() {
		// Reviewing on the stub server comes after the purchase and before logIn, so the screens
		// opened later load the investment in its reviewed state.
		User user = newUser(true, true, "5000");
		api("Win.buyRetail", "userid", user.id, "win_nid", "win1201", "account", "2000");
		StubServer.reviewInvestments(user.mobile);
		logIn(user.mobile);

		WinPlanRecorderActivity records = start(WinPlanRecorderActivity.class, null);
		WinPlanRecorderDetailsActivity detail = start(WinPlanRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.winplan_recorder_listview), records, r -> "win1201".equals(field(r, "nid"))));
		assertEquals("赢计划12月期-1201", text(detail, R.id.winplan_project_name));
		assertEquals("2000.00元", text(detail, R.id.winplan_invest_money));
		assertEquals("12月", text(detail, R.id.winplan_invest_term));

		click(detail.findViewById(R.id.rel_winplan_name));
		// The plan-name row only hands on "win_nid", so the test checks the started intent and
		// doesn't open the plan screen.
		assertEquals("win1201", nextStarted(detail, WinPlanListDetailsActivity.class).getStringExtra("win_nid"));

		click(detail.findViewById(R.id.rel_payment_detail));
		WinplanPaymentActivity loans = start(WinplanPaymentActivity.class, nextStarted(detail));
		WinplanPaymentDetailsActivity repayments = start(WinplanPaymentDetailsActivity.class,
				clickRow(loans.findViewById(R.id.winplan_payment_listview), loans, r -> "1000.00".equals(field(r, "account"))));
		// rowWhere is used as the check itself: a repayment row for period 12 with capital 1000.00
		// must exist, which matches the 12月 term shown above.
		rowWhere(repayments.findViewById(R.id.winplan_payment_details_listview),
				r -> "12".equals(field(r, "recover_period")) && "1000.00".equals(field(r, "recover_capital")));
	}

	@Test
	public void billRecordDetailAndItsBill() {
		User user = newUser(true, true, "1000");
		api("note.buyNote", "user_id", user.id, "notenid", "yp0003", "account", "500");
		logIn(user.mobile);

		BillFinanceRecorderActivity records = start(BillFinanceRecorderActivity.class, null);
		BillRecorderDetailsActivity detail = start(BillRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.billfinance_recorder_listview), records, r -> "yp0003".equals(field(r, "nid"))));
		// The invested amount is filled in later than the screen opens, so the test waits for it
		// before checking the fields that are already set.
		waitUntil(() -> text(detail, R.id.bill_invest_account).equals("500.00元"));
		assertEquals("银票宝-招行承兑0003", text(detail, R.id.bill_project_name));
		assertEquals("120天", text(detail, R.id.bill_invest_period));

		click(detail.findViewById(R.id.rel_name));
		TalesDetailsMainActivity bill = start(TalesDetailsMainActivity.class, nextStarted(detail));
		waitUntil(() -> text(bill, R.id.tv_bank).equals("招商银行"));
	}

	@Test
	public void sanBiaoRecordDetailAndRepaymentSchedule() {
		User user = newUser(true, true, "1000");
		api("publish.buyRetail", "userid", user.id, "nid", "sb0002", "account", "600");
		StubServer.reviewInvestments(user.mobile);
		logIn(user.mobile);

		SanBiaoRecorderActivity records = start(SanBiaoRecorderActivity.class, null);
		ListView list = ((PullToRefreshListView) records.findViewById(R.id.billfinance_recorder_listview)).getRefreshableView();
		// The adapter only exists once the first load has answered, so the test waits for it
		// before capturing it.
		waitUntil(() -> list.getAdapter() != null);
		// The unfiltered adapter is kept so the test can tell when the filter's reload has put a
		// new adapter in its place.
		Object all = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		click(records.findViewById(R.id.tv_order_state)); // the filter: 收益中
		ListView filter = (ListView) latestPopup().getContentView()
				.findViewById(R.id.pop_listview);
		// Position 2 of the popup list is passed both as the position and as the id, with a row
		// view built by the adapter, because the popup's rows may not be laid out yet.
		filter.performItemClick(filter.getAdapter().getView(2, null, filter), 2, 2);
		assertEquals("我的散标(收益中)", text(records, R.id.tv_order_state));
		// Waiting on the adapter's identity, not its contents, makes sure the row clicked next
		// comes from the filtered load.
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != all);
		SanBiaoRecorderDetailsActivity detail = start(SanBiaoRecorderDetailsActivity.class,
				clickRow(records.findViewById(R.id.billfinance_recorder_listview), records, r -> "sb0002".equals(field(r, "nid"))));
		assertEquals("600.00元", text(detail, R.id.sanbiao_invest_money));
		assertEquals("收益中", text(detail, R.id.sanbiao_statu));

		click(detail.findViewById(R.id.rel_name));
		assertEquals("sb0002", nextStarted(detail, SanBiaoListDetailActivity.class).getStringExtra("nid"));

		click(detail.findViewById(R.id.sanbiao_repayment_schedule));
		SanBiaoRepaymentScheduleActivity schedule = start(SanBiaoRepaymentScheduleActivity.class, nextStarted(detail));
		rowWhere(schedule.findViewById(R.id.sanbiao_repayment_listview),
				r -> "6".equals(field(r, "recover_period")) && "600.00".equals(field(r, "recover_capital")));

		// Started with a null intent, the schedule screen has no record to ask about and gets
		// error 1101 back.
		SanBiaoRepaymentScheduleActivity none = start(SanBiaoRepaymentScheduleActivity.class, null); // no record named
		assertEquals("数据异常(error 1101)", dialogText());
		// The loading dialog must be cleared before the adapter is checked, so that the null
		// adapter is the result after the failed answer and not the state during loading.
		waitUntil(() -> none.loadingDialog == null);
		assertNull(((PullToRefreshListView) none.findViewById(R.id.sanbiao_repayment_listview)).getRefreshableView().getAdapter());
	}
}
