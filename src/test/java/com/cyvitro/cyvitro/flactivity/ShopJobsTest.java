/*
 * Tests for the 好利白拿 goods form and order screen, the 白拿 and order lists, and the shipping-address
 * screens, all run against the stub server. Most setup skips the UI: addAddress, placeOrder and
 * the real-name request build request entities for the logged-in BaseApplication.mUser and send
 * them through answer(...). The screens are then opened and read. Because of that, logIn has to
 * come before any helper that reads mUser. Screen answers arrive asynchronously, so the checks
 * either wait with waitUntil or idle the main looper before reading views. Started activities are
 * read one at a time through nextStarted or the shadow's for-result queue.
 */
package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.flfragment.HomePage2Fragment;
import com.cyvitro.cyvitro.flfragment.OrderFragment;
import com.cyvitro.cyvitro.flfragment.OrderWaitSendFragment;
import com.cyvitro.cyvitro.flfragment.StoreAllFragment;
import com.cyvitro.cyvitro.flfragment.StoreAuditFragment;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AddressBean;
import com.cyvitro.cyvitro.model.AddressDetailsRequestEntity;
import com.cyvitro.cyvitro.model.AddressListRequestEntity;
import com.cyvitro.cyvitro.model.BaiNaInvestConfirmRequestEntity;
import com.cyvitro.cyvitro.model.BainaInfoRequestEntity;
import com.cyvitro.cyvitro.model.BainaInfoResponeseEntity;
import com.cyvitro.cyvitro.model.ChecknameRequestEntity;
import com.cyvitro.cyvitro.model.RequestAddressListResponseEntity;
import com.cyvitro.cyvitro.request.RequestAddressDetails;
import com.cyvitro.cyvitro.request.RequestAddressList;
import com.cyvitro.cyvitro.request.RequestBaiNaInvestConfirm;
import com.cyvitro.cyvitro.request.RequestBainaInfo;
import com.cyvitro.cyvitro.request.RequestCheckName;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import com.joanzapata.pdfview.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.StubServer;

/** 好利白拿 order, my 白拿, my orders, shipping addresses. */
public class ShopJobsTest extends StubServerTest {

	/**
	 * Supplies the seven random digits in the ID card number that
	 * orderNeedsAgreementAddressRealNameAndBalance sends for real-name checking.
	 */
	private static final Random RND = new Random();

	// ------------------------------------------------------------------ 好利白拿 order

