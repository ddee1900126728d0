/*
 * Runs a recharge payment flow. In the background it builds form fields from intent extras and the
 * logged-in user's token, signs them, POSTs them to the recharge endpoint and keeps the HTML reply
 * in strHtmlPage. On the UI thread that reply is loaded into the WebView inside a hidden block,
 * and MyWebViewClient1 then watches which pages finish loading to set the result, record a failure
 * or close the screen. createsign reads mparamslist, so it must run only after doInBackground has
 * filled that list.
 */
package com.cyvitro.cyvitro.flactivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.litesuits.android.log.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class WebActivity extends BaseActivity{

    /**
     * Written on the background thread and read in onPostExecute; it stays null when the request
     * fails at any step.
     */
    String strHtmlPage;
    private WebView wb;
    /**
     * Sent as the URL-encoded POST body, while mparamslist holds the same pairs for signing only.
     */
    private ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
    private List<MyHttpParam> mparamslist = new ArrayList<MyHttpParam>();

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentViewWithDefaultTitle(R.layout.recharge_web);
            setmTitle("充值");

        wb = (WebView) findViewById(R.id.re_charge_web);
        wb.setWebViewClient(new MyWebViewClient1());
        wb.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = wb.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Page scripts reach this object as window.local_obj; onPageFinished uses it to hand back
        // each page's HTML.
        wb.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");


        // The WebView and its clients are set up first, because onPostExecute loads the reply
        // straight into wb.
        update();
    }

    /**
     * 异步执行
     */
    private void update()  {
        AnsyTry nsyTry = new AnsyTry();
        nsyTry.execute();
    }

    /**
     * The parameter and progress types go unused and the Double result is always null; the real
     * output is strHtmlPage.
     */
    class AnsyTry extends AsyncTask<String, TextView, Double> {

        @Override
        protected void onPostExecute(Double result) {
            // A null page means any exception hit before the body was decoded, so the user gets a
            // failure toast and the screen closes.
            if (strHtmlPage == null) {
                Toast.makeText(WebActivity.this, "充值失败 !", Toast.LENGTH_LONG).show();
                WebActivity.this.finish();
                return;
            }
            // The reply sits in a display:none div beneath a heading, so only the heading is
            // visible; a null base URL gives the page no origin of its own.
            wb.loadDataWithBaseURL(null, "<h1>跳转中...</h1>"
                    + "<div style='display:none;'>"
                    + strHtmlPage + "</div>", "text/html", "utf-8", null);
            Log.i("tag", strHtmlPage + "  !QAZsdfgfg");
        }
        @Override
        protected Double doInBackground(String... params) {
            // The starting intent must carry extras, or getExtras() returns null and this throws
            // on the background thread.
            String u1 = getIntent().getExtras().getString("userid");
            String c1 = getIntent().getExtras().getString("card_id");
            String m1 = getIntent().getExtras().getString("money");
            String m11 = getIntent().getExtras().getString("mode");

            // The money extra is sent under the key account; the log line below prints only the
            // first four pairs, so their order matters there.
            pairs.add(new BasicNameValuePair("userid", u1));
            pairs.add(new BasicNameValuePair("mode", m11));
            pairs.add(new BasicNameValuePair("card_id", c1));
            pairs.add(new BasicNameValuePair("account", m1));
            pairs.add(new BasicNameValuePair("front_url", "http://weixin.p2p-lender.example/appRechargeSucc.html"));
            pairs.add(new BasicNameValuePair("token", BaseApplication.mUser.getToken()));

            // Each form pair is copied into mparamslist so createsign can sort them by key.
            for (int i = 0; i < pairs.size(); i++) {
                mparamslist.add(new MyHttpParam(pairs.get(i).getName(), pairs.get(i).getValue()));
            }
            System.out.println("充值参数" + pairs.get(0) + ":" + pairs.get(1) + ":" + pairs.get(2) + ":" + pairs.get(3));
            byte[] ba = null;
            DefaultHttpClient httpclient = null;
            try {
                UrlEncodedFormEntity he = new UrlEncodedFormEntity(pairs);
                // createsign returns a fragment starting with &, appended straight onto the
                // endpoint URL.
                String httpstr = ConnectionType.Recharge_URL() + createsign();
                Log.i("request_URL", httpstr);

                HttpPost httpRequest = new HttpPost(httpstr);
                httpRequest.setEntity(he);
                httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(httpRequest);
                InputStream is = httpResponse.getEntity().getContent();
                // The body is collected in 1024-byte chunks until read returns -1 and decoded as
                // UTF-8 only once at the end, so a multi-byte character split across chunks is
                // still decoded whole.
                ByteArrayBuffer baf = new ByteArrayBuffer(1024);
                ba = new byte[1024];
                int current = 0;
                while (true) {
                    current = is.read(ba);
                    if (-1 == current)
                        break;
                    baf.append(ba, 0, current);
                }
                is.close();
                strHtmlPage = EncodingUtils.getString(baf.toByteArray(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike; httpclient is null only if the failure came
                // before it was created.
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return null;
        }
    }

    /**
     * 生成sign
     */
    private String createsign() {
        // First URLRequest adds the endpoint's own query parameters to mparamslist. Keys are then
        // sorted, joined as key=value with &, and followed by KEY and the start-of-day seconds,
        // and that string is hashed with MD5. Example: userid=u, mode=m, token=t sort to
        // mode=m&token=t&userid=u, then KEY and the day value follow. If two entries share a key,
        // both sorted slots receive the later one.
        String strSign = "";
        URLRequest(ConnectionType.Recharge_URL());
        MyHttpParam[] myhttpparams = new MyHttpParam[mparamslist.size()];

        String keysort[] = new String[mparamslist.size()];
        for (int i = 0; i < mparamslist.size(); i++) {
            keysort[i] = mparamslist.get(i).mkey;
        }
        // String sort compares UTF-16 code units, so upper-case keys come before lower-case ones.
        Arrays.sort(keysort);
        for (int i = 0; i < keysort.length; i++) {
            for (int j = 0; j < mparamslist.size(); j++) {
                if (mparamslist.get(j).mkey.equals(keysort[i])) {
                    myhttpparams[i] = mparamslist.get(j);
                }
            }
        }

        StringBuffer arg = new StringBuffer();
        for (int k = 0; k < mparamslist.size(); k++) {
            if (k != 0) {
                arg.append("&");
            }
            arg.append(myhttpparams[k].mkey);
            arg.append("=");
            // Values are appended raw, unlike the URL-encoded POST body.
            arg.append(myhttpparams[k].mvalue);
        }
        arg.append(ConnectionType.KEY);
        arg.append(getTimeOf12());
        String md52 = Utils.md5(arg.toString());
        strSign = "&_sign=" + md52;
        return strSign;
    }

    /**
     * 获取当天零点的秒数
     */
    private String getTimeOf12() {
        // Returns the start of the current day in the device's default time zone as Unix seconds,
        // so every request made on the same local day gets the same value.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());//设置起时间
        cal.set(Calendar.HOUR_OF_DAY, 0);//时
        cal.set(Calendar.MINUTE, 0);//分
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);//秒
        int day = 0;
        // day is 0, so the add leaves the date unchanged; a nonzero value would shift it by that
        // many days.
        cal.add(Calendar.DATE, day);
        Date date = cal.getTime();
        String time = String.valueOf(date.getTime() / 1000);

        return time;
    }

    /**
     * Returns the text after the first '?', or null when there is none. Example: "a?x=1&y=2" gives
     * "x=1&y=2". With a second '?', only the part between the two marks is returned. A bare
     * trailing "?" gives null because split drops trailing empty pieces.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String strUrl = strURL.trim();
        String arrSplit[] = strUrl.split("[?]");
        if (strUrl.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Adds each key=value pair from the URL's query to mparamslist. A piece without '=' is
     * skipped. "k=" is also skipped, because split drops the empty value. "k=v=w" keeps only k and
     * v.
     */
    public void URLRequest(String URL) {
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return;
        }
        String arrSplit[] = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String arrSplitEqual[] = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mparamslist.add(new MyHttpParam(arrSplitEqual[0],
                        arrSplitEqual[1]));
            } else {
                String strkey = arrSplitEqual[0];
            }
        }
    }

    class MyHttpParam {
        String mkey, mvalue;

        public MyHttpParam(String key, String value) {
            mkey = key;
            mvalue = value;
        }

        @Override
        public String toString() {
            // Prints only the key, so logging one of these hides its value.
            return mkey;
        }
    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class myWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }
    }

    // 获取内置浏览器源代码的方法
    final class InJavaScriptLocalObj {
        public void showSource(String html) {
            Log.d("HTML", html);
        }
    }
    /**
     * index counts finished page loads and is only logged; flag turns false once the payment error
     * page loads and is checked at the return page.
     */
    private int index = 0;
    private boolean flag = true;

    /**
     * This is the client onCreate installs on wb.
     */
    final class MyWebViewClient1 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every link is loaded in this same WebView, which then reports it back through
            // onPageFinished.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            index++;
            Log.i("index:", index);
            Log.d("WebView", "onPageFinished ");
            // 查看源代码
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);
            System.out.println(url);
            // On the success page a background thread sets flag back to true, waits two seconds
            // and sets result 1 without closing the screen.
            if ("http://weixin.p2p-lender.example/appRechargeSucc.html".equals(url)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        flag = true;
                        SystemClock.sleep(2000);
                        WebActivity.this.setResult(1);
                    }
                }).start();

            } else if ("http://weixin.p2p-lender.example/appRechargeClose.html".equals(url)) {
                WebActivity.this.setResult(1);
                WebActivity.this.finish();
            } else if ("https://yintong.com.cn/llpayh5/index.html#/error".equals(url)) {
                flag = false;
            } else if ("http://vip.p2p-lender.example/index.php?m=General&service=Fund.rechargereturn&mode=llydpay&type=1".equals(url) && flag == false) {
                BaseApplication.getInstance().finishActivityCount(BaseApplication.getList() - 2);
                Toast.makeText(WebActivity.this, "充值失败 !", Toast.LENGTH_LONG).show();
            }

        }
    }
}
