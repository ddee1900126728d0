/*
 * Shows the purchase page whose url JSShopDetailActivity signed, and answers two calls from page
 * script through an object registered as "app". submitGoodsSuccess shows a success toast, opens
 * the store order list and closes this screen. recharge first checks account security, and when
 * card_status is "2" it fetches the bank card list, opening the recharge screen if a quick-payment
 * card exists. The loading indicator stays up across both requests, and whichever response ends
 * the chain hides it. A return from the recharge screen with result 9 reloads the page.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.List;

/**
 * 投资商品
 * 
 */
public class JSShopSubmitActivity extends BaseActivity
{
	private WebView wb;
	private String URL = "";
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_jsshopdetail);
		setmTitle("投资商品");
		getData();
		wb = (WebView) findViewById(R.id.wv_js);
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setWebViewClient(new MyWebViewClient());
		wb.setWebChromeClient(new MyWebChromeClient());
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setSupportZoom(false);
		wb.getSettings().setBuiltInZoomControls(true);
		wb.getSettings().setLoadWithOverviewMode(true);
		wb.getSettings().setDomStorageEnabled(true);
		wb.loadUrl(URL);
		wb.addJavascriptInterface(new InJavaScriptLocalObj(), "app");
		// Created in onCreate, so it runs on the main thread, and script callbacks post here to
		// reach the UI; 1 shows the loading indicator, 2 hides it, 3 shows the success toast.
		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				switch (msg.what)
				{
				case 1:
					StartLoading(JSShopSubmitActivity.this, "正在加载中...");
					break;
				case 2:
					StopLoading();
					break;
				case 3:
					new MessageToast(JSShopSubmitActivity.this, "恭喜您，投资成功！").show();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
	}

	private void getData()
	{
		if (getIntent().getExtras() != null)
		{
			URL = getIntent().getExtras().getString("url");
		}
	}

	class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 资源加载
	 */
	final class MyWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Only links on the shop page's own site stay here with the "app" bridge; others open
			// in the browser.
			String host = Uri.parse(url).getHost();
			// Both branches return true, so the WebView never loads the link itself; a URI with no
			// host always goes to the external viewer.
			if (host != null && host.equals(Uri.parse(URL).getHost()))
			{
				view.loadUrl(url);
			}
			else
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Its annotated methods are called from page script on a WebView thread, not the main thread.
	 */
	final class InJavaScriptLocalObj
	{
		@JavascriptInterface
		public void submitGoodsSuccess()
		{
			// The toast goes through handler because this method does not run on the main thread;
			// the order list opens before this activity finishes.
			handler.sendEmptyMessage(3);
			openActivity(StoreOrderListActivity.class);
			JSShopSubmitActivity.this.finish();
		}

		@JavascriptInterface
		public void recharge()
		{
			checkidcardforRecharge();
		}
	}

	private void checkidcardforRecharge()
	{
		String suserid = BaseApplication.mUser.getId();
		// The numeric id round-trips through int, e.g. "007" is sent as "7".
		int userid = Integer.parseInt(suserid);
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid(userid + "");
		// Shows the indicator; it stays up until a response ends the request chain.
		handler.sendEmptyMessage(1);
		new RequestAccountSecurity(new MyHandler()
		{

			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			}

			@Override
			public void dispatchMessage(Message msg1)
			{
				Utils.closeWaitingDialog();
				switch (msg1.what)
				{
				case 0:
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg1.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
					Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
					// Hides the indicator unless the status is "2", because then findcard sends
					// another request whose response hides it; a null users_approve only hides the
					// indicator.
					if (users_approve == null || !"2".equals(users_approve.getCard_status())) handler.sendEmptyMessage(2);
					if (users_approve == null)
					{
					}
					else
					{
						String card_status = users_approve.getCard_status();
						// Status "1" opens ID certification; values other than "1" or "2" do
						// nothing further.
						if ("1".equals(card_status))
						{
							new MessageToast(JSShopSubmitActivity.this, "您还没有实名认证\n请先实名认证").show();
							openActivity(IdCardCertificationActivity.class);
						}
						else if ("2".equals(card_status))
						{
							findcard();
						}
					}
					break;
				// Error branches hide the indicator themselves, since the hide in case 0 covers
				// only that case; -300 carries a BaseEntity, while -200 and -100 carry an object
				// shown via toString.
				case -300:
					handler.sendEmptyMessage(2);
					showErrorDialog(((BaseEntity) msg1.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					handler.sendEmptyMessage(2);
					showErrorDialog(msg1.obj.toString());
					break;
				default:
					break;
				}
				super.dispatchMessage(msg1);
			}

		}, accountSecurityRequestEntity).start();
	}

	/**
	 * Called only after a status "2" account check, while the indicator from
	 * checkidcardforRecharge is still showing; it sends no message 1 of its own.
	 */
	private void findcard()
	{
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		new RequestFindbankcard(new MyHandler()
		{

			@Override
			public void onLoginTimeOut()
			{
				super.onLoginTimeOut();
			}

			@Override
			public void dispatchMessage(Message msg1)
			{
				Utils.closeWaitingDialog();
				// Hides the indicator for every outcome, ending the loading state begun in
				// checkidcardforRecharge.
				handler.sendEmptyMessage(2);
				switch (msg1.what)
				{
				case 0:
					FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg1.obj;
					FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					// A null or empty card list sends the user to add a bank card.
					if (cr == null || cr.size() == 0)
					{
						new MessageToast(JSShopSubmitActivity.this, "您还没有添加银行卡\n请先添加银行卡").show();
						openActivity(com.cyvitro.cyvitro.flactivity.MyBankCardActivity.class);
					}
					else
					{
						// Stops at the first card whose quick is "1" and opens recharge; the
						// last-index check runs only if no earlier card matched, e.g. quick values
						// "0","1" open recharge at index 1, while a single "0" reaches the
						// last-index check and sends the user to set a quick card.
						for (int i = 0; i < cr.size(); i++)
						{
							if (cr.get(i).getQuick().equals("1"))
							{
								Intent intent = new Intent(JSShopSubmitActivity.this, com.cyvitro.cyvitro.flactivity.RechargeActivity.class);
								// Request code 9 is the one onActivityResult waits for.
								startActivityForResult(intent, 9);
								break;
							}
							if (i == cr.size() - 1)
							{
								new MessageToast(JSShopSubmitActivity.this, "您还没有快捷支付卡\n请先设置快捷支付卡").show();
								openActivity(com.cyvitro.cyvitro.flactivity.MyBankCardActivity.class);
							}
						}
					}
					break;
				case -300:
					showErrorDialog(((BaseEntity) msg1.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					showErrorDialog(msg1.obj.toString());
					break;
				default:
					break;
				}
				super.dispatchMessage(msg1);
			}

		}, findbankcardRequestEntity).start();
	}

	/**
	 * Reloads the starting page only when the recharge screen returns with both request code and
	 * result code 9; any other result leaves the page as it is.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 9)
		{
			if (resultCode == 9)
			{
				wb.loadUrl(URL);
			}
		}
	}
}