	@Test
	public void goodsFromALinkAreOrderedWithTheSavedAddress() {
		// logIn returns the mobile number, which is kept so the balance can be read back from the
		// stub server at the end.
		String mobile = logIn(newUser(true, true, "5000").mobile);
		// The address is saved on the server before the order screen opens, so that screen loads
		// it as the user's only address.
		addAddress("王五", "13900001111", "广东省 深圳市 南山区 科技园1栋");
		FragmentActivity home = goodsTab();
		type(home, R.id.ce_connect, "【京东】https://item.jd.com/100012.html");
		type(home, R.id.ce_specification_param, "白色 标准版");
		type(home, R.id.ce_goods_price, "49.5");
		type(home, R.id.ce_goods_freight, "1");
		// Try: no name
		click(home, R.id.btn_next);
		// The form is checked before anything is sent, so a missing name stops at a dialog.
		assertEquals("商品名称未填，请填写", dialogText());
		// The dialog is dismissed so that later dialogText calls read the next dialog and not this
		// one.
		ShadowDialog.getLatestDialog().dismiss();

		// "了解更多": four tabs, the last one opens the agreement
		click(home, R.id.baina_instructions);
		BaiNaKnowMoreActivity more = start(BaiNaKnowMoreActivity.class, nextStarted(home));
		click(more, R.id.tex_tab3);
		// Selecting the third tab shows its underline.
		assertEquals(View.VISIBLE, more.findViewById(R.id.iv_line_03).getVisibility());
		click(more, R.id.tv_baina_agreement);
		assertEquals("baina", nextStarted(more).getStringExtra("agreement"));

		type(home, R.id.ce_goods_name, "蓝牙耳机");
		click(home, R.id.btn_next);
		View popup = latestPopup().getContentView();
		assertEquals("蓝牙耳机", ((TextView) popup.findViewById(R.id.goods_name)).getText().toString());
		// One press of plus takes the quantity from 1 to 2, and the popup price becomes 2 × 49.5 =
		// 99.00, with the freight left out.
		popup.findViewById(R.id.tv_plus).performClick();
		assertEquals("2", ((TextView) popup.findViewById(R.id.goods_sum)).getText().toString());
		assertEquals("¥99.00", ((TextView) popup.findViewById(R.id.goods_price)).getText().toString());
		// Choosing no profit here is what the order screen later shows as 无收益.
		popup.findViewById(R.id.profit_no).performClick();
		popup.findViewById(R.id.btn_confirm).performClick();
		Intent next = nextStarted(home, BaiNaGoodsDistributeActivity.class);

		BaiNaGoodsDistributeActivity order = start(BaiNaGoodsDistributeActivity.class, next);
		// Address, required investment and balance each arrive from separate answers, so the test
		// waits until all three are filled.
		waitUntil(() -> !text(order, R.id.tv_address_details).isEmpty() && !text(order, R.id.tv_invest_account).isEmpty()
				&& !text(order, R.id.tv_avaliableaccount).isEmpty());
		assertEquals("王五", text(order, R.id.tv_name));
		assertEquals("广东省/深圳市/南山区/", text(order, R.id.tv_address_district));
		assertEquals("科技园1栋", text(order, R.id.tv_address_details));
		assertEquals("无收益", text(order, R.id.tv_goods_profitmethod));
		assertEquals("5,000.00元", text(order, R.id.tv_avaliableaccount));
		// the stand-in asks (2 × 49.5 + 1) / (12% × 3 / 12), rounded up
		assertEquals("3,334.00元", text(order, R.id.tv_invest_account));
		// Dragging the bar to value 5 shows 5个月, so the bar's value is the term in months, and the
		// required amount is worked out again for that term.
		drag((SeekBar) order.findViewById(R.id.sb_seekbar), 5);
		assertEquals("5个月", text(order, R.id.tv_invest_period));
		waitUntil(() -> "2,000.00元".equals(text(order, R.id.tv_invest_account))); // 100 / (12% × 5 / 12)

		// the agreement opens as a PDF
		click(order, R.id.baina_agreement);
		Intent pdf = nextStarted(order);
		assertEquals("baina", pdf.getStringExtra("agreement"));
		PdfSampleActivity agreement = start(PdfSampleActivity.class, pdf);
		PDFView view = (PDFView) agreement.findViewById(R.id.pdfView);
		// The PDF loads asynchronously, so a page count above 0 shows it opened.
		waitUntil(() -> view.getPageCount() > 0);

		click(order, R.id.btn_next);
		assertEquals("确定白拿订单?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		Intent done = nextStarted(order, BaiNaSubmitSuccessActivity.class);
		// Idling lets the order-success broadcast reach the goods form before its fields are
		// checked.
		idle();
		assertEquals("", text(home, R.id.ce_goods_name)); // the order-success broadcast cleared the form
		assertEquals("", text(home, R.id.ce_connect));
		// 5000 − 2000 = 3000.00, so the amount charged is the one worked out for the 5-month term
		// and not the 3-month default.
		assertEquals("3000.00", StubServer.balanceOf(mobile));
	}

	@Test
	public void goodsFormChecksDecimalsLoginAndQuantity() {
		// No one is logged in for the first half of this test, so the login check is reached only
		// after the price and freight checks pass.
		FragmentActivity home = goodsTab();
		type(home, R.id.ce_connect, "https://detail.tmall.com/item.htm?id=3");
		type(home, R.id.ce_goods_name, "台灯");
		type(home, R.id.ce_specification_param, "暖光");
		// at most two decimals, in the price and then in the freight
		type(home, R.id.ce_goods_price, "9.999");
		click(home, R.id.btn_next);
		assertEquals("请输入正确的商品价格", dialogText());
		type(home, R.id.ce_goods_price, "9.99");
		// The freight gets the same two-decimal rule as the price.
		type(home, R.id.ce_goods_freight, "0.125");
		click(home, R.id.btn_next);
		assertEquals("请输入正确运费价格", dialogText());
		// a complete form, but nobody logged in: the dialog leads to the login page
		type(home, R.id.ce_goods_freight, "");
		click(home, R.id.btn_next);
		assertEquals("请先登录后再白拿!", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		// Reading this start from the queue keeps the later assertNull check from seeing it.
		nextStarted(home, LoginActivity.class);

		// logged in, the quantity can be taken down to 0, which the popup refuses
		logIn(newUser(false, false, null).mobile);
		// The form still holds its values after the login, so the same button now opens the
		// quantity popup.
		click(home, R.id.btn_next);
		View popup = latestPopup().getContentView();
		assertEquals("运费:0.00元", ((TextView) popup.findViewById(R.id.goods_freight)).getText().toString());
		// One press of minus takes the default quantity of 1 down to 0.
		popup.findViewById(R.id.tv_reduce).performClick();
		assertEquals("0", ((TextView) popup.findViewById(R.id.goods_sum)).getText().toString());
		popup.findViewById(R.id.btn_confirm).performClick();
		assertEquals("商品数量有误", ShadowToast.getTextOfLatestToast());
		// Refusing the quantity only shows a toast and starts no screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Twelve presses from 0 stop at 10, so the popup caps the quantity at 10.
		for (int i = 0; i < 12; i++) {
			popup.findViewById(R.id.tv_plus).performClick();
		}
		assertEquals("10", ((TextView) popup.findViewById(R.id.goods_sum)).getText().toString());
		// 10 × 9.99 = 99.90.
		assertEquals("¥99.90", ((TextView) popup.findViewById(R.id.goods_price)).getText().toString());
	}

	@Test
	public void orderNeedsAgreementAddressRealNameAndBalance() {
		// A user with no balance, as the 0.00元 check confirms, so the order fails at each check in
		// turn: agreement, address, real name, balance.
		String mobile = logIn(newUser(false, false, null).mobile);
		// what HomePage2Fragment hands on for one piece
		Bundle goods = new Bundle();
		goods.putString("connect_url", "https://item.jd.com/300.html");
		goods.putString("name", "保温杯");
		goods.putString("params", "500ml");
		goods.putString("price", "88");
		goods.putString("profit_type", "1");
		goods.putString("goods_num", "1");
		goods.putString("goods_freight", "0");
		goods.putString("goods_price", "88");
		// The bundle is passed the way HomePage2Fragment passes it, so this screen is tested
		// without the goods form.
		BaiNaGoodsDistributeActivity order = open(BaiNaGoodsDistributeActivity.class, goods);
		waitUntil(() -> order.findViewById(R.id.line_address).getVisibility() == View.GONE); // both show until the answer
		waitUntil(() -> "0.00元".equals(text(order, R.id.tv_avaliableaccount))); // its own request

		((CheckBox) order.findViewById(R.id.cb_read)).setChecked(false);
		click(order, R.id.btn_next);
		// The agreement box is checked before the address.
		assertEquals("您还未同意协议!", dialogText());
		((CheckBox) order.findViewById(R.id.cb_read)).setChecked(true);
		click(order, R.id.btn_next);
		assertEquals("您的地址不能为空!", dialogText());

		// the empty-address panel opens the address popup; its "add" row opens the address screen
		click(order, R.id.baina_address);
		View picker = latestPopup().getContentView();
		ListView addresses = (ListView) picker.findViewById(R.id.addressmanage_listView);
		picker.findViewById(R.id.addressmanage_ll_add).performClick();
		// The add row starts the address screen for a result, so it goes to the for-result queue
		// and not the plain one.
		Intent add = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(AddressDetailActivity.class.getName(), add.getComponent().getClassName());
		// Clearing the queue makes the next nextStarted call see the screen started after this
		// point.
		shadowOf(order).clearNextStartedActivities();
		// The address is saved directly on the server, and then an OK result is delivered with the
		// same intent, as the address screen would send on saving; that makes the popup reload.
		addAddress("王五", "13900001111", "浙江省 杭州市 西湖区 文三路9号");
		shadowOf(order).receiveResult(add, Activity.RESULT_OK, null);
		waitUntil(() -> addresses.getAdapter().getCount() == 2); // the address and the "add" row
		// A short idle lets the list lay out its rows, so getChildAt(0) returns the address row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		addresses.performItemClick(addresses.getChildAt(0), 0, 0);
		waitUntil(() -> "文三路9号".equals(text(order, R.id.tv_address_details)));
		assertEquals("浙江省/杭州市/西湖区/", text(order, R.id.tv_address_district));

		// not yet real-named: sent to the ID card page
		confirmOrder(order);
		nextStarted(order, IdCardCertificationActivity.class);

		// real-named, but no money: the stand-in refuses and the app offers a recharge
		ChecknameRequestEntity name = new ChecknameRequestEntity();
		name.setType(3);
		name.setUserid(Integer.parseInt(BaseApplication.mUser.getId()));
		name.setRealname("孙七");
		// The ID number is built as 10 fixed digits + 7 random digits, zero-padded, + "1", making
		// 18 characters.
		name.setIdcard("3301061990" + String.format("%07d", RND.nextInt(10000000)) + "1");
		answer(h -> new RequestCheckName(h, name));
		confirmOrder(order);
		// The order is sent this time and refused by the server, and the refusal shows as a
		// dialog.
		waitUntil(() -> "账户余额不足".equals(dialogText()));
		// The refused order leaves the balance at 0.00.
		assertEquals("0.00", StubServer.balanceOf(mobile));
		// "去充值" without a bank card leads to binding one
		assertEquals("去充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_btn)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		nextStarted(order, MyBankCardActivity.class);
	}

	// ------------------------------------------------------------------ my 白拿

	@Test
	public void myBaiNaListsTheOrderWithItsDetails() {
		logIn(newUser(true, true, "5000").mobile);
		// The order is placed through requests before the screen opens, so the list already holds
		// it on first load.
		placeOrder("智能手表", "120.00");
		// as HomePage3's "商城"
		StoreActivity store = open(StoreActivity.class, null);
		ListView list = refreshableList(store, StoreAllFragment.class);
		// The count of 2 is the pull header plus the one order, which is why the order is row 1.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the pull header and the order
		assertEquals("智能手表", rowText(list, 1, R.id.baina_name));
		assertEquals("1200.00", rowText(list, 1, R.id.baina_amount)); // 120 / (10% × 12 / 12)
		assertEquals("审核中", rowText(list, 1, R.id.baina_state));
		ListView audit = refreshableList(store, StoreAuditFragment.class);
		// The order is still in review, so it also shows in the review tab.
		waitUntil(() -> audit.getAdapter() != null && audit.getAdapter().getCount() == 2);

		list.performItemClick(list.getChildAt(1), 1, 1);
		StoreDetailActivity detail = start(StoreDetailActivity.class, nextStarted(store));
		assertEquals("智能手表", text(detail, R.id.tv_store_info));
		assertEquals("1200.00元", text(detail, R.id.tv_invest_account));
		assertEquals("有收益 | 120.00元", text(detail, R.id.tv_earning_type));
		assertEquals("12个月", text(detail, R.id.tv_invest_limit));
		assertEquals("审核中", text(detail, R.id.tv_invest_status));
		// The due time is not set while the order is in review.
		assertEquals("- -", text(detail, R.id.tv_due_time)); // not set while in review
		click(detail, R.id.tv_store_info);
		StoreOrderDetailActivity order = start(StoreOrderDetailActivity.class, nextStarted(detail));
		assertEquals("智能手表", text(order, R.id.order_goodsname));
		// Name and phone are joined with two spaces.
		assertEquals("王五  13900001111", text(order, R.id.order_namephone));
		assertEquals("广东省 深圳市 南山区 科技园1栋", text(order, R.id.order_address));

		// 好利商城: this user has bought nothing in the mall
		click(store, R.id.tv_allstore);
		ListView choices = (ListView) latestPopup().getContentView().findViewById(R.id.pop_listview);
		// Row 1 of the popup is 好利商城, for which this user has no orders.
		choices.performItemClick(choices.getChildAt(1), 1, 1);
		assertEquals("好利商城", text(store, R.id.tv_allstore));
		waitUntil(() -> !list.isShown()); // the empty view instead
	}

	// ------------------------------------------------------------------ my orders

	@Test
	public void orderShowsInMyOrdersWithItsDetails() {
		logIn(newUser(true, true, "5000").mobile);
		placeOrder("机械键盘", "299.00");
		// as the 白拿 success page's "查看订单"
		BaiNaSubmitSuccessActivity success = open(BaiNaSubmitSuccessActivity.class, null);
		click(success, R.id.baina_submit_success_toordermanage);
		Intent next = nextStarted(success, OrderListActivity.class);
		OrderListActivity orders = start(OrderListActivity.class, next);
		ListView list = refreshableList(orders, OrderFragment.class);
		// As in the 白拿 list, a count of 2 is the header plus the order.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("机械键盘", rowText(list, 1, R.id.tv_order_name));
		assertEquals("待审核", rowText(list, 1, R.id.tv_order_status));
		ListView waiting = refreshableList(orders, OrderWaitSendFragment.class);
		waitUntil(() -> waiting.getAdapter() != null); // not yet reviewed, so nothing waits for shipping
		// A count of 1 is the header alone.
		assertEquals(1, waiting.getAdapter().getCount());

		list.performItemClick(list.getChildAt(1), 1, 1);
		OrderDetailActivity detail = start(OrderDetailActivity.class, nextStarted(orders));
		assertEquals("机械键盘", text(detail, R.id.order_goodsname));
		assertEquals("299.00元", text(detail, R.id.order_goodsprice));
		// 299 × 10 = 2,990.00, the same ratio as the 120 → 1200.00 case for a 12-month order with
		// profit.
		assertEquals("2,990.00元", text(detail, R.id.order_price));
		assertEquals("x 1", text(detail, R.id.order_goodsnumber));
		assertEquals("王五  13900001111", text(detail, R.id.order_namephone));
		assertEquals("待审核", text(detail, R.id.order_sendstate));
	}

	// ------------------------------------------------------------------ shipping addresses

	@Test
	public void addressIsAddedEditedAndSwipedAway() {
		logIn(newUser(false, false, null).mobile);
		// as AccountSetActivity "收货地址"
		AdressManageActivity manage = open(AdressManageActivity.class, null);
		// With no saved address, the screen opens by offering to add one.
		waitUntil(() -> "您的收货地址为空,是否添加新的收货地址?".equals(dialogText()));
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
		// The add screen is started for a result and taken from the for-result queue, so its
		// intent can be used again when the result is delivered.
		Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
		AddressDetailActivity detail = start(AddressDetailActivity.class, add);

		// Try: no name
		type(detail, R.id.et_address_phone, "13912345678");
		type(detail, R.id.et_address_detail, "建国路1号");
		click(detail, R.id.btn_address_save);
		assertEquals("请输入收货人姓名", dialogText());

		type(detail, R.id.et_address_contact, "李四");
		click(detail, R.id.tv_address_area);
		// Province, city and district are each a separate dialog fragment, picked in this order.
		choose(detail, "chooseprovince_dialog", "四川省");
		choose(detail, "choosecity_dialog", "成都市");
		choose(detail, "choosearea_dialog", "武侯区");
		assertEquals("四川省 成都市 武侯区", text(detail, R.id.tv_address_area));
		click(detail, R.id.btn_address_save);
		// Saving answers asynchronously and then finishes the screen, so the test waits for it to
		// finish before reading the result code.
		waitUntil(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The OK result is delivered to the manage screen by hand with the original intent, which
		// makes it reload the list.
		shadowOf(manage).receiveResult(add, Activity.RESULT_OK, null);

		ListView list = (ListView) manage.findViewById(R.id.addressmanage_listView);
		// A count of 2 is the one address plus the add footer, so the address is row 0.
		waitUntil(() -> list.getAdapter().getCount() == 2); // the row and the "add" footer
		// The list is idled before reading its rows so that the rows are laid out.
		idle();
		assertEquals("李四", rowText(list, 0, R.id.addressmanage_item_tv_name));
		assertEquals("四川省 成都市 武侯区 建国路1号", rowText(list, 0, R.id.addressmanage_item_tv_address));

		// edit: the row opens the same screen with the address split back into area and street
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent edit = shadowOf(manage).getNextStartedActivityForResult().intent;
		AddressDetailActivity editor = start(AddressDetailActivity.class, edit);
		// The street field is filled from the saved address after the screen opens, so the test
		// waits for it.
		waitUntil(() -> "建国路1号".equals(text(editor, R.id.et_address_detail)));
		assertEquals("四川省 成都市 武侯区", text(editor, R.id.tv_address_area));
		type(editor, R.id.et_address_contact, "李四四");
		click(editor, R.id.btn_address_save);
		waitUntil(editor::isFinishing);
		shadowOf(manage).receiveResult(edit, Activity.RESULT_OK, null);
		waitUntil(() -> "李四四".equals(rowText(list, 0, R.id.addressmanage_item_tv_name)));
		// Asking the server directly shows the edit replaced the address and did not add a second
		// one.
		assertEquals(1, addresses().size());
		assertEquals("李四四", addresses().get(0).getContact());

		// swipe the row left and tap "删除"
		View row = list.getChildAt(0);
		swipeLeft(list, row);
		ArrayList<View> found = new ArrayList<>();
		// The delete button is found by its text in the swiped row.
		row.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 1);
		// addresses() gives an empty list when the server returns none, so the size is 0 here.
		assertEquals(0, addresses().size());
	}

	@Test
	public void tenAddressesAreTheLimit() {
		logIn(newUser(false, false, null).mobile);
		// Ten addresses fill the limit; each one is saved as the default.
		for (int i = 1; i <= 10; i++) {
			addAddress("收货人" + i, "13900000000", "上海市 上海市 浦东新区 世纪大道" + i + "号");
		}
		AdressManageActivity manage = open(AdressManageActivity.class, null);
		ListView list = (ListView) manage.findViewById(R.id.addressmanage_listView);
		// 11 is the ten addresses plus the add footer.
		waitUntil(() -> list.getAdapter().getCount() == 11);
		// the default one (the last saved) comes first
		assertEquals("收货人10", ((AddressBean) list.getItemAtPosition(0)).getContact());
		manage.findViewById(R.id.addressmanage_ll_add).performClick();
		assertEquals("您的添加地址超过上限10个", dialogText());
		// At the limit the add row only shows the dialog and starts no screen.
		assertNull(shadowOf(manage).getNextStartedActivity());

		// the picker screen (its manifest entry) keeps the same limit and hands back the row picked
		AdressSelectActivity select = open(AdressSelectActivity.class, null);
		ListView choices = (ListView) select.findViewById(R.id.addressmanage_listView);
		waitUntil(() -> choices.getAdapter().getCount() == 11);
		select.findViewById(R.id.addressmanage_ll_add).performClick();
		assertEquals("您的添加地址超过上限10个", dialogText());
		// Clicking position 2 with a null view is enough for the picker, which returns the
		// position it was given as its result.
		choices.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(2, shadowOf(select).getResultIntent().getIntExtra("position", -1));
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * Tab 2 of the home page (好利白拿's goods form), hosted in a plain activity: HomePageActivity also shows tab 1,
	 * whose banner thread floods the main looper under Robolectric, where SystemClock.sleep does not wait.
	 */
	private static FragmentActivity goodsTab() {
		FragmentActivity home = start(FragmentActivity.class, null);
		// The fragment is put straight into the activity's content view, so only the goods form
		// runs.
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomePage2Fragment.newInstance(home)).commit();
		// Idling runs the commit, so the form's views exist once this returns.
		idle();
		return home;
	}

	private static void addAddress(String contact, String phone, String address) {
		// Needs a logged-in user, since the address is saved for BaseApplication.mUser.
		AddressDetailsRequestEntity req = new AddressDetailsRequestEntity();
		req.setUser_id(BaseApplication.mUser.getId());
		req.setContact(contact);
		req.setPhone(phone);
		req.setAddress(address);
		req.setIs_default("2");
		answer(h -> new RequestAddressDetails(h, req));
	}

	/** The user's addresses as the stand-in holds them, asked as the address screens ask. */
	private static List<AddressBean> addresses() {
		AddressListRequestEntity req = new AddressListRequestEntity();
		req.setUser_id(BaseApplication.mUser.getId());
		List<AddressBean> l = ((RequestAddressListResponseEntity) answer(h -> new RequestAddressList(h, req))).getData().getUseraddress();
		// A null address list from the server becomes an empty list, so callers can take size()
		// after every address is deleted.
		return l == null ? new ArrayList<AddressBean>() : l;
	}

	/** Picks the row with this text in the ChooseCityBlurDialogFragment shown under the tag and confirms. */
	private static void choose(Activity a, String tag, String item) {
		// Idling first lets a dialog just asked for be added under its tag.
		idle();
		DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		assertNotNull(tag, f);
		Dialog d = f.getDialog();
		ListView lv = (ListView) d.findViewById(R.id.lv_dialog_choosecity);
		int at = -1;
		// The loop scans every row and keeps the last one whose item equals the text.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (item.equals(lv.getAdapter().getItem(i))) at = i;
		}
		// The text is used as the failure message, so a missing item is named in the failure.
		assertTrue(item, at >= 0);
		lv.performItemClick(null, at, at);
		d.findViewById(R.id.tv_dialog_choosecity_3).performClick();
		// Idling again lets the next dialog in the chain appear before the next choose call.
		idle();
	}

	/** Orders goods as BaiNaGoodsDistributeActivity does (goodsAdd, then invest): one piece, with profit, 12 months, to 王五. */
	private static void placeOrder(String name, String price) {
		String user = BaseApplication.mUser.getId();
		BainaInfoRequestEntity goods = new BainaInfoRequestEntity();
		goods.setUser_id(user);
		goods.setUrl_link("https://item.jd.com/200.html");
		goods.setName(name);
		goods.setProperties("黑色");
		goods.setPrice(price);
		goods.setExpress("0");
		// The nid of the temporary goods record is what the order request takes as goods_id, so
		// goodsAdd must come before invest.
		String nid = ((BainaInfoResponeseEntity) answer(h -> new RequestBainaInfo(h, goods))).getData().getGoodsTmp().getNid();
		BaiNaInvestConfirmRequestEntity order = new BaiNaInvestConfirmRequestEntity();
		order.setUser_id(user);
		order.setGoods_id(nid);
		order.setProfit_type("1");
		// Period 12 with profit type 1 is why the lists show a 12-month order with profit.
		order.setPeriod_type("12");
		order.setReceiver("王五");
		order.setReceiver_address("广东省 深圳市 南山区 科技园1栋");
		order.setReceiver_mobile("13900001111");
		order.setCtn("1");
		order.setBill("个人");
		answer(h -> new RequestBaiNaInvestConfirm(h, order));
	}

	/** "确定" on the order screen, then "确定" in its "确定白拿订单?" dialog. */
	private static void confirmOrder(Activity order) {
		click(order, R.id.btn_next);
		assertEquals("确定白拿订单?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
	}

	/** The list inside the PullToRefreshListView of the given tab fragment. */
	private static ListView refreshableList(FragmentActivity a, Class<?> tab) {
		// Idling first lets the tab fragments attach and create their views before they are
		// searched.
		idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				// The first fragment that is an instance of the given class is used.
				return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_list)).getRefreshableView();
			}
		}
		// Fails the test when no fragment of that class is attached.
		throw new AssertionError("no " + tab.getSimpleName());
	}

	/** A finger drag along the seek bar to the given value. */
	private static void drag(SeekBar bar, int value) {
		float y = bar.getHeight() / 2f;
		// The target x maps the value onto the track between the paddings: for example, a
		// 120-pixel track with no padding and max 12 puts value 5 at x = 120 × 5 / 12 = 50.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
		float from = bar.getPaddingLeft();
		// All four events share the same down time and are spaced 10 ms apart, so the bar sees one
		// continuous drag.
		long t = SystemClock.uptimeMillis();
		// The drag starts at the left end of the track and passes a midpoint on the way to x.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + x) / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
		// Idling lets the listeners that react to the new value run before the caller checks the
		// screen.
		idle();
	}

	private static String rowText(AdapterView<?> list, int row, int id) {
		// A short idle lets the list lay out its children first. The row index counts laid-out
		// children, headers included, so in the pull-to-refresh lists the first data row is 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
