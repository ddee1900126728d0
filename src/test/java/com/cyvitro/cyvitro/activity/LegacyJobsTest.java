/*
 * Drives the app's older screens, fragments and dialogs under Robolectric against StubServer, and
 * checks what they show against what the server's api returns. Each test builds its data through
 * api calls, logs a user in, opens a screen with the extras its callers would pass, then follows
 * clicks from screen to screen with nextStarted and start. The helpers read list rows straight
 * from the adapter, call a WebView page's JavaScript bridge by reflection, host a fragment in a
 * bare activity and fetch a dialog fragment's view. Screens load their data asynchronously, so
 * most checks go through waitUntil on a condition rather than asserting at once.
 */
package com.cyvitro.cyvitro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.BackgroundSleepShadow;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.ConllectFragment2;
import com.cyvitro.cyvitro.fragment.H1_Fragment_1;
import com.cyvitro.cyvitro.fragment.H1_Fragment_2;
import com.cyvitro.cyvitro.fragment.H1_Fragment_3;
import com.cyvitro.cyvitro.model.BainaInfo;
import com.cyvitro.cyvitro.model.ImageInfo;
import com.cyvitro.cyvitro.view.dialog.AppEnableDialog;
import com.cyvitro.cyvitro.view.dialog.ChangeGestureDialog;
import com.cyvitro.cyvitro.view.dialog.InvestPromptDailog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The old screens of the first commit (activity/, fragment/ and the flactivity screens nothing opens). */
public class LegacyJobsTest extends StubServerTest {

	/** A verified user who put 50 into the 散标 sb0001 and 10 into the 赢计划 wind030 (天天赢30天). */
	static User investor() {
		// The two purchases total 50 + 10 = 60, which is the "60.00" the collection screen is
		// later expected to show as owed.
		User u = newUser(true, true, "2000");
		api("publish.buyRetail", "userid", u.id, "nid", "sb0001", "account", "50");
		api("Win.buyRetail", "userid", u.id, "win_nid", "wind030", "account", "10");
		return u;
	}

	/** The shown data rows' views of a list (headers and footers left out). */
	static List<View> rows(ListView lv) {
		// An empty list comes back when the adapter is not set yet, so callers polling with
		// isEmpty simply keep waiting.
		List<View> l = new ArrayList<>();
		ListAdapter ad = lv.getAdapter();
		if (ad == null) return l;
		// Adapter positions count headers first, so data rows run from the header count up to
		// count minus footers. With 1 header, 2 footers and 10 items that is positions 1 to 7,
		// seven rows. Passing null as convertView asks the adapter for a fresh view each time, so
		// each call builds new views rather than reading the ones on screen.
		for (int i = lv.getHeaderViewsCount(); i < ad.getCount() - lv.getFooterViewsCount(); i++)
			l.add(ad.getView(i, null, lv));
		return l;
	}

	/** Clicks a data row as a user would: the row's own click listener, else the list's item click. */
	static void clickRow(ListView lv, int index) {
		// index counts data rows only, so the header count is added to reach the adapter position;
		// index 0 under one header is position 1.
		int pos = lv.getHeaderViewsCount() + index;
		View v = lv.getAdapter().getView(pos, null, lv);
		// Some rows set their own OnClickListener and ignore the list's item click, so the row's
		// listener is preferred when it has one.
		if (v.hasOnClickListeners()) v.performClick();
		else lv.performItemClick(v, pos, lv.getAdapter().getItemId(pos));
		idle();
	}

	/** The first list in the screen (pages of a pager included) that shows data rows. */
	static ListView listWithRows(Activity a) {
		// A one-element array because a lambda can only capture effectively final locals; the
		// condition stores the list it finds, so the value is set once waitUntil stops polling.
		final ListView[] found = new ListView[1];
		// The search starts at the decor view so lists inside fragments and pager pages are found
		// too.
		waitUntil(() -> (found[0] = find(a.getWindow().getDecorView())) != null);
		return found[0];
	}

	private static ListView find(View v) {
		// A ListView with no data rows yet is not taken; since ListView is a ViewGroup the search
		// then goes on into its children.
		if (v instanceof ListView && !rows((ListView) v).isEmpty()) return (ListView) v;
		// Depth-first, children in order, so the first matching list in layout order wins.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		return null;
	}

