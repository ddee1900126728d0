/*
 * Shows a fixed web page inside the activity: onCreate sets the titled layout, enables JavaScript
 * on the WebView, keeps link navigation inside it and loads a page under the shop base URL.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.flapp.BaseActivity;

/**
 * 安全保障, 由首页宫格和轮播图打开
 */
public class SecurityGunranteeActivity extends BaseActivity {

	private WebView wv_security;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_security_guarantee, false);
		setmTitle("安全保障");
		wv_security = (WebView) findViewById(R.id.wv_security);
		WebSettings settings = wv_security.getSettings();
		settings.setJavaScriptEnabled(true);// 支持JavaScript
		// Returning false lets the WebView load each clicked link itself instead of passing it to
		// an external browser.
		wv_security.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接在本页面内打开
				return false;
			}
		});
		wv_security.loadUrl(ConnectionType.SHOP_URL_NORMAL + "/About/safety");
	}
}
