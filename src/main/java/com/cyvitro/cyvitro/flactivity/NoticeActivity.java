/*
 * Shows one announcement from the intent extras title, date and content, with content rendered as
 * HTML in a WebView with JavaScript enabled.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;

public class NoticeActivity extends BaseActivity {
    private TextView tv_title, tv_date;
    private WebView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_notice, false);
        setmTitle("公告详情");
        getData();
    }

    /**
     * Binds the views as well as filling them, so it must run after the layout is set in onCreate.
     */
    public void getData() {
        String title = getIntent().getStringExtra("title");
        String date = getIntent().getStringExtra("date");
        String content = getIntent().getStringExtra("content");
        tv_title = (TextView) findViewById(R.id.tv_del_title);
        tv_content = (WebView) findViewById(R.id.tv_content);
        tv_date = (TextView) findViewById(R.id.tv_date);

        WebSettings webSettings = tv_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        try {
            // A null base URL with text/html and UTF-8; any exception thrown while loading is
            // printed, and the title and date are still set.
            tv_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_title.setText(title);
        tv_date.setText(date);
    }
}