	// 待收 (the old collection screens): the months the user's investments pay back, and one month's entries
	@Test
	@SuppressWarnings("unchecked")
	public void collectionsShowWhatTheUserIsOwed() {
		// reviewInvestments moves both purchases into the earning state; without it they would not
		// count as owed.
		User u = investor();
		StubServer.reviewInvestments(u.mobile); // both start earning (收益中)
		logIn(u.mobile);
		Map<String, Object> owed = api("person.getnewUserRecentInterest", "userid", u.id);
		// The month checked later is the first key the returned map iterates, taken from the same
		// api the screen uses.
		String month = ((Map<String, Object>) owed.get("recentinterestlist")).keySet().iterator().next();

		ConllectActivity a = open(ConllectActivity.class, null);
		// Both the header total and the amount are waited for because they fill in separately;
		// asserting after only one could read empty text.
		waitUntil(() -> text(a, R.id.tv_f_conllect_1).startsWith("总计") && !text(a, R.id.tv_conllect_4).isEmpty());
		assertEquals("60.00", text(a, R.id.tv_conllect_4));
		assertEquals("总计：" + owed.get("total"), text(a, R.id.tv_f_conllect_1));
		View wins = null; // the 赢计划 tab: the plans that earn
		// The earning-plans tab is found by fragment type among the support fragments; its view
		// holds the plans list.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof ConllectFragment2) wins = f.getView();
		ListView winList = wins.findViewById(R.id.lv_f2_conllect_1);
		waitUntil(() -> !rows(winList).isEmpty());
		// The tab's total must equal sy_account_all from the order records of type 9 with status
		// 2.
		assertEquals("总计：" + api("person.getRecordOrder", "userid", u.id, "type", "9", "status", "2").get("sy_account_all"),
				text(wins, R.id.tv_f2_conllect_1));
		assertEquals("天天赢30天-0001", text(rows(winList).get(0), R.id.tv_1_item_conllect_winplan));
		View first = rows((ListView) a.findViewById(R.id.lv_f_conllect_1)).get(0);
		assertEquals(month, text(first, R.id.tv_1_item_conllect_1_1));

		// The month row's own text view opens the month's entries, so that view is clicked rather
		// than the row.
		first.findViewById(R.id.tv_5_item_conllect_1_1).performClick();
		ConllectPublishActivity p = start(ConllectPublishActivity.class, nextStarted(a));
		List<String> entries = new ArrayList<>();
		for (View e : rows(listWithRows(p))) {
			entries.add(text(e, R.id.tv_1_item_conllect_1_1_1) + " " + text(e, R.id.tv_5_item_conllect_1_1_1));
			// Every entry's date must begin with the chosen "yyyy-MM" month.
			assertTrue(text(e, R.id.tv_2_item_conllect_1_1_1).startsWith(month)); // that month's entries only
		}
		assertTrue(entries.toString(), entries.contains("精选散标-车贷A01 待收"));

		// the demo user's periods paid months ago fall before the window the list asks for (this month on)
		logIn("13800000000", "test1234");
		ConllectActivity demo = open(ConllectActivity.class, null);
		ListView months = demo.findViewById(R.id.lv_f_conllect_1);
		waitUntil(() -> !rows(months).isEmpty());
		// The months are compared as strings, which works because both sides use zero-padded
		// "yyyy-MM": "09" sorts before "10", so string order matches time order.
		String now = new SimpleDateFormat("yyyy-MM").format(new Date());
		for (View row : rows(months))
			assertTrue(text(row, R.id.tv_1_item_conllect_1_1).compareTo(now) >= 0);
	}

