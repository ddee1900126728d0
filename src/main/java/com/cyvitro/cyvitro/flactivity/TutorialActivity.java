/*
 * Shows a full-screen, portrait-only page that loads one fixed remote address into a WebView with
 * JavaScript on and scroll bars hidden, and closes when the back image is tapped. Links stay
 * inside the WebView and long presses are swallowed. Any exception while setting up the WebView is
 * printed and ignored, so the back button is still wired afterwards.
 */
package com.cyvitro.cyvitro.flactivity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;

public class TutorialActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private WebView my_web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be removed before setContentView runs; calling
        // requestWindowFeature after content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TutorialActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fl_activity_tutorial);
        try {
            my_web = (WebView) findViewById(R.id.wv_detail);
            /**
             * 下面是对webview的一些设置
             */
            my_web.getSettings().setJavaScriptEnabled(true);
            my_web.setVerticalScrollBarEnabled(false);
            my_web.setHorizontalScrollBarEnabled(false);
            // Returning false lets the WebView load each clicked link itself rather than handing
            // it to another app.
            my_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // Returning true consumes the long press, so the WebView's own long-press handling
            // does not run.
            my_web.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            my_web.loadUrl("http://weixin.p2p-lender.example/App/bill");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Done outside the try, so the back image still works when the WebView setup throws.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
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
