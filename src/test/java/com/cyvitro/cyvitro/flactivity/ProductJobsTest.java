package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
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
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConfigInfoRequestEntity;
import com.cyvitro.cyvitro.model.ConfigInfoResponseEntity;
import com.cyvitro.cyvitro.request.RequestConfigInfo;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * J8–J14: browse and invest in 散标, 赢计划, 银票 and 体验金 from the product screens, against the stand-in;
 * then the rules those jobs rest on (status gate, login and real-name gates, amount checks).
 */
public class ProductJobsTest extends StubServerTest {

	@Before
	public void startedAndLoggedOut() {
		prepare();
	}

	/** As after the launcher: configuration loaded, nobody logged in. */
	static void prepare() {
		BaseApplication.mUser = null;
		if (BaseApplication.Config == null) { // the launcher loads the configuration before any screen opens
			new RequestConfigInfo(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					if (msg.what == 0)
						BaseApplication.Config = ((ConfigInfoResponseEntity) msg.obj).getData();
					super.dispatchMessage(msg);
				}
			}, new ConfigInfoRequestEntity()).start();
			waitUntil(() -> BaseApplication.Config != null);
		}
	}

	@Test
	public void browseSanBiaoListDetailIntroductionAndInvestors() {
		String[] investor = newUser(true, "500");
		api("publish.buyRetail", "userid", investor[1], "nid", "sb0002", "account", "200");

		FinancialBillListActivity bills = Robolectric.buildActivity(FinancialBillListActivity.class).setup().get();
		click(bills, R.id.tex_tab3);
		Intent open = clickRow(bills.findViewById(R.id.sanbiao_listview), bills, r -> "sb0002".equals(field(r, "nid")));
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, open);
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).equals("精选散标-房贷B07"));
		assertEquals("50.00", text(detail, R.id.tv_min_account));
		assertEquals("10.2", text(detail, R.id.tv_expect_profit));

		click(detail, R.id.rel_sanbiao_introduce);
		SanBiaoIntroduceActivity intro = start(SanBiaoIntroduceActivity.class, nextStarted(detail));
		assertEquals("李**", text(intro, R.id.tv_lender_name));
		assertTrue(text(intro, R.id.tv_sanbiao_info).contains("借款用于日常周转"));

		click(detail, R.id.rel_invest_recorder);
		SanBiaoInvestRecorderActivity investors = start(SanBiaoInvestRecorderActivity.class, nextStarted(detail));
		String masked = investor[0].substring(0, 3) + "****" + investor[0].substring(7);
		rowWhere(investors.findViewById(R.id.invest_recorder_listview),
				r -> masked.equals(field(r, "username")) && "200.00".equals(field(r, "account")));
	}

	@Test
	public void investInSanBiaoFromTheList() {
		String mobile = newUser(true, "1000")[0];
		login(mobile);

		FinancialActivity financial = Robolectric.buildActivity(FinancialActivity.class,
				new Intent().putExtra("position", "3")).setup().get();
		Intent detailIntent = clickRow(financial.findViewById(R.id.sanbiao_listview), financial,
				r -> "sb0001".equals(field(r, "nid")));
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, detailIntent);
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).equals("精选散标-车贷A01"));
		tap(detail, R.id.btn_buy);
		SanBiaoInvestEnsureActivity ensure = start(SanBiaoInvestEnsureActivity.class, nextStarted(detail));
		waitUntil(() -> text(ensure, R.id.tv_remain_account).equals("1,000.00元"));

		type(ensure, R.id.et_account, "10");
		click(ensure, R.id.btn_invest);
		assertEquals("50元起投", dialogText());

		type(ensure, R.id.et_account, "100");
		click(ensure, R.id.btn_invest);
		SanBiaoInvestSuccessActivity success = start(SanBiaoInvestSuccessActivity.class, nextStarted(ensure));
		waitUntil(() -> text(success, R.id.tv_invest_account).equals("100.00元"));
		assertEquals("900.00", StubServer.balanceOf(mobile));

		click(success, R.id.tv_invest_recorder);
		SanBiaoRecorderActivity records = start(SanBiaoRecorderActivity.class, nextStarted(success));
		Intent row = clickRow(records.findViewById(R.id.billfinance_recorder_listview), records,
				r -> "sb0001".equals(field(r, "nid")));
		assertEquals("100.00", field(row.getSerializableExtra("sanbiao"), "account"));
	}

	@Test
	public void browseWinPlanListDetailIntroductionAndInvestors() {
		String[] investor = newUser(true, "2000");
		api("Win.buyRetail", "userid", investor[1], "win_nid", "win0601", "account", "1000");

		FinancialBillListActivity bills = Robolectric.buildActivity(FinancialBillListActivity.class,
				new Intent().putExtra("position", 3).putExtra("currentItem", 0)).setup().get();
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

		click(detail, R.id.rl_winplan_details_investrecord);
		WinPlanInvestRecorderActivity investors = start(WinPlanInvestRecorderActivity.class, nextStarted(detail));
		rowWhere(investors.findViewById(R.id.invest_recorder_listview),
				r -> investor[1].equals(field(r, "user_id")) && "1000.00".equals(field(r, "account")));
	}

	@Test
	public void investInWinPlanFromTheIndex() {
		String mobile = newUser(true, "3000")[0];
		login(mobile);

		FinancialActivity financial = Robolectric.buildActivity(FinancialActivity.class,
				new Intent().putExtra("position", "1")).setup().get();
		View index = fragmentView(financial, 0);
		click(index.findViewById(R.id.iv_win_10));
		start(WinPlanWhatActivity.class, nextStarted(financial));
		Intent open = clickRow(index.findViewById(R.id.lv_list), financial, r -> "win0301".equals(field(r, "win_nid")));
		WinPlanListDetailsActivity detail = start(WinPlanListDetailsActivity.class, open);
		waitUntil(() -> text(detail, R.id.btn_winplan_details_buy).equals("立即加入"));
		tap(detail, R.id.btn_winplan_details_buy);
		WinPlanInvestEnsureActivity ensure = start(WinPlanInvestEnsureActivity.class, nextStarted(detail));
		waitUntil(() -> text(ensure, R.id.tv_remain_amount).equals("3,000.00 元"));
		assertEquals("单笔投资金额最低1000元", text(ensure, R.id.tv_minbuy));

		click(ensure, R.id.btn_invest);
		assertEquals("输入金额不能为空", dialogText());

		type(ensure, R.id.et_account, "2000");
		tap(ensure, R.id.btn_invest);
		InvestSuccessActivity success = start(InvestSuccessActivity.class, nextStarted(ensure));
		assertEquals("2000.00 元", text(success, R.id.tv_invest_amount));
		assertEquals("1000.00", StubServer.balanceOf(mobile));

		click(success, R.id.tv_invest_recorder);
		WinPlanRecorderActivity records = start(WinPlanRecorderActivity.class, nextStarted(success));
		Intent row = clickRow(records.findViewById(R.id.winplan_recorder_listview), records,
				r -> "win0301".equals(field(r, "nid")));
		assertEquals("2000.00", field(row.getSerializableExtra("bean"), "account"));
	}

	@Test
	public void browseBillsListDetailTabsAndTutorial() {
		String[] investor = newUser(true, "500");
		api("note.buyNote", "user_id", investor[1], "notenid", "yp0002", "account", "300");

		FinancialActivity financial = Robolectric.buildActivity(FinancialActivity.class,
				new Intent().putExtra("position", "2")).setup().get();
		View featured = fragmentView(financial, 1);
		click(featured.findViewById(R.id.tv_message));
		start(TutorialActivity.class, nextStarted(financial));

		FinancialBillListActivity bills = Robolectric.buildActivity(FinancialBillListActivity.class,
				new Intent().putExtra("position", 1).putExtra("currentItem", 1)).setup().get();
		Intent open = clickRow(fragmentView(bills, 1).findViewById(R.id.financial_listview), bills,
				r -> "yp0002".equals(field(r, "note_nid")));
		TalesDetailsMainActivity main = start(TalesDetailsMainActivity.class, open);
		waitUntil(() -> text(main, R.id.tv_bank).equals("中国建设银行"));
		assertEquals("1元", text(main, R.id.tv_minamount));

		click(main, R.id.rel_check_details);
		TalesDetailsActivity details = start(TalesDetailsActivity.class, nextStarted(main));
		View info = fragmentView(details, 0);
		waitUntil(() -> ((TextView) info.findViewById(R.id.tv_talesdetails_fg1_name)).getText().toString().equals("银票宝-建行承兑0002"));
		assertEquals("60天", ((TextView) info.findViewById(R.id.tv_talesdetails_fg1_period)).getText().toString());
		click(details, R.id.tex_tab4);
		String masked = investor[0].substring(0, 3) + "****" + investor[0].substring(7);
		rowWhere(fragmentView(details, 3).findViewById(R.id.talesdetails_4_listview),
				r -> masked.equals(field(r, "username")) && "300.00".equals(field(r, "account")));
	}

	@Test
	public void investInBillFromTheFeaturedBill() {
		String mobile = newUser(true, "1000")[0];
		login(mobile);

		FinancialActivity financial = Robolectric.buildActivity(FinancialActivity.class,
				new Intent().putExtra("position", "2")).setup().get();
		View featured = fragmentView(financial, 1);
		waitUntil(() -> ((TextView) featured.findViewById(R.id.tv_bill_name)).getText().toString().equals("银票宝-工行承兑0001"));
		click(featured.findViewById(R.id.f_bill_submit));
		TalesInvestEnsureActivity ensure = start(TalesInvestEnsureActivity.class, nextStarted(financial));
		waitUntil(() -> text(ensure, R.id.tv_remain_amount).equals("1,000.00 元"));

		type(ensure, R.id.et_account, "0.5");
		tap(ensure, R.id.btn_invest);
		assertEquals("最小起投金额为1元", ShadowToast.getTextOfLatestToast());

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
		String[] user = newUser(true, null);
		login(user[0]);

		ExperienceMoneyActivity exp = Robolectric.buildActivity(ExperienceMoneyActivity.class).setup().get();
		waitUntil(() -> text(exp, R.id.tv_experiencemoney_1).equals("5000.00"));
		click(exp, R.id.btn_next);
		SanBiaoDetailActivity detail = start(SanBiaoDetailActivity.class, nextStarted(exp));
		waitUntil(() -> text(detail, R.id.sanbiao_detail_name).equals("新手体验标001"));
		assertEquals("7天", text(detail, R.id.sanbiao_detail_period));
		click(detail, R.id.sanbiao_details_btn_pic); // the bid has no pictures
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_markdetail_pic_empty).getVisibility());
		click(detail, R.id.sanbiao_details_btn_basicInfo);
		assertEquals("李**", text(detail, R.id.markdetail_realname));
		tap(detail, R.id.sanbiao_details_btn_invest);
		waitUntil(() -> dialogWith(R.id.dialog_sanbiao_et_money) != null);
		Dialog invest = dialogWith(R.id.dialog_sanbiao_et_money);
		waitUntil(() -> ((TextView) invest.findViewById(R.id.dialog_sanbiao_tv_leftAccount)).length() > 0);

		((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).setText("500");
		confirmIncome(invest);
		assertEquals("1000元起投", dialogText());

		((TextView) invest.findViewById(R.id.dialog_sanbiao_et_money)).setText("1000");
		confirmIncome(invest);
		waitUntil(() -> "投资成功".equals(dialogTextOrNull()));
		assertEquals("4000.00", expBalance(user[1]));
		click(inDialog(R.id.dialog_sanbiao_invest_success_btn));
		ExperienceMoneyActivity back = start(ExperienceMoneyActivity.class, nextStarted(detail));
		waitUntil(() -> text(back, R.id.tv_experiencemoney_1).equals("4000.00"));
		rowWhere(back.findViewById(R.id.lv_my_tiyanjinlist), r -> "ty0001".equals(field(r, "nid")) && "1000.00".equals(field(r, "account")));
	}

	// ------------------------------------------------------------------ the rules the jobs rest on

	@Test
	public void onlyStatusFourBuys() {
		login(newUser(true, "100")[0]);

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

		for (Activity a : new Activity[] { soldOut, repaid, planSoldOut, planRepaid, billSoldOut, trialRepaying }) {
			pause();
			a.findViewById(a == trialRepaying ? R.id.sanbiao_details_btn_invest : a instanceof SanBiaoListDetailActivity ? R.id.btn_buy
					: a instanceof WinPlanListDetailsActivity ? R.id.btn_winplan_details_buy : R.id.btn_invest).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(a.getClass().getSimpleName(), shadowOf(a).getNextStartedActivity());
		}
		assertNull(dialogTextOrNull());
	}

	@Test
	public void buyingAsksForLoginThenForRealName() {
		SanBiaoListDetailActivity loan = start(SanBiaoListDetailActivity.class, sanBiao("sb0001"));
		waitUntil(() -> text(loan, R.id.tv_sanbiao_name).length() > 0);
		tap(loan, R.id.btn_buy);
		nextStartedOf(loan, LoginActivity.class);
		assertEquals("请先登录后再投资!", ShadowToast.getTextOfLatestToast());
		WinPlanListDetailsActivity plan = start(WinPlanListDetailsActivity.class, winPlan("win0601"));
		waitUntil(() -> text(plan, R.id.btn_winplan_details_buy).equals("立即加入"));
		ShadowToast.reset();
		tap(plan, R.id.btn_winplan_details_buy);
		nextStartedOf(plan, LoginActivity.class);
		assertEquals("请先登录后再投资!", ShadowToast.getTextOfLatestToast());

		login(newUser(false, null)[0]); // registered, no real name yet
		tap(loan, R.id.btn_buy);
		waitUntil(() -> "必须先进行实名认证".equals(dialogTextOrNull()));
		click(inDialog(R.id.line_btn_confirm));
		nextStartedOf(loan, com.cyvitro.cyvitro.activity.IdCardCertificationActivity.class);

		TalesInvestEnsureActivity bill = start(TalesInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TalesInvestEnsureActivity.class).putExtra("note_nid", "yp0002").putExtra("name", "银票宝-建行承兑0002"));
		type(bill, R.id.et_account, "100");
		tap(bill, R.id.btn_invest);
		waitUntil(() -> "您还未实名认证".equals(dialogTextOrNull()));
		click(inDialog(R.id.line_btn_confirm));
		nextStartedOf(bill, com.cyvitro.cyvitro.activity.IdCardCertificationActivity.class);
	}

	@Test
	public void sanBiaoAmountRules() {
		String mobile = newUser(true, "100")[0];
		login(mobile);

		SanBiaoInvestEnsureActivity last30 = ensureFor("sb0003");
		type(last30, R.id.et_account, "50");
		click(last30, R.id.btn_invest);
		assertEquals("只能投30.0元", dialogText()); // under 50 left: only what remains

		SanBiaoInvestEnsureActivity ensure = ensureFor("sb0001");
		type(ensure, R.id.et_account, "60000");
		click(ensure, R.id.btn_invest);
		assertEquals("投资金额上限为50000.00元", dialogText());
		type(ensure, R.id.et_account, "200");
		click(ensure, R.id.btn_invest);
		waitUntil(() -> "账户余额不足".equals(dialogTextOrNull())); // the stand-in's answer, ret 305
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
		confirmIncome(invest);
		assertEquals("50元起投", dialogText());
	}

	@Test
	public void winPlanAndBillAmountRules() {
		String mobile = newUser(true, "1500")[0];
		login(mobile);

		WinPlanInvestEnsureActivity plan = start(WinPlanInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				WinPlanInvestEnsureActivity.class).putExtra("win_nid", "win0601").putExtra("name", "赢计划6月期-0601"));
		waitUntil(() -> text(plan, R.id.tv_remain_amount).equals("1,500.00 元"));
		type(plan, R.id.et_account, "0");
		tap(plan, R.id.btn_invest);
		assertEquals("投资金额不能为0", dialogText());
		type(plan, R.id.et_account, "1500");
		tap(plan, R.id.btn_invest);
		waitUntil(() -> "投资金额必须是1000的整数倍".equals(dialogTextOrNull()));
		type(plan, R.id.et_account, "2000");
		tap(plan, R.id.btn_invest);
		waitUntil(() -> "余额不足".equals(dialogTextOrNull()));
		click(inDialog(R.id.line_btn_confirm)); // 去充值: the user has a quick-pay card
		nextStartedOf(plan, RechargeActivity.class);

		TalesInvestEnsureActivity bill = start(TalesInvestEnsureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TalesInvestEnsureActivity.class).putExtra("note_nid", "yp0002").putExtra("name", "银票宝-建行承兑0002"));
		waitUntil(() -> text(bill, R.id.tv_remain_amount).equals("1,500.00 元"));
		click(bill, R.id.btn_invest);
		assertEquals("输入金额不能为空", dialogText());
		type(bill, R.id.et_account, "1600");
		tap(bill, R.id.btn_invest);
		waitUntil(() -> "余额不足".equals(dialogTextOrNull()));
		assertEquals("1500.00", StubServer.balanceOf(mobile));
	}

	static Intent sanBiao(String nid) {
		return new Intent(RuntimeEnvironment.getApplication(), SanBiaoListDetailActivity.class).putExtra("nid", nid);
	}

	static Intent winPlan(String winNid) {
		return new Intent(RuntimeEnvironment.getApplication(), WinPlanListDetailsActivity.class).putExtra("win_nid", winNid);
	}

	/** The invest screen of a 散标, opened from its detail screen; waits for the balance. */
	static SanBiaoInvestEnsureActivity ensureFor(String nid) {
		SanBiaoListDetailActivity detail = start(SanBiaoListDetailActivity.class, sanBiao(nid));
		waitUntil(() -> text(detail, R.id.tv_sanbiao_name).length() > 0);
		tap(detail, R.id.btn_buy);
		SanBiaoInvestEnsureActivity ensure = start(SanBiaoInvestEnsureActivity.class, nextStarted(detail));
		waitUntil(() -> text(ensure, R.id.tv_remain_account).endsWith("元"));
		return ensure;
	}

	// ------------------------------------------------------------------ helpers

	static final Random RND = new Random();

	/**
	 * A fresh user {mobile, id} through the stand-in's own services (password test1234); a verified one
	 * also gets a quick-pay card and, with a balance, a recharge.
	 */
	static String[] newUser(boolean verified, String balance) {
		String mobile = "139" + String.format("%08d", RND.nextInt(100000000));
		api("Account.SendSms", "mobile", mobile, "type", "1");
		String id = api("Account.SaveUser", "mobile", mobile, "pass", "test1234", "vericode", StubServer.lastSmsCode(mobile))
				.getAsJsonObject("userinfo").get("id").getAsString();
		if (verified) {
			api("Approve.Identity", "userid", id, "realname", "测试", "idcard", "1101011990" + String.format("%08d", RND.nextInt(100000000)));
			String card = api("CreditCard.add", "userid", id, "account", "622202" + String.format("%013d", (long) (RND.nextDouble() * 1e13)),
					"bankid", "1", "quick", "1").getAsJsonObject("cardinfo").get("id").getAsString();
			if (balance != null) call("Fund.Recharge", "userid", id, "card_id", card, "account", balance);
		}
		return new String[] { mobile, id };
	}

	static String expBalance(String id) {
		return api("person.getExperienceAccount", "userid", id).getAsJsonObject("expaccountlist").get("total").getAsString();
	}

	static JsonObject api(String service, String... kv) {
		JsonObject env = JsonParser.parseString(call(service, kv)).getAsJsonObject();
		assertEquals(env.toString(), "200", env.get("ret").getAsString());
		return env.has("data") && env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
	}

	static String call(String service, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "?m=General&service=" + service).openConnection();
			c.setDoOutput(true);
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in through the app's login screen. */
	static void login(String mobile) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_login_phone, mobile);
		type(login, R.id.et_login_password, "test1234");
		click(login, R.id.btn_login);
		waitUntil(login::isFinishing);
		assertEquals(mobile, BaseApplication.mUser.getMobile());
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent nextStartedOf(Activity a, Class<?> cls) {
		Intent next = nextStarted(a);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(View v) {
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A click on a button the app guards against double taps (CommonUtils.isFastDoubleClick, 800 ms). */
	static void tap(Activity a, int id) {
		pause();
		click(a, id);
	}

	static void pause() {
		try {
			Thread.sleep(850);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The root view of page i of the screen's ViewPager (its fragments, in page order). */
	static View fragmentView(FragmentActivity a, int i) {
		ViewPager vp = null;
		for (int id : new int[] { R.id.id_page_vp, R.id.fragment_viewpager })
			if (vp == null) vp = (ViewPager) a.findViewById(id);
		ViewPager pager = vp;
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		waitUntil(() -> f.getView() != null);
		return f.getView();
	}

	/** The message of the latest message dialog still showing (the message views of the app's dialog layouts), or null. */
	static String dialogTextOrNull() {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				for (int id : new int[] { R.id.tv_message, R.id.dialog_sanbiao_invest_success_tv, R.id.dialog_idcertification_text }) {
					View v = shown.get(i).findViewById(id);
					if (v != null) return ((TextView) v).getText().toString();
				}
		return null;
	}

	static String dialogText() {
		String text = dialogTextOrNull();
		assertNotNull("no message dialog showing", text);
		return text;
	}

	/** The latest dialog still showing that has this view, or null. */
	static Dialog dialogWith(int id) {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
		return null;
	}

	static View inDialog(int id) {
		Dialog d = dialogWith(id);
		assertNotNull("no dialog with that view", d);
		return d.findViewById(id);
	}

	/** Waits for a row of the list (a ListView or a PullToRefreshListView) that matches; returns its list position. */
	static int rowWhere(View list, Predicate<Object> which) {
		ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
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
		return pos[0];
	}

	/** Taps the row that matches and returns the screen it opens. */
	static Intent clickRow(View list, Activity a, Predicate<Object> which) {
		int pos = rowWhere(list, which);
		ListView lv = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		lv.performItemClick(null, pos, pos);
		return nextStarted(a);
	}

	/** A field of a bean, by its name as the stand-in sends it. */
	static Object field(Object bean, String name) {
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
		throw new AssertionError("no field " + name + " in " + bean.getClass());
	}

	/** Invest in a bid's invest dialog, then confirm the expected-income dialog. */
	static void confirmIncome(Dialog invest) {
		pause();
		click(invest.findViewById(R.id.dialog_sanbiao_btn_invest));
		waitUntil(() -> dialogWith(R.id.dialog_idcertification_go) != null);
		click(inDialog(R.id.dialog_idcertification_go));
	}
}