	// Records: 散标 and 赢计划 orders, their details and repayment schedules
	@Test
	public void recordsShowTheUsersOrders() {
		User u = investor();
		logIn(u.mobile);
		Bundle tab = new Bundle();
		// Page index 1 opens the list on its still-bidding tab, where the fresh purchases sit.
		tab.putInt("viewpager_pageindex", 1); // 投标中
		MyPublishListActivity pl = open(MyPublishListActivity.class, tab);
		ListView list = listWithRows(pl);
		assertEquals("投资金额：50.00元", text(rows(list).get(0), R.id.tv_2_item_mypublishlist1));
		clickRow(list, 0);
		MyPublishDetailActivity pd = start(MyPublishDetailActivity.class, nextStarted(pl));
		waitUntil(() -> !rows((ListView) pd.findViewById(R.id.lv_mypublishdetail_1)).isEmpty());
		assertEquals("精选散标-车贷A01", text(pd, R.id.tv_mypublishdetail_1));
		// The 3 periods shown must match the three repayment schedule rows counted next.
		assertEquals("3期", text(pd, R.id.tv_mypublishdetail_6));
		assertEquals(3, rows((ListView) pd.findViewById(R.id.lv_mypublishdetail_1)).size());

		MyWinplanListActivity wl = open(MyWinplanListActivity.class, tab);
		ListView wins = listWithRows(wl);
		assertEquals("天天赢30天-0001", text(rows(wins).get(0), R.id.tv_1_item_mypublishlist1));
		clickRow(wins, 0);
		MyWinplanDetailActivity wd = start(MyWinplanDetailActivity.class, nextStarted(wl));
		ListView loans = listWithRows(wd);
		// "10.00" is the 10 the investor put into the plan.
		assertEquals("10.00", text(wd, R.id.tv_mywinplandetail_2));
		// The plan's first underlying loan leads to a detail screen of the same layout, showing
		// the same loan as the direct purchase.
		clickRow(loans, 0);
		MyPublishDetailForWinplanActivity wp = start(MyPublishDetailForWinplanActivity.class, nextStarted(wd));
		waitUntil(() -> !rows((ListView) wp.findViewById(R.id.lv_mypublishdetail_1)).isEmpty());
		assertEquals("精选散标-车贷A01", text(wp, R.id.tv_mypublishdetail_1));
	}

	// Cards (old): make another card the quick-pay card, then apply to unbind the first one
	@Test
	@SuppressWarnings("unchecked")
	public void oldCardScreensSetQuickPaymentAndApplyToUnbind() {
		User u = newUser(true, true, "2000");
		// "%09d" zero-pads the random number to nine digits, so the account is always 19 digits;
		// 42 becomes "6217000000000000042".
		api("CreditCard.add", "userid", u.id, "bankid", "4", "account", "6217000000" + String.format("%09d", RND.nextInt(1000000000)));
		logIn(u.mobile);
		// The user now has two cards; the second becomes the quick-pay card and the first is later
		// unbound.
		Map<String, Object> first = cards(u.id).get(0), second = cards(u.id).get(1);

		Bundle card = new Bundle(); // as adapter/LVMyBankCardAdapter hands them on
		// Each key of the second card's record is copied under the same name into the extras the
		// screen reads.
		for (String[] k : new String[][] { { "id", "id" }, { "type", "type" }, { "bank_id", "bank_id" }, { "branch", "branch" },
				{ "account", "account" }, { "bank_name", "bank_name" } })
			card.putString(k[0], (String) second.get(k[1]));
		card.putString("userid", u.id);
		SetQuickPaymentActivity q = open(SetQuickPaymentActivity.class, card);
		// Without the agreement ticked, submitting only shows a toast and sends nothing.
		click(q, R.id.tv_submit_setquickpayment); // the agreement not ticked
		assertEquals("您未同意快捷支付协议！", toastText());
		((CheckBox) q.findViewById(R.id.cb_1_set_quickpayment)).setChecked(true);
		click(q, R.id.tv_submit_setquickpayment);
		// The screen finishes itself after a successful update, so its finishing is the sign the
		// request came back.
		waitUntil(q::isFinishing);
		assertEquals("设置完成!", toastText());
		// Quick pay moves to the second card and is cleared on the first.
		assertEquals("1", cards(u.id).get(1).get("quick"));
		assertEquals("0", cards(u.id).get(0).get("quick"));

		Bundle unbind = new Bundle();
		unbind.putString("cardname", (String) first.get("bank_name"));
		unbind.putString("number", (String) first.get("account"));
		unbind.putString("id", (String) first.get("id"));
		unbind.putString("bindnid", (String) first.get("nid"));
		unbind.putString("addtime", (String) first.get("add_time"));
		ChangeCardActivity c = open(ChangeCardActivity.class, unbind);
		// The button's listener and a null loadingDialog both mark that the screen has loaded the
		// card; clicking earlier would find no listener.
		waitUntil(() -> c.findViewById(R.id.put_sure).hasOnClickListeners() && c.loadingDialog == null);
		click(c, R.id.put_sure);
		UnbindBankCardEnsureActivity e = start(UnbindBankCardEnsureActivity.class, nextStarted(c));
		waitUntil(() -> e.loadingDialog == null);
		// substring(15) keeps what follows the fifteenth character; for a 19-digit number that is
		// the last four digits.
		assertTrue(text(e, R.id.unbind_tv_number).endsWith(((String) first.get("account")).substring(15)));
		type(e, R.id.unbind_et_ensureNumber, "6222020000000000000"); // not the card's number
		click(e, R.id.unbind_tv_submit);
		waitUntil(() -> "账号不匹配,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		// A mismatched number must stop on the client: the server still lists no unbind
		// application.
		assertTrue(((List<?>) api("CreditCard.unwrapInfo", "userid", u.id).get("adviceInfo")).isEmpty()); // nothing applied for
		type(e, R.id.unbind_et_ensureNumber, (String) first.get("account"));
		click(e, R.id.unbind_tv_submit);
		UnbindBankCard_ingActivity ing = start(UnbindBankCard_ingActivity.class, nextStarted(e));
		assertEquals("申请成功", toastText());
		assertEquals("尾号" + ((String) first.get("account")).substring(15), text(ing, R.id.unbind_tv_cardnumber));
		List<Map<String, Object>> pending = (List<Map<String, Object>>) api("CreditCard.unwrapInfo", "userid", u.id).get("adviceInfo");
		// The new application refers to the first card by its id.
		assertEquals(first.get("id"), pending.get(0).get("card_id"));

		// Opening the same card again with an application pending leads straight to the
		// in-progress screen instead of the confirmation.
		ChangeCardActivity again = open(ChangeCardActivity.class, unbind); // an application in progress shows its state
		waitUntil(() -> again.findViewById(R.id.put_sure).hasOnClickListeners() && again.loadingDialog == null);
		click(again, R.id.put_sure);
		start(UnbindBankCard_ingActivity.class, nextStarted(again));
	}

	/** Calls a method of the JavaScript bridge "app" the page of a WebView screen uses. */
	static void js(Activity a, String method, Object... args) {
		// Robolectric's WebView shadow keeps the objects added with addJavascriptInterface, so the
		// bridge can be fetched by its name.
		Object bridge = shadowOf((WebView) a.findViewById(R.id.wv_js)).getJavascriptInterface("app");
		try {
			// Every parameter is taken to be a String, so the bridge method must take exactly
			// args.length String parameters.
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, String.class);
			java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
			// setAccessible lets invoke work even when the bridge's class is not public, as
			// getMethod alone only finds the public method.
			m.setAccessible(true);
			m.invoke(bridge, args);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an AssertionError so the test fails without declaring
			// checked exceptions.
			throw new AssertionError(e);
		}
		idle();
	}

