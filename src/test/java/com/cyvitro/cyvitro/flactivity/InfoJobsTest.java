/*
 * Drives the info, message, notice and feedback screens under Robolectric against the stub server
 * and checks what they show and what the server keeps. Each test logs in a fresh user where one is
 * needed, builds the intent the calling screen would build, and starts the activity directly.
 * Asynchronous answers are awaited with waitUntil and idle. The helper appindex fetches the same
 * home-page data the screens receive, so expected titles, statuses and ids come from the server
 * rather than being fixed in the test.
 */
package com.cyvitro.cyvitro.flactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.activity.AdviceActivity;
import com.cyvitro.cyvitro.activity.ContactUsActivity;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Article;
import com.cyvitro.cyvitro.model.HomePageMessage;
import com.cyvitro.cyvitro.model.HomePage_LC_RequestEntity;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseData;
import com.cyvitro.cyvitro.model.RequestHomePage_LC_ResponseEntity;
import com.cyvitro.cyvitro.request.RequestHomePage_LC;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Messages, notices, help and info pages, feedback. */
public class InfoJobsTest extends StubServerTest {

	// ------------------------------------------------------------------ messages

	@Test
	public void messageIsReadAndDeletedFromTheList() {
		logIn(newUser(false, false, null).mobile);
		// The first message of a newly registered user starts with status "1"; after it is opened
		// the same message reports "2".
		List<HomePageMessage> messages = appindex().getMessage().getMessageslist();
		assertEquals("欢迎注册", messages.get(0).getTitle());
		assertEquals("1", messages.get(0).getStatus());
		String id = messages.get(0).getId();
		// as HomePage3Fragment's envelope icon
		Intent intent = new Intent(BaseApplication.mContext, InMessageActivity.class);
		// The cast selects the Serializable overload of putExtra. It only works if the list object
		// returned here is serializable at run time.
		intent.putExtra("messageslist", (Serializable) messages);
		InMessageActivity screen = start(InMessageActivity.class, intent);
		SwipeMenuListView list = (SwipeMenuListView) screen.findViewById(R.id.inmessage_listView);
		idle();
		// idle lets the list lay out its rows first; before that getChildAt(0) can be null.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_item_inmessage_unread).getVisibility());

		// open: the dialog shows the message, the stand-in marks it read, the dot goes
		list.performItemClick(list.getChildAt(0), 0, 0);
		TextView dialogTitle = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_inmessage_title);
		assertEquals("欢迎注册", dialogTitle.getText().toString());
		String date = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_inmessage_date);
		assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		// The status changes only after the read request's answer reaches the adapter, so the test
		// polls instead of asserting at once.
		waitUntil(() -> "2".equals(((HomePageMessage) list.getAdapter().getItem(0)).getStatus()));
		// This asks the server again, so the read mark is checked where it is stored and not only
		// in the screen's copy.
		assertEquals("2", appindex().getMessage().getMessageslist().get(0).getStatus());
		idle();
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_item_inmessage_unread).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_inmessage_1).performClick();

		// swipe the row left and tap "删除"
		int before = messages.size();
		swipeDeleteFirst(list);
		waitUntil(() -> list.getAdapter().getCount() == before - 1);
		// The deleted id must be gone from the server's list, not just from the adapter.
		for (HomePageMessage m : appindex().getMessage().getMessageslist()) {
			assertTrue(!id.equals(m.getId()));
		}
	}

	/** A list handed in before the message was deleted elsewhere: the stand-in refuses, the row stays. */
	@Test
	public void deletingAMessageGoneFromTheServerFails() {
		logIn(newUser(false, false, null).mobile);
		// The copy is taken before any delete, so it still holds the first message once the server
		// has removed it.
		List<HomePageMessage> stale = new ArrayList<>(appindex().getMessage().getMessageslist());
		Intent intent = new Intent(BaseApplication.mContext, InMessageActivity.class);
		// The first screen gets its own copy, so its deletion does not shrink the list held in
		// stale.
		intent.putExtra("messageslist", (Serializable) new ArrayList<>(stale));
		SwipeMenuListView first = (SwipeMenuListView) start(InMessageActivity.class, intent)
				.findViewById(R.id.inmessage_listView);
		swipeDeleteFirst(first);
		waitUntil(() -> first.getAdapter().getCount() == stale.size() - 1);
		// The second screen starts from the full, out-of-date list, so its first row is the
		// message already deleted on the server.
		intent.putExtra("messageslist", (Serializable) new ArrayList<>(stale));
		InMessageActivity screen = start(InMessageActivity.class, intent);
		SwipeMenuListView list = (SwipeMenuListView) screen.findViewById(R.id.inmessage_listView);
		swipeDeleteFirst(list);
		waitUntil(() -> "删除失败!".equals(ShadowToast.getTextOfLatestToast()));
		// A refused delete leaves the adapter with every row it started with.
		assertEquals(stale.size(), list.getAdapter().getCount());
	}

	// ------------------------------------------------------------------ notices

	@Test
	public void noticeShowsTheFirstArticle() {
		logIn(newUser(false, false, null).mobile);
		Article a = appindex().getPublicNotice().getArticlelist().get(0);
		// as HomePage1Fragment's notice bar
		Intent intent = new Intent(BaseApplication.mContext, NoticeActivity.class);
		intent.putExtra("title", a.getTitle());
		intent.putExtra("content", a.getContents());
		// add_time is read as seconds and multiplied by 1000 to get milliseconds for Date; a
		// non-numeric value would make parseLong throw.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(a.getAdd_time()) * 1000));
		intent.putExtra("date", date);
		NoticeActivity screen = start(NoticeActivity.class, intent);
		assertEquals("关于平台系统升级的公告", text(screen, R.id.tv_del_title));
		assertEquals(date, text(screen, R.id.tv_date));
		WebView web = (WebView) screen.findViewById(R.id.tv_content);
		// The notice body goes through loadDataWithBaseURL, so the shadow's record of that call
		// holds the HTML and its MIME type.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("系统升级"));
		assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
	}

	// ------------------------------------------------------------------ help and info pages

	@Test
	public void helpAndInfoPagesLoadTheirAddresses() {
		// 帮助中心; back on the start page closes it
		HelpCenterActivity help = start(HelpCenterActivity.class, null);
		WebView helpWeb = (WebView) help.findViewById(R.id.wv_detail);
		// The help page loads a fixed address through loadUrl, recorded as the last loaded URL.
		assertEquals("http://weixin.helpdesk.example/App/helpcenter", shadowOf(helpWeb).getLastLoadedUrl());
		click(help, R.id.iv_left);
		assertTrue(help.isFinishing());

		// 关注我们: the service phone from the stand-in's Config
		ContactUsActivity contact = start(ContactUsActivity.class, null);
		assertEquals("400-000-0000", text(contact, R.id.tv_contactus_3));

		// an agreement, as RegisteActivity opens it
		Bundle bd = new Bundle();
		bd.putString("FILENAME", "/About/agreement");
		AgreementActivity agreement = start(AgreementActivity.class, new Intent().putExtras(bd));
		// The FILENAME extra is appended to ConnectionType.SHOP_URL_NORMAL to form the page
		// address.
		assertEquals(ConnectionType.SHOP_URL_NORMAL + "/About/agreement",
				shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());

		// 安全保障, from HomePage1's grid
		SecurityGunranteeActivity security = start(SecurityGunranteeActivity.class, null);
		assertEquals(ConnectionType.SHOP_URL_NORMAL + "/About/safety",
				shadowOf((WebView) security.findViewById(R.id.wv_security)).getLastLoadedUrl());

		// 赢会员介绍 (nothing opens it): the page's script calls back obj.startPage() to close it
		WinMemberIntroduceActivity member = start(WinMemberIntroduceActivity.class, null);
		WebView memberWeb = (WebView) member.findViewById(R.id.wv_detail);
		// The page is loaded as a javascript: URL that defines start(), which calls back into the
		// interface registered as "obj".
		assertEquals("javascript:function start(){window.obj.startPage();}", shadowOf(memberWeb).getLastLoadedUrl());
		// assertSame shows the activity itself is that interface, so startPage runs on this
		// screen.
		assertSame(member, shadowOf(memberWeb).getJavascriptInterface("obj"));
		member.startPage();
		assertTrue(member.isFinishing());
	}

	// ------------------------------------------------------------------ feedback

	@Test
	public void adviceIsKeptByTheStandIn() {
		AdviceActivity screen = start(AdviceActivity.class, null);
		type(screen, R.id.et_advice_content, "希望增加夜间模式");
		type(screen, R.id.et_advice_tel, "qq 123456");
		click(screen, R.id.tv_advice_submit);
		// Before any login, submitting is answered with this toast.
		assertEquals("您还没有登录，请先登录", toastText());

		String mobile = logIn(newUser(false, false, null).mobile);
		screen = start(AdviceActivity.class, null);
		type(screen, R.id.et_advice_content, "希望增加夜间模式");
		click(screen, R.id.tv_advice_submit);
		// Once logged in, an empty contact field is refused, even though the content is filled.
		assertEquals("联系方式不能为空", toastText());

		type(screen, R.id.et_advice_tel, mobile);
		click(screen, R.id.tv_advice_submit);
		AdviceActivity s = screen;
		// The screen finishes only after a successful submit, so this waits for the server's
		// answer.
		waitUntil(s::isFinishing);
		assertEquals("提交成功", toastText());
		Map<String, Object> kept = null;
		// Every advice record the server holds is scanned, and the last one whose user_id matches
		// the logged-in user is kept.
		for (Map<String, Object> a : StubServer.advices()) {
			if (BaseApplication.mUser.getId().equals(a.get("user_id"))) kept = a;
		}
		assertNotNull(kept);
		assertEquals(mobile, kept.get("contact"));
		assertEquals("希望增加夜间模式", kept.get("suggest"));
	}

	// ------------------------------------------------------------------ helpers

	/** The appindex answer for the logged-in user, asked as HomePage1/3 ask it. */
	private static RequestHomePage_LC_ResponseData appindex() {
		HomePage_LC_RequestEntity req = new HomePage_LC_RequestEntity();
		req.setUser_id(BaseApplication.mUser.getId());
		// answer runs the request built from the handler and returns its response, which is cast
		// to the home-page entity to read its data.
		return ((RequestHomePage_LC_ResponseEntity) answer(h -> new RequestHomePage_LC(h, req))).getData();
	}

	/** Drags the first row leftwards with a finger and taps the "删除" the swipe uncovers. */
	private static void swipeDeleteFirst(ViewGroup list) {
		idle();
		View row = list.getChildAt(0);
		swipeLeft(list, row);
		ArrayList<View> found = new ArrayList<>();
		// The delete button is located by its text, so it is found whatever view the swipe menu
		// uses for it.
		row.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
		// The button's parent must be visible, which shows the swipe actually opened the menu
		// before the click.
		assertEquals(View.VISIBLE, ((View) found.get(0).getParent()).getVisibility());
		found.get(0).performClick();
		// idle lets the click's posted work run; callers still wait for the server's answer.
		idle();
	}
}
