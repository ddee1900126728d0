/*
 * Drives the money screens under Robolectric against the stub server: card binding, recharge,
 * withdrawal, coupons, red envelopes, statements and totals. Tests create users and set up server
 * state through newUser, api and withdrawn, log in, then move from screen to screen. Each hop
 * takes the intent a screen started with nextStarted and starts the next activity with it, or
 * feeds results back with receiveResult. Helpers open popups, pick filters and read adapter rows,
 * and the expected figures follow from the amounts the test itself sets up.
 */
package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flfragment.CouponFragment;
import com.cyvitro.cyvitro.flfragment.CouponFragment2;
import com.cyvitro.cyvitro.flfragment.TotalAssetsFragment;
import com.cyvitro.cyvitro.flfragment.TotalRevenueFragment;
import com.cyvitro.cyvitro.model.TotalAssetsEntity;
import com.cyvitro.cyvitro.model.TotalResponseData;
import com.cyvitro.cyvitro.model.TotalResponseEntity;
import com.cyvitro.cyvitro.request.RequestTotal;
import com.cyvitro.cyvitro.view.dialog.RechargeDailog;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;
import com.cyvitro.cyvitro.view.wheelview.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Bank card, recharge, withdraw, coupons, red envelopes, statements, totals. */
public class MoneyJobsTest extends StubServerTest {

	// ------------------------------------------------------------------ bank card

	@Test
	public void bindABankCard() {
		// This user has no card yet, which is why the recharge offer falls through to the card
		// page.
		String mobile = newUser(true, false, null).mobile;
		logIn(mobile);

		// the invest dialogs offer a recharge; without a card it leads to the card page
		Intent cards = rechargeOffer();
		assertEquals("您还没有添加银行卡\n请先添加银行卡", toastText());
		ActivityController<MyBankCardActivity> myCards = launch(MyBankCardActivity.class, cards);
		MyBankCardActivity my = myCards.get();
		// The non-empty section goes away only once the empty card list has been answered;
		// clicking earlier could act on the wrong layout.
		waitUntil(() -> my.findViewById(R.id.ll_mybank_notempty).getVisibility() == View.GONE); // both show until the answer
		click(my, R.id.ll_mybankcard_addcard);
		// nextStarted takes the intent the click started, and start launches that activity, so the
		// flow continues as the app would run it.
		AddBankCardUserInfoActivity info = start(AddBankCardUserInfoActivity.class, nextStarted(my));
		// The real name is shown masked after its first character.
		assertEquals("测*", text(info, R.id.ce_really_name));

		click(info, R.id.btn_next);
		assertEquals("银行卡卡号不能为空", dialogText());
		type(info, R.id.ce_bank_num, "6222020200007654321");
		click(info, R.id.btn_next);
		AddBankCardActivity add = start(AddBankCardActivity.class, nextStarted(info));
		// The bank is filled in from the card number the server recognises.
		assertEquals("工商银行", text(add, R.id.tv_card_type));

		click(add, R.id.rel_open_provice);
		View pop = latestPopup().getContentView();
		((WheelView) pop.findViewById(R.id.popup_address_province)).setCurrentItem(18); // 11 北京市 … 43 湖南省, 44 广东省
		((WheelView) pop.findViewById(R.id.popup_address_city)).setCurrentItem(2); // 4401 广州市, 4402 韶关市, 4403 深圳市
		pop.findViewById(R.id.popup_address_ok).performClick();
		assertEquals("广东省 深圳市", text(add, R.id.tv_open_provice));

		click(add, R.id.rel_open_branch);
		Intent pick = nextStarted(add);
		SelectBranchBankActivity branches = start(SelectBranchBankActivity.class, pick);
		ListView list = (ListView) branches.findViewById(R.id.lv_branch_bank);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		assertTrue(branches.isFinishing());
		// The branch screen's result is handed to the add screen as the answer to its own pick
		// request, as onActivityResult would receive it.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(branches).getResultIntent());
		assertEquals("工商银行", text(add, R.id.ce_open_branch)); // the pick fills the field that is sent

		// A ten-digit number fails the phone check before anything is sent.
		type(add, R.id.ce_reserved_phone, "1380013800");
		click(add, R.id.btn_submit);
		assertEquals("请输入正确手机号码", dialogText());
		type(add, R.id.ce_reserved_phone, mobile);
		click(add, R.id.btn_submit);
		waitUntil(add::isFinishing);

		// Pausing and resuming the card page makes it load again, which is how the new card
		// appears without restarting it.
		myCards.pause().resume();
		waitUntil(() -> my.findViewById(R.id.ll_mybank_empty).getVisibility() == View.GONE);
		assertEquals("工商银行", text(my, R.id.tv_mybankcard_bankname));
		// Only the last four digits of 6222020200007654321 are shown: "4321".
		assertEquals("4321", text(my, R.id.tv_mybankcard_cardid));
		// The branch stored by the server is the value the pick put in the field.
		assertEquals("工商银行", cards(BaseApplication.mUser.getId()).get(0).get("branch"));
	}

