/*
 * Shows a shop product page from the intent's "url" extra in a WebView and lets the page's script
 * call back through an object registered as "app". When the page calls showSubmitGoods, a
 * logged-out user is sent to login. Otherwise the account-security request runs, and for
 * card_status "2" the page-supplied url gets an encrypted user id and an MD5 signature and opens
 * in JSShopSubmitActivity. Messages 1 and 2 on the handler field show and hide the loading
 * indicator.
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
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 商品详情
 * 
 */
public class JSShopDetailActivity extends BaseActivity
{
	private WebView wb;
	/**
	 * Starting page taken from the "url" extra; its host is also the one that
	 * shouldOverrideUrlLoading compares links against.
	 */
	private String URL = "";
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_jsshopdetail);
		setmTitle("商品详情");
		// Runs before loadUrl so that URL already holds the extra.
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
		wb.addJavascriptInterface(new InJavaScriptLocalObj(), "app");// 暴露接口供h5使用
		// Created in onCreate, so it runs on the main thread; what 1 shows the loading indicator
		// and 2 hides it.
		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				switch (msg.what)
				{
				case 1:
					StartLoading(JSShopDetailActivity.this, "正在加载中...");
					break;
				case 2:
					StopLoading();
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
		// Without extras URL stays empty; if extras exist but lack "url", getString gives null.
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
			// host, such as one of a non-hierarchical scheme, always goes to the external viewer.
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

	final class InJavaScriptLocalObj
	{
		@JavascriptInterface
		public void showSource(String msg)
		{
			Toast.makeText(JSShopDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void showSubmitGoods(String url)
		{
			// A null BaseApplication.mUser means no logged-in user, so the page's url is dropped
			// and the login screen opens.
			if (BaseApplication.mUser == null)
			{
				Toast.makeText(JSShopDetailActivity.this, "请先登录后再投资!", Toast.LENGTH_SHORT).show();
				openActivity(LoginActivity.class);
			}
			else
			{
				checkidcardforRecharge(url);
			}

		}
	}

	private void checkidcardforRecharge(final String url)
	{
		// The id is parsed to int and back, so it must be numeric and loses leading zeros, e.g.
		// "007" is sent as "7".
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid(userid + "");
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
				// Hides the indicator shown before the request, before any branch runs, so errors
				// and success both end the loading state.
				handler.sendEmptyMessage(2);
				switch (msg1.what)
				{
				// -300 carries a BaseEntity whose message is shown; -200 and -100 carry an object
				// shown through toString.
				case -300:
					showErrorDialog(((BaseEntity) msg1.obj).getMsg().toString());
					break;
				case -200:
				case -100:
					showErrorDialog(msg1.obj.toString());
					break;
				case 0:
					String url_uncode = "";
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg1.obj;
					AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
					Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
					if (users_approve == null)
					{
					}
					else
					{
						String card_status = users_approve.getCard_status();
						// Status "1" sends the user to ID certification; only "2" goes on to the
						// purchase page, and any other value does nothing.
						if ("1".equals(card_status))
						{
							new MessageToast(JSShopDetailActivity.this, "您还没有实名认证\n请先实名认证").show();
							openActivity(IdCardCertificationActivity.class);
						}
						else if ("2".equals(card_status))
						{
							Bundle bd = new Bundle();
							try
							{
								// 附加加密的用户id并签名
								url_uncode = url + "&u=" + URLEncoder.encode(Utils.encrypt(BaseApplication.mUser.getId(), "SHOP_SIGN_KEY_PLACEHOLDER"), "UTF-8");
								String url_code = ConnectionType.SHOP_URL + url_uncode + "&_sign=" + Utils.md5(url_uncode + "SHOP_SIGN_KEY_PLACEHOLDER");
								bd.putString("url", url_code);
							} 
							catch (UnsupportedEncodingException e)
							{
								// Java always supports UTF-8, so this is not reached in practice;
								// if it were, the bundle would carry no url.
								e.printStackTrace();
							}
							// JSShopSubmitActivity reads this bundle's "url" as its starting page.
							openActivity(JSShopSubmitActivity.class, bd);
						}
					}
					break;
				default:
					break;
				}
				super.dispatchMessage(msg1);
			}

		}, accountSecurityRequestEntity).start();
	}

}
