/*
 * Shows a document in a WebView with JavaScript enabled and a blank title. Its address is
 * ConnectionType.SHOP_URL_NORMAL followed by the FILENAME string extra from the launching intent.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.flapp.BaseActivity;

public class AgreementActivity extends BaseActivity{
	
    private WebView wv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.activity_agreement,
            false);
        setmTitle("");
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);
           WebSettings settings = wv_agreement.getSettings();
           settings.setJavaScriptEnabled(true);
           // getExtras() is used without a check, so the launching intent must carry extras
           // containing a FILENAME string.
           wv_agreement.loadUrl(ConnectionType.SHOP_URL_NORMAL+
               getIntent().getExtras().getString("FILENAME"));//从intent里拿数据
        
    }


}
