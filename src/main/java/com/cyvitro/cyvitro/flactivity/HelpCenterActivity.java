/*
 * Shows a help center web page in a WebView with JavaScript on, links opened inside the WebView
 * and long-press menus suppressed. The back icon leads back to the start page from any other page,
 * and closes the screen from the start page.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_left;
	private WebView my_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fl_activity_helpcenter);
		// If WebView setup throws, the error is only printed, and the back icon is still wired
		// below.
		try {

		
			my_web = (WebView) findViewById(R.id.wv_detail);
			my_web.getSettings().setJavaScriptEnabled(true);
			my_web.setVerticalScrollBarEnabled(false);
			my_web.setHorizontalScrollBarEnabled(false);
			my_web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false makes the WebView load each link itself instead of passing
					// it to another app.
					return false;
				}
			});
			// Swallow long clicks so no context menu appears
			my_web.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			my_web.loadUrl("http://weixin.helpdesk.example/App/helpcenter");

		} catch (Exception e) {
			System.out.println(e.toString());
		}
        iv_left=(ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
	}

	// Returns to the help center start page, or closes the screen when already there
	public void checkurl() {
		String url = my_web.getUrl();

		// Any address containing "helpcenter" counts as the start page, so ".../App/helpcenter"
		// closes the screen. A null address, meaning nothing has loaded, also closes it.
		if (url == null|| url.indexOf("helpcenter")!=-1) {
			finish();
		} else {
			my_web.loadUrl("http://weixin.helpdesk.example/App/helpcenter");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back icon is handled.
		case R.id.iv_left:
			checkurl();
			break;

		default:
			break;
		}
	}
}