	// Old shop and money screens: the goods page sends a verified user on to the signed order page, which
	// sends him to recharge; the balance screen shows the stand-in's account and records; the picture viewer pages
	@Test
	public void oldShopAndMoneyScreens() {
		Bundle goods = new Bundle();
		goods.putString("url", ConnectionType.SHOP_URL + "/goods/detail?nid=gd0001");
		// The first user is not verified, so asking to submit an order leads to identity
		// certification with a toast instead.
		logIn(newUser(false, false, null).mobile); // not verified yet
		JSShopDetailActivity d = open(JSShopDetailActivity.class, goods);
		js(d, "showSubmitGoods", "/goods/submit?nid=gd0001");
		nextStarted(d, IdCardCertificationActivity.class);
		assertEquals("您还没有实名认证\n请先实名认证", toastText());

		User u = newUser(true, true, "2000");
		logIn(u.mobile);
		JSShopDetailActivity d2 = open(JSShopDetailActivity.class, goods);
		WebView page = d2.findViewById(R.id.wv_js);
		assertEquals(goods.getString("url"), shadowOf(page).getLastLoadedUrl());
		// A URL off the shop host must not load in the page: the last loaded URL stays the goods
		// page and an ACTION_VIEW intent is started instead.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/offer"); // a link off the shop
		assertEquals(goods.getString("url"), shadowOf(page).getLastLoadedUrl());
		assertEquals(Intent.ACTION_VIEW, nextStarted(d2).getAction());
		js(d2, "showSubmitGoods", "/goods/submit?nid=gd0001");
		JSShopSubmitActivity sub = start(JSShopSubmitActivity.class, nextStarted(d2));
		String url = shadowOf((WebView) sub.findViewById(R.id.wv_js)).getLastLoadedUrl();
		// The expected URL is rebuilt here: the user id encrypted with the key, URL-encoded as
		// parameter u, then _sign as the md5 of that path and query plus the same key.
		String signed = "/goods/submit?nid=gd0001&u=" + URLEncoder.encode(Utils.encrypt(u.id, "SHOP_SIGN_KEY_PLACEHOLDER"), StandardCharsets.UTF_8);
		assertEquals(ConnectionType.SHOP_URL + signed + "&_sign=" + Utils.md5(signed + "SHOP_SIGN_KEY_PLACEHOLDER"), url);
		js(sub, "recharge");
		nextStarted(sub, com.cyvitro.cyvitro.flactivity.RechargeActivity.class);

		AccountMoneyActivity m = open(AccountMoneyActivity.class, null);
		ListView records = m.findViewById(R.id.lv_accountmoney_1);
		waitUntil(() -> !rows(records).isEmpty());
		// The usable balance comes from a request separate from the records, so it is waited for
		// on its own.
		waitUntil(() -> "2000.00".equals(text(m, R.id.act_accountmoney_canuse))); // its own request
		assertEquals(1, rows(records).size());
		click(m, R.id.tv_accountmoney_type);
		ListView types = m.findViewById(R.id.lv_accountmoney_2);
		// Position 2 of the type list filters the records to withdrawals, which this user has none
		// of, so the list must empty.
		types.performItemClick(null, 2, 2); // 提现: none yet
		waitUntil(() -> m.loadingDialog == null && rows(records).isEmpty());
		click(m, R.id.tv_accountmoney_withdrawal);
		nextStarted(m, WithdrawalActivity.class);

		ArrayList<ImageInfo> pics = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			ImageInfo p = new ImageInfo();
			p.setFilepath("http://web.lender.example/static/borrower/" + i + ".jpg");
			pics.add(p);
		}
		Bundle show = new Bundle(); // as fragment/FragmentSanBiaoDetails_2 opens it
		show.putSerializable("imagelist", pics);
		// The index is zero-based; index 1 of three pictures shows as "2/3".
		show.putInt("index", 1);
		ShowPicActivity sp = open(ShowPicActivity.class, show);
		assertEquals("2/3", text(sp, R.id.tv_showpic));
	}

	/**
	 * Keys and values alternate, so kv must have even length; an odd one throws
	 * ArrayIndexOutOfBoundsException at the last key.
	 */
	static Bundle extras(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2)
			b.putString(kv[i], kv[i + 1]);
		return b;
	}

	/** Adds a fragment to a bare host as the old home screen did, and waits for its list to fill. */
	static ListView hosted(Fragment f) {
		// A plain FragmentActivity gives the fragment a host without any of the app's own screen
		// code.
		FragmentActivity host = start(FragmentActivity.class, null);
		// commit only schedules the transaction, so idle follows before the view tree is searched.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		idle();
		return listWithRows(host);
	}

	// The other old screens (activity/, fragment/) and the flactivity screens nothing opens: each starts from its
	// manifest entry with the extras its callers pass, after a login, and shows what the stand-in holds
	@Test
	@Config(shadows = BackgroundSleepShadow.class)
	@SuppressWarnings("unchecked")
	public void otherOldScreensStartAndShowTheStandInsData() throws Exception {
		User u = investor();
		api("haolyymall.buy", "userid", u.id, "goods_id", "gd0002", "account", "500", "period", "6");
		logIn(u.mobile);
		// The balance is read after all purchases so the withdrawal screen can be checked against
		// it.
		String balance = StubServer.balanceOf(u.mobile);

		MyBankCardActivity cards = open(MyBankCardActivity.class, null);
		waitUntil(() -> "工商银行".equals(text(cards, R.id.tv_3_my_bankcard)));
		open(AddBankCardActivity.class, extras("realname", "李四", "cardid", "110101199001011234"));
		RechargeActivity recharge = open(RechargeActivity.class, null);
		waitUntil(() -> "工商银行".equals(text(recharge, R.id.tv_recharge_2)));
		WithdrawalActivity withdraw = open(WithdrawalActivity.class, null);
		waitUntil(() -> ("账户余额（元）：" + balance).equals(text(withdraw, R.id.tv_withdrawal_1)));
		RedEnvelopeActivity red = open(RedEnvelopeActivity.class, null);
		com.cyvitro.cyvitro.flactivity.NewRedEnvelopeActivity newRed = open(com.cyvitro.cyvitro.flactivity.NewRedEnvelopeActivity.class, null);
		// Both red-envelope screens are open at once; the wait covers the new screen's amount and
		// the old screen's loading.
		waitUntil(() -> "50.00".equals(text(newRed, R.id.tv_RedEnvelope_0)) && red.loadingDialog == null);

		StoreOrderListActivity orders = open(StoreOrderListActivity.class, null);
		rows(listWithRows(orders)).get(0).findViewById(R.id.rl_item_storeorderlist_1).performClick();
		StoreOrderDetailActivity order = start(StoreOrderDetailActivity.class, nextStarted(orders));
		waitUntil(() -> "电饭煲 3L".equals(text(order, R.id.tv_storeorderdetail_3)));

		// 赢计划 detail (old) with its four tabs, and its amount dialog
		WinPlanDetailActivity win = open(WinPlanDetailActivity.class, extras("win_nid", "win0301", "status", "4"));
		waitUntil(() -> "赢计划3月期-0301".equals(text(win, R.id.sanbiao_detail_name)));
		// Each of the four tabs is clicked so each loads its part before the loading check.
		for (int b : new int[] { R.id.sanbiao_details_btn_pic, R.id.sanbiao_details_btn_FKinfo, R.id.sanbiao_details_btn_record,
				R.id.sanbiao_details_btn_basicInfo })
			click(win, b);
		waitUntil(() -> win.loadingDialog == null);
		pause();
		click(win, R.id.sanbiao_details_btn_invest);
		View amount = dialogView(win, "invest_dialog");
		waitUntil(() -> "赢计划3月期-0301".equals(text(amount, R.id.dialog_sanbiao_tv_name)));
		((TextView) amount.findViewById(R.id.dialog_sanbiao_et_money)).setText("1000");
		pause();
		amount.findViewById(R.id.dialog_sanbiao_btn_invest).performClick();
		// The invest step passes through a dialog with a "go" button before the success dialog
		// appears; both are waited for by their views.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_idcertification_go) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_idcertification_go).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sanbiao_invest_success_btn) != null);
		Map<String, Object> bought = ((List<Map<String, Object>>) api("person.getRecordOrder", "userid", u.id, "type", "9",
				"nid", "win0301").get("recordorderlist")).get(0);
		// The server records the plan order with the 1000 typed into the dialog.
		assertEquals("1000.00", bought.get("account"));
		// rebuilt (turned) on the record tab, the screen keeps its records while its own requests are still out
		Intent plan = new Intent(BaseApplication.mContext, WinPlanDetailActivity.class).putExtras(extras("win_nid", "win0301", "status", "4"));
		ActivityController<WinPlanDetailActivity> turned = launch(WinPlanDetailActivity.class, plan);
		waitUntil(() -> turned.get().loadingDialog == null && "赢计划3月期-0301".equals(text(turned.get(), R.id.sanbiao_detail_name)));
		click(turned.get(), R.id.sanbiao_details_btn_record);
		// The screen is rebuilt while its requests are held, so the record list must come from
		// kept state, not a fresh answer; it is torn down inside so nothing answers a destroyed
		// screen.
		whileServerHolds(() -> {
			turned.recreate();
			assertTrue(((ListView) turned.get().findViewById(R.id.winplan_4_lv)).getAdapter().getCount() > 0);
			turned.pause().stop().destroy();
		});

		// the old home lists
		assertEquals("精选散标-车贷A01", text(rows(hosted(H1_Fragment_1.newInstance(new Handler(Looper.getMainLooper())))).get(0),
				R.id.item_sanbiao_name));
		ListView plans = hosted(H1_Fragment_2.newInstance(new Handler(Looper.getMainLooper())));
		// More than one row is needed so the single-error check below means something.
		assertTrue(rows(plans).size() > 1);
		// every row asks for its statistics: when they fail, one error shows, not one per row
		String server = ConnectionType.SERVER_URL;
		// Port 0 picks a free port; the socket closes at the end of the try, so nothing listens
		// there and each request to the new URL fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			ConnectionType.SERVER_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/apiproxy.php";
		}
		try {
			// Building the rows again is what sends each row's statistics request; the result is
			// not needed.
			rows(plans);
			settle(1500);
		} finally {
			// The real server URL comes back in finally so later steps reach the server even if
			// settling throws.
			ConnectionType.SERVER_URL = server;
		}
		List<Dialog> errors = new ArrayList<>();
		// Only dialogs of that type still showing are counted, so one dismissed earlier does not
		// count.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof InvestPromptDailog && d.isShowing()) errors.add(d);
		assertEquals(1, errors.size());
		errors.get(0).dismiss();
		// The trial fragment is built with its constructor, unlike the other two, which use
		// newInstance.
		ListView trial = hosted(new H1_Fragment_3(BaseApplication.mContext, new Handler(Looper.getMainLooper())));
		assertEquals("新手体验标001", text(rows(trial).get(0), R.id.item_sanbiao_name));
		pause();
		rows(trial).get(0).findViewById(R.id.item_sanbiao_btn_invest).performClick();
		// The list's context is the bare host activity, whose fragment manager holds the dialog.
		View exp = dialogView((Activity) trial.getContext(), "expinvest_dialog");
		waitUntil(() -> "新手体验标001".equals(text(exp, R.id.dialog_sanbiao_tv_name)) && !text(exp, R.id.dialog_sanbiao_tv_leftAccount).isEmpty());

		// BaiNa (old chain): goods as the web page adds them, the invest type, the confirmation, the submission
		Map<String, Object> goods = (Map<String, Object>) api("Ecommerce.goodsAdd", "userid", u.id, "url_link",
				"http://item.shop.example/1", "name", "保温杯", "price", "99.00", "express", "0").get("goodsTmp");
		BainaInfo info = new BainaInfo();
		info.setNid((String) goods.get("nid"));
		info.setName("保温杯");
		Bundle type = extras("nid", (String) goods.get("nid"), "price", "99.00", "goodsFright", "0", "orderRemarks", "",
				"name", "李四", "phone", u.mobile, "addressDistrict", "北京市朝阳区", "addressDetails", "建国路1号");
		// The goods record travels both as plain string extras and as a serializable BainaInfo
		// under "goodsTmp".
		type.putSerializable("goodsTmp", info);
		com.cyvitro.cyvitro.flactivity.BaiNaInvestTypeActivity poor = open(com.cyvitro.cyvitro.flactivity.BaiNaInvestTypeActivity.class, type);
		waitUntil(() -> poor.loadingDialog == null);
		click(poor, R.id.btn_next); // 3960 to invest, 440 on the account
		assertEquals("您的账户余额不足，请充值", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
		// 440 + 4000 = 4440, enough for the 3960 the invest type needs.
		api("Fund.Recharge", "userid", u.id, "card_id", u.card, "account", "4000");
		com.cyvitro.cyvitro.flactivity.BaiNaInvestTypeActivity it = open(com.cyvitro.cyvitro.flactivity.BaiNaInvestTypeActivity.class, type);
		waitUntil(() -> it.loadingDialog == null);
		click(it, R.id.btn_next);
		com.cyvitro.cyvitro.flactivity.BaiNaEnsureInvestActivity ensure = start(com.cyvitro.cyvitro.flactivity.BaiNaEnsureInvestActivity.class, nextStarted(it));
		assertEquals("保温杯", text(ensure, R.id.tv_goods_name));
		click(ensure, R.id.btn_next);
		Intent submitting = nextStarted(ensure);
		// The first submission screen is left by back press within two seconds; settle(2500) waits
		// past that window and the unchanged 4440 shows no order went out.
		start(com.cyvitro.cyvitro.flactivity.BaiNaSubmitActivity.class, submitting).onBackPressed(); // within its two seconds
		settle(2500);
		assertEquals("4440.00", StubServer.balanceOf(u.mobile)); // no order went out
		// The same intent starts a second submission screen, which this time completes and takes
		// 4440 - 3960 = 480.
		com.cyvitro.cyvitro.flactivity.BaiNaSubmitActivity submit = start(com.cyvitro.cyvitro.flactivity.BaiNaSubmitActivity.class, submitting);
		waitUntil(() -> submit.findViewById(R.id.baina_submit_success).getVisibility() == View.VISIBLE);
		assertEquals("480.00", StubServer.balanceOf(u.mobile)); // 4440 less the 3960 invested
		open(com.cyvitro.cyvitro.flactivity.BaiNaRecorderActivity.class, null);
		api("note.buyNote", "userid", u.id, "notenid", "yp0002", "account", "100");
		Map<String, Object> note = ((List<Map<String, Object>>) api("person.getRecordOrder", "userid", u.id, "type", "11")
				.get("recordorderlist")).get(0);
		// The extras copy the fields of the user's note order record, with an empty value for
		// "pricipal_interest".
		com.cyvitro.cyvitro.flactivity.BaiNaRecorderDetailsActivity bill = open(com.cyvitro.cyvitro.flactivity.BaiNaRecorderDetailsActivity.class,
				extras("note_nid", (String) note.get("nid"), "name", (String) note.get("name"), "money", (String) note.get("account"),
						"interst_apr", (String) note.get("interest_apr"), "append_apr", (String) note.get("append_apr"),
						"date", (String) note.get("end_time"), "pricipal_interest", "", "payment_status", (String) note.get("status"),
						"period", (String) note.get("period"), "id", (String) note.get("id")));
		waitUntil(() -> bill.loadingDialog == null);
		// The expected return must be the record's income followed by "元".
		assertEquals(note.get("income") + "元", text(bill, R.id.payment_expect_return));
		assertEquals("未计息", text(bill, R.id.payment_status));

		// 赢计划 detail (older flactivity pair)
		com.cyvitro.cyvitro.flactivity.WinPalnDetailsMainActivity main = open(com.cyvitro.cyvitro.flactivity.WinPalnDetailsMainActivity.class,
				extras("win_nid", "win0601", "name", "赢计划6月期-0601"));
		waitUntil(() -> "1000元".equals(text(main, R.id.tv_minbuy)));
		click(main, R.id.rel_check_details);
		Activity details = start(com.cyvitro.cyvitro.flactivity.WinPlanDetailsActivity.class, nextStarted(main));
		assertEquals("立即投资", text(details, R.id.btn_invest));
		// The lock time must come out in "yyyy/MM/dd HH:mm:ss" form.
		waitUntil(() -> text(details, R.id.tv_winplandetails_fg1_locktime).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));

		// the dialogs nothing opens
		List<String> heard = new ArrayList<>();
		// The listener records each callback name so the order in which the dialog calls them can
		// be checked.
		new AppEnableDialog(details, "系统维护中，请稍后再试", new AppEnableDialog.OnUpdateListener() {
			public void OnUpdate() { heard.add("update"); }
			public void OnExit() { heard.add("exit"); }
			public void OnDismiss() { heard.add("dismiss"); }
		}).showDialog();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("系统维护中，请稍后再试", text(notice.getWindow().getDecorView(), R.id.tv_dialog_update_content));
		notice.findViewById(R.id.tv_dialog_update_update).performClick();
		idle();
		// The update button calls OnUpdate and then OnExit, and not OnDismiss.
		assertEquals(List.of("update", "exit"), heard);
		new ChangeGestureDialog(details, "请输入登录密码", () -> heard.add("gesture")).showDialog();
		Dialog gesture = ShadowDialog.getLatestDialog();
		((TextView) gesture.findViewById(R.id.dialog_change_gesture_et)).setText("wrong-pass");
		// A wrong password shows a toast and calls no listener, so the list stays the same.
		gesture.findViewById(R.id.dialog_change_gesture_ok).performClick();
		assertEquals("密码错误", toastText());
		assertEquals(List.of("update", "exit"), heard);
	}

	// What the old screens do with what they cannot use: a month not in "yyyy-MM", a record without its nid, a card the
	// stand-in does not know
	@Test
	public void oldScreensRejectWhatTheyCannotUse() {
		User u = newUser(true, true, "2000");
		logIn(u.mobile);
		Bundle month = new Bundle();
		month.putInt("position", 0);
		// "2027" lacks the month part of "yyyy-MM", so the screen shows a toast and finishes at
		// once.
		month.putString("time", "2027");
		ConllectPublishActivity p = open(ConllectPublishActivity.class, month);
		assertEquals("数据异常", toastText());
		assertTrue(p.isFinishing());

		// With no extras the screen has no record nid and shows an error dialog with its code
		// instead of loading.
		MyPublishDetailActivity d = open(MyPublishDetailActivity.class, null);
		assertEquals("数据异常(error 1101)", text(dialogView(d, "error_dialog"), R.id.tv_dialog_error_1));

		SetQuickPaymentActivity q = open(SetQuickPaymentActivity.class, extras("id", "999999", "userid", u.id, "account",
				"6222020200009999999", "bank_name", "工商银行", "bank_id", "1"));
		((CheckBox) q.findViewById(R.id.cb_1_set_quickpayment)).setChecked(true);
		click(q, R.id.tv_submit_setquickpayment);
		waitUntil(() -> "银行卡不存在".equals(toastText()));
		// An unknown card id gets the server's toast, and the screen stays open for another try.
		assertFalse(q.isFinishing());
	}

	/** The view of a dialog fragment a screen showed with the platform fragment manager. */
	static View dialogView(Activity a, String tag) {
		// The screen shows this dialog through the platform android.app fragment manager, not the
		// support one, so it is looked up there by tag.
		final android.app.DialogFragment[] f = new android.app.DialogFragment[1];
		// Both the fragment and its dialog must exist, since the dialog is created after the
		// fragment is added.
		waitUntil(() -> (f[0] = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag(tag)) != null && f[0].getDialog() != null);
		return f[0].getDialog().getWindow().getDecorView();
	}
}
