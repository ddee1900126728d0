/*
 * Drives the product screens for loans, plans, bills and the experience bid through Robolectric,
 * against a server whose data each test seeds with newUser and api and then reads back with
 * StubServer.balanceOf or expBalance. A test usually creates a user, logs in, starts a screen, and
 * follows each screen it opens by taking the Intent that screen started (nextStarted) and starting
 * the next screen from it. Screens fill from requests, so a test waits with waitUntil for a field
 * to show before it checks a value. The helpers at the end find list rows by reading bean fields
 * by reflection, get the views of ViewPager pages, and find dialogs that are still showing.
 */
package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.activity.ExperienceMoneyActivity;
import com.cyvitro.cyvitro.activity.SanBiaoDetailActivity;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * Browse and invest in 散标, 赢计划, 银票 and 体验金 from the product screens, against the stand-in;
 * then the rules those jobs rest on (status gate, login and real-name gates, amount checks).
 */
public class ProductJobsTest extends StubServerTest {

	@Test
	public void browseSanBiaoListDetailIntroductionAndInvestors() {
		// The third argument of newUser becomes the starting balance: in the next test "1000"
		// shows as "1,000.00元" and drops to 900.00 after a 100 investment.
		User investor = newUser(true, true, "500");
		// The purchase goes through the api, not the UI, so the investor list checked at the end
		// of this test has a row for this user.
		api("publish.buyRetail", "userid", investor.id, "nid", "sb0002", "account", "200");

		FinancialBillListActivity bills = start(FinancialBillListActivity.class, null);
		click(bills, R.id.tex_tab3);
		// clickRow waits for the sb0002 row to appear, clicks it, and returns the Intent the list
		// started, which then opens the detail screen.
		Intent open = clickRow(bills.findViewById(R.id.sanbiao_listview), bills, r -> "sb0002".equals(field(r, "nid")));
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, open);
		// The detail screen fills from a request, so this test waits for the name before it checks
		// the other fields.
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).equals("精选散标-房贷B07"));
		assertEquals("50.00", text(detail, R.id.tv_min_account));
		assertEquals("10.2", text(detail, R.id.tv_expect_profit));

		click(detail, R.id.rel_sanbiao_introduce);
		// nextStarted(detail) gives the Intent that the click on the introduction row started.
		SanBiaoIntroduceActivity intro = start(SanBiaoIntroduceActivity.class, nextStarted(detail));
		assertEquals("李**", text(intro, R.id.tv_lender_name));
		assertTrue(text(intro, R.id.tv_sanbiao_info).contains("借款用于日常周转"));

		click(detail, R.id.rel_invest_recorder);
		SanBiaoInvestRecorderActivity investors = start(SanBiaoInvestRecorderActivity.class, nextStarted(detail));
		// Keeps the first three digits, puts four stars after them, and keeps everything from
		// index 7 on. For an 11-digit number such as 13812345678 this gives 138****5678.
		String masked = investor.mobile.substring(0, 3) + "****" + investor.mobile.substring(7);
		// rowWhere is called only for its wait on a matching row. The returned position is not
		// used.
		rowWhere(investors.findViewById(R.id.invest_recorder_listview),
				r -> masked.equals(field(r, "username")) && "200.00".equals(field(r, "account")));
	}

	@Test
	public void investInSanBiaoFromTheList() {
		String mobile = newUser(true, true, "1000").mobile;
		logIn(mobile);

		FinancialActivity financial = start(FinancialActivity.class,
				new Intent().putExtra("position", "3"));
		Intent detailIntent = clickRow(financial.findViewById(R.id.sanbiao_listview), financial,
				r -> "sb0001".equals(field(r, "nid")));
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, detailIntent);
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).equals("精选散标-车贷A01"));
		assertEquals("购买", text(detail, R.id.btn_buy));
		tap(detail, R.id.btn_buy);
		SanBiaoInvestEnsureActivity ensure = start(SanBiaoInvestEnsureActivity.class, nextStarted(detail));
		waitUntil(() -> text(ensure, R.id.tv_remain_account).equals("1,000.00元"));

		// An amount of 10 is under the 50 minimum, so a dialog shows and no screen starts.
		type(ensure, R.id.et_account, "10");
		click(ensure, R.id.btn_invest);
		assertEquals("50元起投", dialogText());

		// An amount of 100 passes the checks and the balance goes from 1000 to 900.00.
		type(ensure, R.id.et_account, "100");
		click(ensure, R.id.btn_invest);
		SanBiaoInvestSuccessActivity success = start(SanBiaoInvestSuccessActivity.class, nextStarted(ensure));
		waitUntil(() -> text(success, R.id.tv_invest_account).equals("100.00元"));
		assertEquals("900.00", StubServer.balanceOf(mobile));

		click(success, R.id.tv_invest_recorder);
		SanBiaoRecorderActivity records = start(SanBiaoRecorderActivity.class, nextStarted(success));
		Intent row = clickRow(records.findViewById(R.id.billfinance_recorder_listview), records,
				r -> "sb0001".equals(field(r, "nid")));
		// The row's Intent carries the bean under the "sanbiao" extra, and field reads the
		// invested account from it.
		assertEquals("100.00", field(row.getSerializableExtra("sanbiao"), "account"));
	}

	@Test
	public void browseWinPlanListDetailIntroductionAndInvestors() {
		User investor = newUser(true, true, "2000");
		// Seeds a 1000 investment in win0601 by this user, which the investor list later shows.
		api("Win.buyRetail", "userid", investor.id, "win_nid", "win0601", "account", "1000");

		// Here position and currentItem are int extras, and page 0 of the pager holds the plan
		// list.
		FinancialBillListActivity bills = start(FinancialBillListActivity.class,
				new Intent().putExtra("position", 3).putExtra("currentItem", 0));
		Intent open = clickRow(fragmentView(bills, 0).findViewById(R.id.financial_listview), bills,
				r -> "win0601".equals(field(r, "win_nid")));
		WinPlanListDetailsActivity detail = start(WinPlanListDetailsActivity.class, open);
		waitUntil(() -> text(detail, R.id.tv_title).equals("赢计划6月期-0601"));
		assertEquals("1,000.00", text(detail, R.id.tv_winplan_details_minbuy));
		assertEquals("6", text(detail, R.id.tv_winplan_details_period));
		assertEquals("立即加入", text(detail, R.id.btn_winplan_details_buy));

		click(detail, R.id.rl_winplan_details_introduce);
		WinPlanIntroduceActivity intro = start(WinPlanIntroduceActivity.class, nextStarted(detail));
		assertEquals("赢计划6月期-0601", text(intro, R.id.tv_winplan_2));
		assertEquals("9.5% ~10.0%", text(intro, R.id.tv_winplan_4)); // 9.00 + 0.50 appended, up to the top VIP level's 0.50 more

		click(detail, R.id.rl_winplan_details_investrecord);
		WinPlanInvestRecorderActivity investors = start(WinPlanInvestRecorderActivity.class, nextStarted(detail));
		// Plan investor rows are matched on user_id, not on a masked mobile as in the loan and
		// bill lists.
		rowWhere(investors.findViewById(R.id.invest_recorder_listview),
				r -> investor.id.equals(field(r, "user_id")) && "1000.00".equals(field(r, "account")));
	}

	@Test
	public void investInWinPlanFromTheIndex() {
		String mobile = newUser(true, true, "3000").mobile;
		logIn(mobile);

		FinancialActivity financial = start(FinancialActivity.class,
				new Intent().putExtra("position", "1"));
		// Page 0 of the FinancialActivity pager is the plan index. It holds both the iv_win_10
		// image and the lv_list plan list.
		View index = fragmentView(financial, 0);
		click(index.findViewById(R.id.iv_win_10));
		// The started screen is not used further. Starting it only confirms that the tap opened
		// WinPlanWhatActivity.
		start(WinPlanWhatActivity.class, nextStarted(financial));
		Intent open = clickRow(index.findViewById(R.id.lv_list), financial, r -> "win0301".equals(field(r, "win_nid")));
		WinPlanListDetailsActivity detail = start(WinPlanListDetailsActivity.class, open);
		waitUntil(() -> text(detail, R.id.btn_winplan_details_buy).equals("立即加入"));
		tap(detail, R.id.btn_winplan_details_buy);
		WinPlanInvestEnsureActivity ensure = start(WinPlanInvestEnsureActivity.class, nextStarted(detail));
		waitUntil(() -> text(ensure, R.id.tv_remain_amount).equals("3,000.00 元"));
		waitUntil(() -> "单笔投资金额最低1000元".equals(text(ensure, R.id.tv_minbuy))); // its own request

		// No amount has been typed yet, so the empty-input message shows before any purchase is
		// tried.
		click(ensure, R.id.btn_invest);
		assertEquals("输入金额不能为空", dialogText());

		// 2000 is a multiple of the 1000 minimum and within the balance, so 3000 - 2000 leaves
		// 1000.00.
		type(ensure, R.id.et_account, "2000");
		tap(ensure, R.id.btn_invest);
		InvestSuccessActivity success = start(InvestSuccessActivity.class, nextStarted(ensure));
		assertEquals("2000.00 元", text(success, R.id.tv_invest_amount));
		assertEquals("1000.00", StubServer.balanceOf(mobile));

		click(success, R.id.tv_invest_recorder);
		WinPlanRecorderActivity records = start(WinPlanRecorderActivity.class, nextStarted(success));
		Intent row = clickRow(records.findViewById(R.id.winplan_recorder_listview), records,
				r -> "win0301".equals(field(r, "nid")));
		// The plan record Intent carries its bean under the "bean" extra.
		assertEquals("2000.00", field(row.getSerializableExtra("bean"), "account"));
	}

	@Test
	public void browseBillsListDetailTabsAndTutorial() {
		User investor = newUser(true, true, "500");
		// Seeds a 300 purchase of yp0002 by this user, for the investor tab checked below.
		api("note.buyNote", "user_id", investor.id, "notenid", "yp0002", "account", "300");

		FinancialActivity financial = start(FinancialActivity.class,
				new Intent().putExtra("position", "2"));
		// Page 1 of the FinancialActivity pager is the featured bill page. Its tv_message opens
		// TutorialActivity.
		View featured = fragmentView(financial, 1);
		click(featured.findViewById(R.id.tv_message));
		start(TutorialActivity.class, nextStarted(financial));

		// currentItem 1 selects page 1 of this pager, which holds the bill list searched next.
		FinancialBillListActivity bills = start(FinancialBillListActivity.class,
				new Intent().putExtra("position", 1).putExtra("currentItem", 1));
		Intent open = clickRow(fragmentView(bills, 1).findViewById(R.id.financial_listview), bills,
				r -> "yp0002".equals(field(r, "note_nid")));
		TalesDetailsMainActivity main = start(TalesDetailsMainActivity.class, open);
		waitUntil(() -> text(main, R.id.tv_bank).equals("中国建设银行"));
		assertEquals("1元", text(main, R.id.tv_minamount));

		click(main, R.id.rel_check_details);
		TalesDetailsActivity details = start(TalesDetailsActivity.class, nextStarted(main));
		// Page 0 of the details pager holds the bill info. Clicking tex_tab4 brings up page 3, the
		// investor list.
		View info = fragmentView(details, 0);
		waitUntil(() -> ((TextView) info.findViewById(R.id.tv_talesdetails_fg1_name)).getText().toString().equals("银票宝-建行承兑0002"));
		assertEquals("60天", ((TextView) info.findViewById(R.id.tv_talesdetails_fg1_period)).getText().toString());
		click(details, R.id.tex_tab4);
		String masked = investor.mobile.substring(0, 3) + "****" + investor.mobile.substring(7);
		rowWhere(fragmentView(details, 3).findViewById(R.id.talesdetails_4_listview),
				r -> masked.equals(field(r, "username")) && "300.00".equals(field(r, "account")));

		ViewPager banks = fragmentView(bills, 1).findViewById(R.id.viewpager);
		banks.setCurrentItem(banks.getCurrentItem() - 4); // four bank labels to the left
		idle();
		assertEquals(9, banks.getChildCount()); // no page handed its label to another
	}

	@Test
	public void investInBillFromTheFeaturedBill() {
		String mobile = newUser(true, true, "1000").mobile;
		logIn(mobile);

		FinancialActivity financial = start(FinancialActivity.class,
				new Intent().putExtra("position", "2"));
		View featured = fragmentView(financial, 1);
		// This featured bill is yp0001, and the record row checked at the end of this test matches
		// on that nid.
		waitUntil(() -> ((TextView) featured.findViewById(R.id.tv_bill_name)).getText().toString().equals("银票宝-工行承兑0001"));
		click(featured.findViewById(R.id.f_bill_submit));
		TalesInvestEnsureActivity ensure = start(TalesInvestEnsureActivity.class, nextStarted(financial));
		waitUntil(() -> text(ensure, R.id.tv_remain_amount).equals("1,000.00 元"));

		// An amount of 0.5 is under the 1 minimum. This screen reports it with a toast, not a
		// dialog.
		type(ensure, R.id.et_account, "0.5");
		tap(ensure, R.id.btn_invest);
		assertEquals("最小起投金额为1元", ShadowToast.getTextOfLatestToast());

		// 300 is accepted, and 1000 - 300 leaves 700.00.
		type(ensure, R.id.et_account, "300");
		tap(ensure, R.id.btn_invest);
		InvestSuccessActivity success = start(InvestSuccessActivity.class, nextStarted(ensure));
		assertEquals("300.00 元", text(success, R.id.tv_invest_amount));
		assertEquals("700.00", StubServer.balanceOf(mobile));

		click(success, R.id.tv_invest_recorder);
		BillFinanceRecorderActivity records = start(BillFinanceRecorderActivity.class, nextStarted(success));
		Intent row = clickRow(records.findViewById(R.id.billfinance_recorder_listview), records,
				r -> "yp0001".equals(field(r, "nid")));
		assertEquals("300.00", field(row.getSerializableExtra("billDto"), "account"));
	}

	@Test
	public void investExperienceMoneyInTheExperienceBid() {
		// No starting balance is given, and the experience account shows 5000.00, which this test
		// then spends from.
		User user = newUser(true, true, null);
		logIn(user.mobile);

		ExperienceMoneyActivity exp = start(ExperienceMoneyActivity.class, null);
		waitUntil(() -> text(exp, R.id.tv_experiencemoney_1).equals("5000.00"));
		click(exp, R.id.btn_next);
		// The Intent is kept so the same bid can be launched again at the end of this test.
		Intent bid = nextStarted(exp);
		SanBiaoDetailActivity detail = start(SanBiaoDetailActivity.class, bid);
		waitUntil(() -> text(detail, R.id.sanbiao_detail_name).equals("新手体验标001"));
		assertEquals("7天", text(detail, R.id.sanbiao_detail_period));
		click(detail, R.id.sanbiao_details_btn_pic); // the bid has no pictures
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_markdetail_pic_empty).getVisibility());
		click(detail, R.id.sanbiao_details_btn_basicInfo);
		assertEquals("李**", text(detail, R.id.markdetail_realname));
		tap(detail, R.id.sanbiao_details_btn_invest);
		waitUntil(() -> dialogWith(R.id.dialog_sanbiao_et_money) != null);
		Dialog invest = dialogWith(R.id.dialog_sanbiao_et_money);
		// The all-invest button fills "0" while the left amount is still empty. The next line then
		// waits for that amount to load.
		click(invest.findViewById(R.id.dialog_sanbiao_btn_allInvest)); // before the amounts have loaded
		assertEquals("0", ((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).getText().toString());
		waitUntil(() -> ((TextView) invest.findViewById(R.id.dialog_sanbiao_tv_leftAccount)).length() > 0);

		((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).setText("500");
		// 500 is under the 1000 minimum for this bid.
		confirmIncome(invest);
		assertEquals("1000元起投", dialogText());

		((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).setText("1000");
		// 1000 is accepted, and 5000 - 1000 leaves 4000.00 in the experience account, as
		// expBalance reads it.
		confirmIncome(invest);
		waitUntil(() -> "投资成功".equals(dialogText()));
		assertEquals("4000.00", expBalance(user.id));
		// The success dialog's button leads back to ExperienceMoneyActivity, which lists the new
		// 1000.00 investment in ty0001.
		click(inDialog(R.id.dialog_sanbiao_invest_success_btn));
		ExperienceMoneyActivity back = start(ExperienceMoneyActivity.class, nextStarted(detail));
		waitUntil(() -> text(back, R.id.tv_experiencemoney_1).equals("4000.00"));
		rowWhere(back.findViewById(R.id.lv_my_tiyanjinlist), r -> "ty0001".equals(field(r, "nid")) && "1000.00".equals(field(r, "account")));

		// the screen rebuilt (turned) with the invest dialog open comes back without it
		ActivityController<SanBiaoDetailActivity> turned = launch(SanBiaoDetailActivity.class, bid);
		waitUntil(() -> text(turned.get(), R.id.sanbiao_detail_name).equals("新手体验标001"));
		tap(turned.get(), R.id.sanbiao_details_btn_invest);
		waitUntil(() -> dialogWith(R.id.dialog_sanbiao_et_money) != null);
		// recreate rebuilds the activity as a configuration change would, while the invest dialog
		// is open.
		turned.recreate();
		idle();
		// The dialog is looked up by its tag in the platform FragmentManager of the rebuilt
		// activity.
		assertNull(turned.get().getFragmentManager().findFragmentByTag("expinvest_dialog"));
	}

	// ------------------------------------------------------------------ the rules the jobs rest on

	@Test
	public void onlyStatusFourBuys() {
		// The user is logged in with a balance, so in each case only the item's status can stop
		// the purchase.
		logIn(newUser(true, true, "100").mobile);

		SanBiaoListDetailActivity soldOut = start(SanBiaoListDetailActivity.class, sanBiao("sb0004"));
		waitUntil(() -> text(soldOut, R.id.btn_buy).equals("已告罄"));
		SanBiaoListDetailActivity repaid = start(SanBiaoListDetailActivity.class, sanBiao("sb0005"));
		waitUntil(() -> text(repaid, R.id.btn_buy).equals("回款结束"));
		WinPlanListDetailsActivity planSoldOut = start(WinPlanListDetailsActivity.class, winPlan("win0300"));
		waitUntil(() -> text(planSoldOut, R.id.btn_winplan_details_buy).equals("已告罄"));
		WinPlanListDetailsActivity planRepaid = start(WinPlanListDetailsActivity.class, winPlan("win1200"));
		waitUntil(() -> text(planRepaid, R.id.btn_winplan_details_buy).equals("回款完毕"));
		TalesDetailsMainActivity billSoldOut = start(TalesDetailsMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TalesDetailsMainActivity.class).putExtra("note_nid", "yp0000").putExtra("name", "银票宝-农行承兑0000"));
		waitUntil(() -> text(billSoldOut, R.id.btn_invest).equals("已告罄"));
		SanBiaoDetailActivity trialRepaying = start(SanBiaoDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SanBiaoDetailActivity.class).putExtra("nid", "ty0002"));
		waitUntil(() -> text(trialRepaying, R.id.sanbiao_details_btn_invest).equals("- 回款中 -"));

		// Each screen's buy button is clicked directly with performClick, after pause.
		for (Activity a : new Activity[] { soldOut, repaid, planSoldOut, planRepaid, billSoldOut, trialRepaying }) {
			pause();
			// trialRepaying is matched by identity first. The instanceof checks then pick the
			// button of the loan and plan screens, and btn_invest is left for the bill screen.
			a.findViewById(a == trialRepaying ? R.id.sanbiao_details_btn_invest : a instanceof SanBiaoListDetailActivity ? R.id.btn_buy
					: a instanceof WinPlanListDetailsActivity ? R.id.btn_winplan_details_buy : R.id.btn_invest).performClick();
			idle();
			// The assertion message names the activity class, so a failure shows which screen
			// still started something.
			assertNull(a.getClass().getSimpleName(), shadowOf(a).getNextStartedActivity());
		}
		// None of the clicks left a dialog either.
		assertNull(dialogText());
		SanBiaoListDetailActivity unknown = start(SanBiaoListDetailActivity.class, sanBiao("nope")); // its detail never loads
		// loadingDialog going back to null marks that the request has finished, even though no
		// detail came back.
		waitUntil(() -> unknown.loadingDialog == null);
		tap(unknown, R.id.btn_buy);
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}

	@Test
	public void buyingAsksForLoginThenForRealName() {
		// This test has not logged in yet, so buying sends the user to login.
		SanBiaoListDetailActivity loan = start(SanBiaoListDetailActivity.class, sanBiao("sb0001"));
		waitUntil(() -> text(loan, R.id.tv_sanbiao_name).length() > 0);
		tap(loan, R.id.btn_buy);
		// The two-argument nextStarted is given the screen this Intent is expected to open.
		nextStarted(loan, LoginActivity.class);
		assertEquals("请先登录后再投资!", ShadowToast.getTextOfLatestToast());
		WinPlanListDetailsActivity plan = start(WinPlanListDetailsActivity.class, winPlan("win0601"));
		waitUntil(() -> text(plan, R.id.btn_winplan_details_buy).equals("立即加入"));
		// Resets the toast record so the check after the plan tap cannot pass on the toast left
		// over from the loan.
		ShadowToast.reset();
		tap(plan, R.id.btn_winplan_details_buy);
		nextStarted(plan, LoginActivity.class);
		assertEquals("请先登录后再投资!", ShadowToast.getTextOfLatestToast());

		logIn(newUser(false, false, null).mobile); // registered, no real name yet
		// This is the same loan screen as before, now logged in, so the next gate is the real-name
		// dialog.
		tap(loan, R.id.btn_buy);
		waitUntil(() -> "必须先进行实名认证".equals(dialogText()));
		click(inDialog(R.id.line_btn_confirm));
		nextStarted(loan, com.cyvitro.cyvitro.activity.IdCardCertificationActivity.class);

		// The bill invest screen checks real name only when the invest button is pressed, and it
		// shows its own wording for it.
		TalesInvestEnsureActivity bill = start(TalesInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TalesInvestEnsureActivity.class).putExtra("note_nid", "yp0002").putExtra("name", "银票宝-建行承兑0002"));
		type(bill, R.id.et_account, "100");
		tap(bill, R.id.btn_invest);
		waitUntil(() -> "您还未实名认证".equals(dialogText()));
		click(inDialog(R.id.line_btn_confirm));
		nextStarted(bill, com.cyvitro.cyvitro.activity.IdCardCertificationActivity.class);
	}

	@Test
	public void sanBiaoAmountRules() {
		String mobile = newUser(true, true, "100").mobile;
		logIn(mobile);

		SanBiaoInvestEnsureActivity last30 = ensureFor("sb0003");
		type(last30, R.id.et_account, "50");
		click(last30, R.id.btn_invest);
		assertEquals("只能投30.0元", dialogText()); // under 50 left: only what remains

		SanBiaoInvestEnsureActivity ensure = ensureFor("sb0001");
		// 60000 is over the 50000.00 cap on a single investment.
		type(ensure, R.id.et_account, "60000");
		click(ensure, R.id.btn_invest);
		assertEquals("投资金额上限为50000.00元", dialogText());
		// 200 is within the limits but over the balance of 100. The unchanged balance after this
		// shows that nothing was debited.
		type(ensure, R.id.et_account, "200");
		click(ensure, R.id.btn_invest);
		waitUntil(() -> "账户余额不足".equals(dialogText())); // the stand-in's answer, ret 305
		assertEquals("100.00", StubServer.balanceOf(mobile));

		// the same rules in the invest dialog of the older detail screen (bids other than 体验标)
		SanBiaoDetailActivity older = start(SanBiaoDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SanBiaoDetailActivity.class).putExtra("nid", "sb0001"));
		waitUntil(() -> text(older, R.id.sanbiao_detail_name).length() > 0);
		tap(older, R.id.sanbiao_details_btn_invest);
		waitUntil(() -> dialogWith(R.id.dialog_sanbiao_et_money) != null);
		Dialog invest = dialogWith(R.id.dialog_sanbiao_et_money);
		waitUntil(() -> ((TextView) invest.findViewById(R.id.dialog_sanbiao_tv_leftAccount)).length() > 0);
		((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).setText("10");
		// The older dialog applies the same 50 minimum as the newer screen checked above.
		confirmIncome(invest);
		assertEquals("50元起投", dialogText());
	}

	@Test
	public void winPlanAndBillAmountRules() {
		String mobile = newUser(true, true, "1500").mobile;
		logIn(mobile);

		WinPlanInvestEnsureActivity plan = start(WinPlanInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WinPlanInvestEnsureActivity.class).putExtra("win_nid", "win0601").putExtra("name", "赢计划6月期-0601"));
		waitUntil(() -> text(plan, R.id.tv_remain_amount).equals("1,500.00 元"));
		// A zero amount is rejected right away, while the later messages are waited for.
		type(plan, R.id.et_account, "0");
		tap(plan, R.id.btn_invest);
		assertEquals("投资金额不能为0", dialogText());
		// 1500 is not a multiple of 1000, since 1500 % 1000 = 500.
		type(plan, R.id.et_account, "1500");
		tap(plan, R.id.btn_invest);
		waitUntil(() -> "投资金额必须是1000的整数倍".equals(dialogText()));
		// 2000 is a valid multiple of 1000 but over the 1500 balance.
		type(plan, R.id.et_account, "2000");
		tap(plan, R.id.btn_invest);
		waitUntil(() -> "余额不足".equals(dialogText()));
		click(inDialog(R.id.line_btn_confirm)); // 去充值: the user has a quick-pay card
		nextStarted(plan, RechargeActivity.class);

		TalesInvestEnsureActivity bill = start(TalesInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TalesInvestEnsureActivity.class).putExtra("note_nid", "yp0002").putExtra("name", "银票宝-建行承兑0002"));
		waitUntil(() -> text(bill, R.id.tv_remain_amount).equals("1,500.00 元"));
		// With no amount typed, the bill screen shows the same empty-input message as the plan
		// screen.
		click(bill, R.id.btn_invest);
		assertEquals("输入金额不能为空", dialogText());
		// 1600 is over the 1500 balance, and the balance stays at 1500.00.
		type(bill, R.id.et_account, "1600");
		tap(bill, R.id.btn_invest);
		waitUntil(() -> "余额不足".equals(dialogText()));
		assertEquals("1500.00", StubServer.balanceOf(mobile));
	}

	/**
	 * Builds an explicit Intent for the loan detail screen with the nid extra, so tests can open a
	 * loan without going through a list.
	 */
	static Intent sanBiao(String nid) {
		return new Intent(RuntimeEnvironment.getApplication(), SanBiaoListDetailActivity.class).putExtra("nid", nid);
	}

	/**
	 * Builds the plan detail Intent, keyed by the win_nid extra.
	 */
	static Intent winPlan(String winNid) {
		return new Intent(RuntimeEnvironment.getApplication(), WinPlanListDetailsActivity.class).putExtra("win_nid", winNid);
	}

	/** The invest screen of a 散标, opened from its detail screen; waits for the balance. */
	static SanBiaoInvestEnsureActivity ensureFor(String nid) {
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, sanBiao(nid));
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).length() > 0);
		tap(detail, R.id.btn_buy);
		SanBiaoInvestEnsureActivity ensure = start(SanBiaoInvestEnsureActivity.class, nextStarted(detail));
		// Any text ending in 元 means the balance has loaded. The amount itself is not checked
		// here.
		waitUntil(() -> text(ensure, R.id.tv_remain_account).endsWith("元"));
		return ensure;
	}

	// ------------------------------------------------------------------ helpers

	static String expBalance(String id) {
		// The api result is a Map that holds the nested "expaccountlist" map, whose "total" is a
		// String such as "4000.00". Any other shape fails the cast.
		return (String) ((Map<?, ?>) api("person.getExperienceAccount", "userid", id).get("expaccountlist")).get("total");
	}

	/** The root view of page i of the screen's ViewPager (its fragments, in page order). */
	static View fragmentView(FragmentActivity a, int i) {
		ViewPager vp = null;
		// The two pager ids are tried in order, and the first one found wins. If the screen has
		// neither, pager stays null and the next call throws a NullPointerException.
		for (int id : new int[] { R.id.id_page_vp, R.id.fragment_viewpager })
			if (vp == null) vp = (ViewPager) a.findViewById(id);
		ViewPager pager = vp;
		// This relies on getItem returning the same fragment the pager shows. A fresh instance
		// would never get a view, and the wait would not end.
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		// A page's view exists only after the pager attaches that page, so this waits for it.
		waitUntil(() -> f.getView() != null);
		return f.getView();
	}

	/** The latest dialog still showing that has this view, or null. */
	static Dialog dialogWith(int id) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back, so the most recent one wins. isShowing skips dialogs
		// that were dismissed but are still in the shown list.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
		return null;
	}

	static View inDialog(int id) {
		Dialog d = dialogWith(id);
		// Fails with a message, instead of a NullPointerException further on, when no showing
		// dialog has the view.
		assertNotNull("no dialog with that view", d);
		return d.findViewById(id);
	}

	/** Waits for a row of the list (a ListView or a PullToRefreshListView) that matches; returns its list position. */
	static int rowWhere(View list, Predicate<Object> which) {
		// A PullToRefreshListView wraps a ListView, so the inner ListView is read in that case.
		ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		// The position is held in a one-element array because the lambda cannot assign a local
		// variable.
		final int[] pos = { -1 };
		waitUntil(() -> {
			if (lv.getAdapter() != null)
				for (int i = 0; i < lv.getAdapter().getCount(); i++)
					if (lv.getAdapter().getItem(i) != null && which.test(lv.getAdapter().getItem(i))) {
						pos[0] = i;
						return true;
					}
			return false;
		});
		// -1 is left only if the wait ends without a match.
		return pos[0];
	}

	/** Taps the row that matches and returns the screen it opens. */
	static Intent clickRow(View list, Activity a, Predicate<Object> which) {
		int pos = rowWhere(list, which);
		ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		// The adapter index is passed as both the position and the id, and the view is null, so a
		// listener that reads the clicked view gets none.
		lv.performItemClick(null, pos, pos);
		return nextStarted(a);
	}

	/** A field of a bean, by its name as the stand-in sends it. */
	static Object field(Object bean, String name) {
		// Walks up the class chain so that inherited fields are found. The first class that
		// declares the name wins.
		for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass())
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(bean);
			} catch (NoSuchFieldException e) {
				// superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		// Reached after Object, when no class in the chain declares the name.
		throw new AssertionError("no field " + name + " in " + bean.getClass());
	}

	/** Invest in a bid's invest dialog, then confirm the expected-income dialog. */
	static void confirmIncome(Dialog invest) {
		pause();
		click(invest.findViewById(R.id.dialog_sanbiao_btn_invest));
		// The expected-income dialog is found by its dialog_idcertification_go button, which is
		// then clicked to confirm.
		waitUntil(() -> dialogWith(R.id.dialog_idcertification_go) != null);
		click(inDialog(R.id.dialog_idcertification_go));
	}
}
