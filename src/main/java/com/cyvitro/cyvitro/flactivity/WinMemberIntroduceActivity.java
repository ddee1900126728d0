/*
 * Loads a fixed remote page into a WebView with JavaScript on, scroll bars hidden, links kept
 * inside the view and long presses swallowed. The activity exposes itself to page scripts as obj,
 * so page script can close it through startPage, and the back image closes it too. Any exception
 * during the WebView setup is printed and ignored, and the back image is wired afterwards either
 * way.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

public class WinMemberIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private WebView my_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_winmember_introduce);
       try
        {
            my_web = (WebView) findViewById(R.id.wv_detail);
            /**
             * 下面是对webview的一些设置
             */
            my_web.getSettings().setJavaScriptEnabled(true);
            my_web.setVerticalScrollBarEnabled(false);
            my_web.setHorizontalScrollBarEnabled(false);
            // Returning false keeps link loading inside this WebView.
            my_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // The long press is consumed, so the WebView's own long-press handling does not run.
            my_web.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // On API 17 and later, only methods marked @JavascriptInterface, here startPage, can
            // be called from page script through obj.
            my_web.addJavascriptInterface(WinMemberIntroduceActivity.this, "obj");
            my_web.loadUrl("http://weixin.p2p-lender.example/App/winmember");
            // This javascript: URL defines a global start() that calls window.obj.startPage(); it
            // is issued right after the page load begins.
            my_web.loadUrl("javascript:function start(){window.obj.startPage();}");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }
    @JavascriptInterface
    public void startPage() {
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Other view ids fall to default and do nothing.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