	/** A card the stand-in does not know: the bank comes from the card-type wheel, then each field is asked for in turn. */
	@Test
	public void addCardChecksAndBankPickedFromTheList() {
		User u = newUser(true, false, null);
		logIn(u.mobile);
		AddBankCardUserInfoActivity info = start(AddBankCardUserInfoActivity.class,
				new Intent().putExtra("realname", "测试").putExtra("cardid", "110101199001011111"));
		type(info, R.id.ce_bank_num, "6200001234567890");
		click(info, R.id.btn_next);
		AddBankCardActivity add = start(AddBankCardActivity.class, nextStarted(info));
		// For a number the server does not recognise, no card info is passed on, so the card type
		// stays unset.
		assertEquals(null, add.getIntent().getSerializableExtra("creditCardInfo"));

		click(add, R.id.btn_submit);
		assertEquals("请选择卡片类型", dialogText());
		// the wheel shows the banks the screen's own request has brought so far: open it again until they are there
		waitUntil(() -> {
			click(add, R.id.ll_cardtype);
			WheelView banks = (WheelView) latestPopup().getContentView().findViewById(R.id.popup_card_type_wheel);
			banks.setCurrentItem(5);
			return banks.getCurrentItem() == 5;
		});
		latestPopup().getContentView().findViewById(R.id.popup_card_type_ok).performClick();
		assertEquals("招商银行", text(add, R.id.tv_card_type));
		// The limit text follows the bank that was picked.
		assertTrue(text(add, R.id.tv_recharge_alert).startsWith("充值限额:单笔最高50000元"));

		click(add, R.id.btn_submit);
		assertEquals("请选择开户省市", dialogText());
		click(add, R.id.rel_open_provice);
		// Confirming without moving the wheels keeps their first entries, which the server stores
		// as province_id "11".
		latestPopup().getContentView().findViewById(R.id.popup_address_ok).performClick();
		assertEquals("北京市 市辖区", text(add, R.id.tv_open_provice));
		click(add, R.id.btn_submit);
		assertEquals("请选择开户支行", dialogText());
		type(add, R.id.ce_open_branch, "北京西单支行");
		click(add, R.id.btn_submit);
		assertEquals("请输入手机号码", dialogText());
		type(add, R.id.ce_reserved_phone, u.mobile);
		click(add, R.id.btn_submit);
		waitUntil(add::isFinishing);

		Map<String, Object> card = cards(u.id).get(0);
		assertEquals("招商银行", card.get("bank_name"));
		assertEquals("北京西单支行", card.get("branch"));
		assertEquals("11", card.get("province_id"));
	}

	// ------------------------------------------------------------------ recharge

	@Test
	public void rechargeThroughThePaymentPage() {
		String mobile = newUser(true, true, null).mobile;
		logIn(mobile);

		RechargeActivity recharge = start(RechargeActivity.class, rechargeOffer());
		// The balance before recharge comes from the screen's own account request, so it is
		// awaited.
		waitUntil(() -> text(recharge, R.id.tv_account_recharge_before).equals("0.00"));
		waitUntil(() -> "工商银行".equals(text(recharge, R.id.tv_recharge_bankname))); // its own request
		click(recharge, R.id.btn_recharge_ensure);
		// The refusal shows as a toast that may arrive later, so the test waits until one exists
		// before reading it.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("金额不能为空", toastText());

		type(recharge, R.id.et_recharge_money, "500");
		// The after-balance is worked out as the amount is typed: 0.00 + 500 = 500.00.
		assertEquals("500.00", text(recharge, R.id.tv_account_recharge_after));
		click(recharge, R.id.btn_recharge_ensure);
		// The intent is kept so the payment page's result can later be delivered to the recharge
		// screen for this request.
		Intent pay = nextStarted(recharge);
		WebActivity web = start(WebActivity.class, pay);
		WebView page = (WebView) web.findViewById(R.id.re_charge_web);
		waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("充值成功：500.00 元"));
		// The server credits the balance when it builds the payment page, before the page's script
		// would run.
		assertEquals("500.00", StubServer.balanceOf(mobile));

