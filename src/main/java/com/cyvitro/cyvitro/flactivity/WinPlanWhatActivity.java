/*
 * Shows the plan introduction as a fixed remote web page inside a WebView, with a back image that
 * closes the screen.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

/**
 *  理财计划介绍，优势介绍
 */
public class WinPlanWhatActivity extends BaseActivity implements View.OnClickListener
{
    private WebView my_web;
    private ImageView iv_back;

    /* (non-Javadoc)
     * @see com.cyvitro.cyvitro.flapp.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_winplan_introduce);
        try
        {
            my_web = (WebView) findViewById(R.id.wv_detail);
            // JavaScript is enabled so the page's own scripts run.
            my_web.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
            my_web.setVerticalScrollBarEnabled(false);
            my_web.setHorizontalScrollBarEnabled(false);
            // Returning false lets the WebView load each followed link itself instead of handing
            // it to another app.
            my_web.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    return false;
                }
            });
            // Consuming every long click suppresses the WebView's default long-press handling,
            // such as text selection.
            my_web.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    return true;
                }
            });
            my_web.loadUrl("https://weixin.finplan-app.example/App/winplan");
        }
        catch (Exception e)
        {
            // Setup errors are only printed, so the back button below is still wired.
            System.out.println(e.toString());
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