		// the page's script goes on to the address its form names; the WebView here runs no script
		Matcher next = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
		assertTrue(next.find());
		// Calling the client's onPageFinished with that address makes the screen react as if the
		// page had moved there; it then finishes with result code 1.
		shadowOf(page).getWebViewClient().onPageFinished(page, next.group(1));
		assertTrue(web.isFinishing());
		assertEquals(1, shadowOf(web).getResultCode());

		// Feeding result 1 back to the recharge screen makes it start the success screen.
		shadowOf(recharge).receiveResult(pay, 1, shadowOf(web).getResultIntent());
		RechargeSuccessActivity success = start(RechargeSuccessActivity.class, nextStarted(recharge));
		assertEquals("500.00元", text(success, R.id.tv_recharge_success_money));
		waitUntil(() -> text(success, R.id.tv_recharge_bankname).equals("工商银行"));
	}

	/** A literal 0 is refused before the payment page; each money screen's "常见问题" opens its own questions. */
	@Test
	public void rechargeZeroAndCommonProblems() {
		logIn(newUser(true, true, null).mobile);
		RechargeActivity recharge = start(RechargeActivity.class, null);
		waitUntil(() -> text(recharge, R.id.tv_account_recharge_before).equals("0.00"));
		type(recharge, R.id.et_recharge_money, "0");
		click(recharge, R.id.btn_recharge_ensure);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("金额不能为零", toastText());
		// A zero amount starts no activity, so the payment page is never reached.
		assertEquals(null, shadowOf(recharge).getNextStartedActivity());
		// whole yuan only: the field takes no decimal point
		EditText money = recharge.findViewById(R.id.et_recharge_money);
		money.setText("88");
		// With the cursor at the end, key events append: the period is dropped and the 8 is added,
		// giving "888".
		money.setSelection(2);
		money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
		money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
		assertEquals("888", text(recharge, R.id.et_recharge_money));

		click(recharge, R.id.tv_recharge_problem);
		ExpandableListView rechargeFaq = (ExpandableListView) start(CommonProblemsActivity.class, nextStarted(recharge))
				.findViewById(R.id.expand_listview);
		// The recharge questions have three groups, and the first group's title is checked
		// directly.
		assertEquals(3, rechargeFaq.getExpandableListAdapter().getGroupCount());
		assertEquals("充值收费吗?", rechargeFaq.getExpandableListAdapter().getGroup(0));

		WithdrawalActivity withdraw = start(WithdrawalActivity.class, null);
		tap(withdraw, R.id.tv_common_problem);
		ExpandableListView withdrawFaq = (ExpandableListView) start(CommonProblemsActivity.class, nextStarted(withdraw))
				.findViewById(R.id.expand_listview);
		ExpandableListAdapter faq = withdrawFaq.getExpandableListAdapter();
		assertEquals(withdraw.getString(R.string.withdrawal_problem_03), faq.getGroup(2));
		// Passing null as convertView builds a fresh child view for group 2, row 0, so its text
		// can be read without expanding the group.
		View answer = faq.getChildView(2, 0, true, null, withdrawFaq);
		String text = ((TextView) answer.findViewById(R.id.tv_expandable_child)).getText().toString();
		assertTrue(text, text.contains("100元"));
	}

	// ------------------------------------------------------------------ withdraw

	@Test
	public void withdrawWithAnSmsCode() {
		// The user starts with 1000 in the account, as the displayed 1000.00 confirms.
		String mobile = newUser(true, true, "1000").mobile;
		logIn(mobile);

		WithdrawalActivity withdraw = start(WithdrawalActivity.class, null);
		waitUntil(() -> text(withdraw, R.id.tv_bank_name).equals("工商银行"));
		waitUntil(() -> "1000.00".equals(text(withdraw, R.id.tv_account_balance))); // its own request
		type(withdraw, R.id.ce_withdrawal_money, "50");
		tap(withdraw, R.id.btn_submit);
		// 50 is below the 100 minimum, so the dialog refuses before any code is checked.
		assertEquals("最低提现金额为100元", dialogText());

		tap(withdraw, R.id.rel_send_code);
		// Both the server's recorded code and the toast must be there before the code is typed.
		waitUntil(() -> StubServer.lastSmsCode(mobile) != null && ShadowToast.getLatestToast() != null);
		assertEquals("验证码获取成功~", toastText());
		type(withdraw, R.id.ce_withdrawal_money, "200");
		type(withdraw, R.id.ce_send_code, StubServer.lastSmsCode(mobile));
		tap(withdraw, R.id.btn_submit);
		WithdrawalSuccessActivity success = start(WithdrawalSuccessActivity.class, nextStarted(withdraw));
		assertTrue(withdraw.isFinishing());
		waitUntil(() -> text(success, R.id.tv_withdrawal_amount).equals("提现金额:  200元"));
		assertEquals("工商银行", text(success, R.id.tv_bank_name));
		// The server deducts the withdrawal at once: 1000.00 − 200 = 800.00.
		assertEquals("800.00", StubServer.balanceOf(mobile));
	}

	/** The checks before a withdrawal is sent, and the stand-in's answers the screen turns into messages. */
	@Test
	public void withdrawRules() {
		String mobile = newUser(true, true, "150").mobile;
		logIn(mobile);
		WithdrawalActivity withdraw = start(WithdrawalActivity.class, null);
		waitUntil(() -> text(withdraw, R.id.tv_bank_name).equals("工商银行"));

		tap(withdraw, R.id.btn_submit);
		assertEquals("请输入提现金额", dialogText());
		// A lone point and a third decimal place are both rejected as malformed; 100.25 passes the
		// format check and is stopped only for the missing code.
		type(withdraw, R.id.ce_withdrawal_money, ".");
		tap(withdraw, R.id.btn_submit);
		assertEquals("请输入正确的提现金额", dialogText());
		type(withdraw, R.id.ce_withdrawal_money, "100.255");
		tap(withdraw, R.id.btn_submit);
		assertEquals("请输入正确的提现金额", dialogText());
		type(withdraw, R.id.ce_withdrawal_money, "100.25");
		tap(withdraw, R.id.btn_submit);
		assertEquals("请输入短信验证码", dialogText());

		tap(withdraw, R.id.rel_send_code);
		String code = smsCode(mobile);
		// The typed code is chosen to differ from the real one, so the server is sure to answer
		// with a wrong-code error.
		type(withdraw, R.id.ce_send_code, code.equals("000000") ? "000001" : "000000");
		tap(withdraw, R.id.btn_submit);
		waitUntil(() -> "短信验证码错误".equals(dialogText()));
		// 200 is more than the 150 balance, so a correct code still gets the insufficient-balance
		// answer and the balance stays 150.00.
		type(withdraw, R.id.ce_withdrawal_money, "200");
		type(withdraw, R.id.ce_send_code, code);
		tap(withdraw, R.id.btn_submit);
		waitUntil(() -> "账户余额不足".equals(dialogText()));
		assertEquals("150.00", StubServer.balanceOf(mobile));
	}

	// ------------------------------------------------------------------ coupons

	@Test
	public void couponsListDetailAndUse() {
		logIn(newUser(false, false, null).mobile);

		CouponListActivity coupons = start(CouponListActivity.class, null);
		ListView unused = (ListView) fragment(coupons, CouponFragment.class).getView().findViewById(R.id.lv_list);
		waitUntil(() -> unused.getAdapter() != null);
		// The row is built from the adapter with a null convertView, so it can be checked whether
		// or not the list has laid it out.
		View row = unused.getAdapter().getView(0, null, unused);
		assertEquals("1%加息券", ((TextView) row.findViewById(R.id.coupon_title)).getText().toString());
		assertEquals("+1.00%", ((TextView) row.findViewById(R.id.coupon_apr)).getText().toString());
		assertEquals("未使用", ((TextView) row.findViewById(R.id.coupon_state)).getText().toString());
		itemClick(unused, 0);
		CouponActivity coupon = start(CouponActivity.class, nextStarted(coupons));
		assertEquals("立即使用", text(coupon, R.id.tv_use));

		click(coupon, R.id.rel_coupon_detail);
		CouponDetailActivity detail = start(CouponDetailActivity.class, nextStarted(coupon));
		assertEquals("1.使用本加息券可提升投资年化1.0%", text(detail, R.id.tv_coupon_introduce));
		assertEquals("400-000-0000", text(detail, R.id.tv_service_hotline));
		click(coupon, R.id.tv_use);
		// The use button leads to FinancialActivity, with position "1" as the only extra this test
		// checks.
		Intent invest = nextStarted(coupon, FinancialActivity.class);
		assertEquals("1", invest.getStringExtra("position"));

		// the expired tab: the stand-in has none, so the empty view shows
		click(coupons, R.id.tex_tab3);
		// The second fragment's view exists only after the tab switch, so both its presence and
		// the visible error view are polled together.
		waitUntil(() -> fragment(coupons, CouponFragment2.class).getView() != null
				&& fragment(coupons, CouponFragment2.class).getView().findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
		// The third tab's underline shows that this tab is the one selected.
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.iv_line_03).getVisibility());
	}

	// ------------------------------------------------------------------ red envelopes

	@Test
	public void redEnvelopesAndTheirRules() {
		logIn(newUser(false, false, null).mobile);

		RedEnvelopeActivity red = start(RedEnvelopeActivity.class, null);
		ListView list = (ListView) red.findViewById(R.id.fl_lv_redenvelope_list);
		waitUntil(() -> list.getAdapter() != null);
		// The activity amount comes from a separate request of the screen, so it is awaited apart
		// from the list.
		waitUntil(() -> "0.00元".equals(text(red, R.id.fl_tv_redenvelope_active))); // its own request
		assertEquals("50.00元", text(red, R.id.fl_tv_redenvelope_newplayer));
		// The cash figure is formatted with one decimal, unlike the other amounts.
		assertEquals("0.0元", text(red, R.id.fl_tv_RedEnvelope_cash));
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("新手注册红包", ((TextView) row.findViewById(R.id.tv_1_item_redenvelope)).getText().toString());
		assertEquals("50.00元", ((TextView) row.findViewById(R.id.tv_3_item_redenvelope)).getText().toString());

		red.getRightTV().performClick();
		Dialog rules = ShadowDialog.getLatestDialog();
		TextView content = (TextView) rules.findViewById(R.id.dialog_redbag_rule_tv_content);
		assertEquals(BaseApplication.Config.getBeginner_gift_guide(), content.getText().toString());
		// Switching tabs in the rules dialog swaps the text view's content for the activity guide
		// from Config.
		rules.findViewById(R.id.dialog_redbag_rule_tv_2).performClick();
		assertEquals(BaseApplication.Config.getActivity_gift_guide(), content.getText().toString());
		rules.findViewById(R.id.dialog_redbag_rule_tv_btn).performClick();
		// The dialog's button closes it.
		assertTrue(!rules.isShowing());
	}

	// ------------------------------------------------------------------ statements

	/** Each filter asks the stand-in for its group of record type codes; the details screen follows the group. */
	@Test
	public void statementsFilteredByTypeWithTheirDetails() {
		User u = newUser(true, true, "1000");
		// The test invests 300 and withdraws 200 on the server, so with the starting 1000 the user
		// has three records.
		api("publish.buyRetail", "userid", u.id, "nid", "sb0002", "account", "300");
		withdrawn(u, "200");
		logIn(u.mobile);

		AccountParticularsActivity records = start(AccountParticularsActivity.class, null);
		PullToRefreshListView pull = (PullToRefreshListView) records.findViewById(R.id.account_particulars_listview);
		ListView list = pull.getRefreshableView();
		waitUntil(() -> rows(list) == 3);
		// The withdrawal, made last, is row 0, and row 2 shows 1,000.00元 with a grouping
		// separator.
		assertEquals("提现", rowText(list, 0, R.id.account_details_tv_state));
		assertEquals("1,000.00元", rowText(list, 2, R.id.account_details_tv_money));

		// Each entry is the filter label, the flag the details screen is opened with, and the
		// state the details should show.
		String[][] groups = { { "充值", "2", "充值成功" }, { "提现", "1", "提现中" }, { "投资记录", "3", "购买散标" } };
		for (String[] g : groups) {
			filter(records, g[0]);
			assertEquals("交易记录(" + g[0] + ")", text(records, R.id.tv_order_state));
			// Only one record matches each filter, so one row whose state equals the label means
			// the filtered answer has arrived.
			waitUntil(() -> rows(list) == 1 && g[0].equals(rowText(list, 0, R.id.account_details_tv_state)));
			itemClick(list, 1); // row 0 is the pull-down header
			Intent open = nextStarted(records, AccountParticularsDetailsActivity.class);
			assertEquals(g[1], open.getStringExtra("flag"));
			AccountParticularsDetailsActivity detail = start(AccountParticularsDetailsActivity.class, open);
			waitUntil(() -> text(detail, R.id.tv_trade_state).equals(g[2]));
			// The details screen lays out different fields for each group, so each group checks
			// its own field.
			if (g[0].equals("充值")) {
				assertEquals("快捷支付", text(detail, R.id.account_record_details_tv_3));
				assertTrue(text(detail, R.id.account_record_details_tv_2).startsWith("工商银行 "));
			} else if (g[0].equals("提现")) {
				assertEquals("提现到", text(detail, R.id.account_record_details_tv_2_text));
			} else {
				assertEquals("投资冻结", text(detail, R.id.account_record_details_tv_content)); // the remark comes first
				assertEquals("购买散标", text(detail, R.id.account_record_details_tv_1)); // the type by its name
			}
		}

		// no interest came back yet: the list gives way to the empty view
		filter(records, "回收利息");
		// With no matching records, the whole pull list is hidden in favour of the empty view, and
		// the adapter count is zero.
		waitUntil(() -> pull.getVisibility() == View.GONE);
		assertEquals(0, rows(list));

		filter(records, "全部");
		// Going back to all records shows the list again with all three rows.
		waitUntil(() -> rows(list) == 3);
		assertEquals(View.VISIBLE, pull.getVisibility());
	}

	// ------------------------------------------------------------------ totals

	@Test
	public void totalAssetsAndRevenueCharts() throws Exception {
		User u = newUser(true, true, "1000");
		api("publish.buyRetail", "userid", u.id, "nid", "sb0002", "account", "200");
		// Setup: 200 invested and 100 withdrawn but still pending out of 1000, leaving 700
		// available.
		withdrawn(u, "100"); // still pending: 冻结
		logIn(u.mobile);

		TotalInfoActivity total = totals();
		View assets = fragment(total, TotalAssetsFragment.class).getView();
		PieChart chart = (PieChart) assets.findViewById(R.id.spread_line_chart);
		// slices: 百赚/白拿, 赢计划, 银票, 散标, 可用余额, 冻结 — in percent of 1000.00
		assertEquals("[0.0, 0.0, 0.0, 20.0, 70.0, 10.0]", slices(chart));
		assertTrue(chart.getCenterText().toString().startsWith("资产总额\n1000.00\n"));
		assertEquals("200.00元", ((TextView) assets.findViewById(R.id.tv_sanbiao)).getText().toString());
		assertEquals("700.00元", ((TextView) assets.findViewById(R.id.tv_balance)).getText().toString());
		assertEquals("100.00元", ((TextView) assets.findViewById(R.id.tv_lockaccount)).getText().toString());
		// nothing has paid back yet: one whole grey ring
		PieChart revenue = (PieChart) revenue(total).findViewById(R.id.spread_line_chart);
		// A single 100.0 slice is the whole ring, drawn when no revenue has been received yet.
		assertEquals("[100.0]", slices(revenue));
		assertEquals("累计收益\n0.00\n单位：元", revenue.getCenterText().toString());
		assertEquals("总收益", ((TextView) total.findViewById(R.id.tv_title)).getText().toString());
		// leaving the totals before the revenue page has its answer (a server that hangs up only then)
		Intent again = totalsIntent();
		// Inside whileServerHolds the revenue request is sent and the screen is destroyed while
		// the request is still unanswered, so the late answer reaches a closed screen.
		whileServerHolds(() -> {
			ActivityController<TotalInfoActivity> left = launch(TotalInfoActivity.class, again);
			fragment(left.get(), TotalAssetsFragment.class).getView().findViewById(R.id.total_right).performClick();
			idle();
			left.pause().stop().destroy();
		});
		// settle lets that held answer arrive and its callbacks run before the next login.
		settle(1000);

		// the demo user's investments are months old: the periods paid so far are its revenue
		logIn("13800000000", "test1234");
		View earned = revenue(totals());
		// 赢计划 5000 at 10% + 1% for 12 months, 3 of 12 monthly periods paid: 3 × 45.83; 散标 3000 at 10.2% for 6, 2 paid: 2 × 25.50
		assertEquals("累计收益\n188.49\n单位：元", ((PieChart) earned.findViewById(R.id.spread_line_chart)).getCenterText().toString());
		assertEquals("137.49元", ((TextView) earned.findViewById(R.id.tv_winplan)).getText().toString());
		assertEquals("51.00元", ((TextView) earned.findViewById(R.id.tv_sanbiao)).getText().toString());
	}

	/** HomePage3's iv_go_total: the totals screen with what its person.UserInfo request answered. */
	static TotalInfoActivity totals() {
		// The intent is built from a fresh totals request made at call time, so it reflects the
		// server state right then.
		return start(TotalInfoActivity.class, totalsIntent());
	}

	static Intent totalsIntent() {
		TotalAssetsEntity ask = new TotalAssetsEntity();
		ask.setUserid(BaseApplication.mUser.getId());
		ask.setType_id("1,2");
		// answer runs RequestTotal with the handler and returns its response entity, whose data
		// fills the intent's extras.
		TotalResponseData totals = ((TotalResponseEntity) answer(h -> new RequestTotal(h, ask))).getData();
		// The extras carry the earn and wait lists, the account total and the frozen amount, which
		// the fragments read instead of asking the server themselves.
		return new Intent(BaseApplication.mContext, TotalInfoActivity.class)
				.putExtra("earnData", totals.earnlist).putExtra("totalData", totals.waitlist).putExtra("account", totals.account)
				.putExtra("lock_account", totals.lock_account);
	}

	/** The totals screen's right arrow: the revenue page, once its own request has answered. */
	static View revenue(TotalInfoActivity total) {
		fragment(total, TotalAssetsFragment.class).getView().findViewById(R.id.total_right).performClick();
		// The test waits until any fragment is a TotalRevenueFragment with a view whose chart
		// already has data, meaning its own request has answered.
		waitUntil(() -> total.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TotalRevenueFragment
				&& f.getView() != null && ((PieChart) f.getView().findViewById(R.id.spread_line_chart)).getData() != null));
		return fragment(total, TotalRevenueFragment.class).getView();
	}

	// ------------------------------------------------------------------ helpers

	/** "Go" in the recharge offer the invest dialogs show (RechargeDailog): the screen it leads to. */
	static Intent rechargeOffer() {
		// A bare Activity hosts the dialog, so the started intent can be read from it.
		Activity host = start(Activity.class, null);
		new RechargeDailog(host).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_idcertification_go).performClick();
		return nextStarted(host);
	}

	/** A withdrawal made on the stand-in for the user (SMS code, then Fund.WithDraw). */
	static void withdrawn(User u, String amount) {
		api("Account.SendSms", "userid", u.id, "mobile", u.mobile, "type", "5011");
		// The code sent just before is read back from the server and passed as vericode, so the
		// withdrawal is accepted.
		api("Fund.WithDraw", "userid", u.id, "account", amount, "card_id", u.card, "vericode", StubServer.lastSmsCode(u.mobile));
	}

	/** Picks a label in the statements' filter popup. */
	static void filter(AccountParticularsActivity records, String label) {
		click(records, R.id.rel_order_state);
		ListView pop = (ListView) latestPopup().getContentView()
				.findViewById(R.id.pop_listview);
		// Popup entries are compared with the label in order, and the first match is clicked.
		for (int i = 0; i < pop.getAdapter().getCount(); i++)
			if (label.equals(pop.getAdapter().getItem(i))) {
				itemClick(pop, i);
				return;
			}
		// If no entry matches, the test fails with the missing label rather than clicking nothing.
		throw new AssertionError("no filter " + label);
	}

	/** Rows of a pull-to-refresh list, without its header. */
	static int rows(ListView list) {
		// A list with no adapter yet counts as zero rows; otherwise the header wrapper is
		// unwrapped so the pull-down header is not counted.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static String rowText(ListView list, int row, int id) {
		// Rows are read from the wrapped adapter, so the row index skips the header that itemClick
		// must count.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return ((TextView) rows.getView(row, null, list).findViewById(id)).getText().toString();
	}

	static String slices(PieChart chart) {
		List<Float> values = new ArrayList<>();
		// Y values are collected in data-set order, so the string lists slices in the order the
		// chart draws them, for example "[100.0]" for a single ring.
		for (Entry e : chart.getData().getDataSet().getYVals())
			values.add(e.getVal());
		return values.toString();
	}
}
