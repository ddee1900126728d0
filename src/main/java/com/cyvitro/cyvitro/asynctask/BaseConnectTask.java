/*
 * Runs one HTTP POST as a queued task and reports its outcome as a Message to the caller's
 * Handler. start() spends one unit of a retry budget and queues the task with ConnectionLogic,
 * whose pool calls runTask. runTask checks the network, builds a signed form-encoded POST from the
 * request object's declared fields, executes it and maps the response or exception to a
 * ConnectionConfig code. A response code of "600" starts a token refresh whose handler stores the
 * new token and restarts this task. mparamslist and log_info are per-instance state filled while
 * the request is built, so createRequestEntity must run before createsign.
 */
package com.cyvitro.cyvitro.asynctask;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.cyvitro.cyvitro.asynctask.threadpool.TaskObject;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.UpdateTokenRequestEntity;
import com.cyvitro.cyvitro.model.UpdateTokenResponseData;
import com.cyvitro.cyvitro.model.UpdateTokenResponseEntity;
import com.cyvitro.cyvitro.request.RequestUpdateToken;
import com.litesuits.android.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseConnectTask implements TaskObject, IStatusListener {
    /**
     * 基础参数
     */
    protected DefaultHttpClient httpClient;
    /**
     * Retry budget that start() decrements before queuing. The first start() leaves 9, and each
     * token-refresh restart needs a value above zero. So after nine restarts it reaches 0, and the
     * handler reports a system error instead of starting again.
     */
    private int connect_count = 10;
    /**
     * Filled by recordHttpLogInfo only when ConnectionType.saveHttpLog is set;
     * saveHttpLogInfoToFile writes it out and empties it.
     */
    private StringBuffer log_info = new StringBuffer();
    /**
     * 更新token 的 handler
     */
    private MyHandler tokenhandler = new MyHandler(BaseApplication.mContext.getMainLooper()) {
        // Runs on the main looper with the result of the RequestUpdateToken task started by
        // ReGetToken. Failures of that refresh are re-sent through this task's own callbacks, so
        // they reach the original caller's handler.
        public void dispatchMessage(Message msg) {
            Utils.closeWaitingDialog();
            switch (msg.what) {
                case ConnectionConfig.CONNECT_TIME_OUT:
                    onTimeOut("连接超时，请尝试重新连接！");
                    break;
                case ConnectionConfig.CONNECT_FAILURE:
                    onConnError("连接异常，请检测网络连接！");
                    break;
                case ConnectionConfig.RETURN_FAILURE:
                    onGetDataError((BaseEntity) msg.obj);
                    break;
                case ConnectionConfig.RETURN_SUCCESS:
                    UpdateTokenResponseEntity re = (UpdateTokenResponseEntity) msg.obj;
                    UpdateTokenResponseData rd = re.getData();
                    // Stores the refreshed token on the shared user, so checkUid puts the new
                    // value into the request when this task rebuilds it.
                    BaseApplication.mUser.setToken(rd.getUserinfo());

                    // A restarted run rebuilds the form entity and signature from scratch,
                    // including the new token.
                    if (connect_count > 0)
                        start();
                    else
                        onConnError("系统异常\n请联系客服");
                    break;
            }
            // The message is still passed to MyHandler's own dispatch after the switch has handled
            // it.
            super.dispatchMessage(msg);
        }

        @Override
        public void onLoginTimeOut() {
            super.onLoginTimeOut();
        }
    };
    /**
     * Once true, every outbound callback drops its message. The request already running is not
     * stopped; only its results are discarded.
     */
    private boolean isCancel = false;
    private Object dataObject;
    private Handler handler;

    /**
     * @param handler
     * @param requestEntity 请求参数对象，其字段作为post参数提交
     */
    public BaseConnectTask(final Handler handler, final Object requestEntity) {
        // The declared fields of this object become the POST parameters. When it is null, no body
        // is sent and only query parameters of the URL are signed.
        this.dataObject = requestEntity;
        this.handler = handler;

    }

    /**
     * 开始连接
     */
    public void start() {
        connect_count--;
        ConnectionLogic.getInstance().addRequest(this);
    }

    /**
     * 连接超时处理
     */
    public void onTimeOut(String message) {
        if (!isCancel) {
            // Each callback wraps its payload in obj and a ConnectionConfig code in what. The
            // handler passed to the constructor must be non-null for any callback to deliver.
            Message msg = new Message();
            msg.obj = message;
            msg.what = ConnectionConfig.CONNECT_TIME_OUT;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 连接异常处理
     */
    public void onConnError(String message) {
        if (!isCancel) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = ConnectionConfig.CONNECT_FAILURE;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 获取数据成功处理
     */
    public void onGetData(Object object) {
        if (!isCancel) {
            Message msg = new Message();
            msg.obj = object;
            msg.what = ConnectionConfig.RETURN_SUCCESS;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 获取数据异常处理
     */
    public void onGetDataError(BaseEntity responseEntity) {
        // Uses the generic RETURN_FAILURE code; subclasses can call the protected overload to send
        // a different what value.
        onGetDataError(ConnectionConfig.RETURN_FAILURE, responseEntity);
    }

    /**
     * 获取数据异常处理
     */
    protected void onGetDataError(int errorCode, BaseEntity responseEntity) {
        if (!isCancel) {
            Message msg = new Message();
            msg.obj = responseEntity;
            msg.what = errorCode;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 取消请求
     */
    public void cancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * @param message LoginTimeOut处理
     */
    public void onLoginTimeOut(String message) {
        if (!isCancel) {
            Message msg = new Message();
            msg.obj = message;
            msg.what = ConnectionConfig.LOGIN_TIMEOUT;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * @param rspDesc WorkKeyInvalid处理
     */
    public void onWorkKeyInvalid(String rspDesc) {
        if (!isCancel) {
            Message msg = new Message();
            msg.obj = rspDesc;
            msg.what = ConnectionConfig.WORKKEY_INVALID;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void runTask() throws InterruptedException {
        try {
            // The no-network exception thrown below, like any exception other than a socket
            // timeout or JSON syntax error, is reported as a connection error.
            if (Utils.isNetworkAvailable(BaseApplication.getInstance())) {
                doConnect();
            } else {
                throw new Exception("当前网络不可用。");
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            onTimeOut("连接超时，请尝试重新连接！");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            //无法解析服务器返回的值
            BaseEntity re = new BaseEntity();
            re.setMsg("报文解析错误");
            onGetDataError(re);
        } catch (Exception e) {
            e.printStackTrace();
            onConnError("连接异常，请检测网络连接！");
        }

    }

    private void doConnect() throws Exception {
        // A new client is fetched on every run with the current getTimeOut value, replacing
        // whatever the field held before.
        httpClient = HttpClientHelper.getHttpClient(getTimeOut());
        HttpResponse httpResponse = httpClient.execute(createHttpRequest());
        onResponse(httpResponse);
    }


    /**
     * 获取超时时间
     *
     * @return
     */
    public int getTimeOut() {
        // Subclasses override this to change the value passed to HttpClientHelper for this
        // request.
        return 20000;
    }

    protected abstract String getRequestUrl();

    /**
     * 创建请求对象
     *
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    protected HttpUriRequest createHttpRequest() throws UnsupportedEncodingException, Exception {
        // createRequestEntity and URLRequest only append to mparamslist. Without this reset, a
        // restarted task would sign the previous run's parameters as well.
        mparamslist.clear();
        // Must run before createsign, which reads the parameters this call collects.
        HttpEntity multipartEntity = createRequestEntity();

        // The suffix begins with "&", so the URL from getRequestUrl is expected to already carry a
        // query part after "?".
        String httpUrl = getRequestUrl() + createsign();

        HttpPost httpPost = new HttpPost(httpUrl);
        if (multipartEntity != null) {
            if (ConnectionType.saveHttpLog) {
                // UrlEncodedFormEntity holds its content as a string, so reading it here for the
                // log leaves the body intact for sending.
                BufferedReader reader = new BufferedReader(new InputStreamReader(multipartEntity.getContent()));
                StringBuffer bf = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    bf.append(line);
                }
                recordHttpLogInfo("post params multipartEntity:" + bf);
            }

            httpPost.setEntity(multipartEntity);
        }
        Log.i("tag", "请求的url:" + httpUrl);
        recordHttpLogInfo("url Get:" + httpUrl);

        recordHttpLogInfo("record end*****************************");
        // The log is flushed before the request executes, so the file holds request details only.
        saveHttpLogInfoToFile();

        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        return httpPost;
    }

    /**
     * 创建请求实体
     *
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    protected HttpEntity createRequestEntity() throws UnsupportedEncodingException, Exception {

        HttpEntity entity = null;
        recordHttpLogInfo("\n\rstart createRequestEntity ****************************");
        // With no request object this returns null, and createHttpRequest sends the POST without a
        // body.
        if (dataObject != null) {
            // The JSON form is used only for logging; the body itself is built field by field
            // below.
            String json = JsonUtils.toJson(dataObject);
            recordHttpLogInfo("RequestEntity toJson success | RequestEntity:" + json);


            Logger.i("RequestEntity:",json);

            List<NameValuePair> list = new ArrayList<NameValuePair>();

            // 只取本类声明的字段，父类属性未取出
            Field[] fields = dataObject.getClass().getDeclaredFields();

            // checkUid runs before the value check, so a token pair precedes userid even when
            // userid is empty. A field is added only if its value is non-null with non-empty text.
            // Example: userid="42" and note="" give token=<token> and userid=42, and note is
            // skipped.
            for (Field field : fields) {
                field.setAccessible(true);
                checkUid(field.getName(), list);
                if (field.get(dataObject) != null && !TextUtils.isEmpty(field.get(dataObject).toString())) {
                    recordHttpLogInfo("add params to list key:" + field.getName() + " | value:" + ((field.get(dataObject) != null) ? field.get(dataObject).toString() : ""));
                    list.add(new BasicNameValuePair(field.getName(), field.get(dataObject) != null ? field.get(dataObject).toString() : ""));
                }
            }

            // Copies the non-empty pairs into mparamslist for signing. A null or empty token
            // therefore stays in the form body but is left out of the signature.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getValue())) {
                    recordHttpLogInfo("add params to param_array: key :" + list.get(i).getName() + "| value:" + list.get(i).getValue());
                    mparamslist.add(new MyHttpParam(list.get(i).getName(), list.get(i).getValue()));
                }
            }
            // The body always holds the whole list, including any token pair, encoded as UTF-8.
            entity = new UrlEncodedFormEntity(list, "UTF-8");

        }
        return entity;
    }

    /**
     * 处理返回对象
     *
     * @param
     * @param httpResponse
     * @throws Exception
     */
    protected void onResponse(HttpResponse httpResponse) throws Exception {
        // A null response and a non-200 status both end as the same connection error. Only a 200
        // response is parsed, using the subclass's empty entity.
        if (httpResponse == null) {
            onConnError("服务器没有响应，请尝试重新连接！");
        } else {
            DataInteract responseEntity = createEmptyResponseEntity();
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                responseEntity = responseEntity.read(httpResponse);
                // read may return an object that is not a BaseEntity, and that case is reported as
                // a parse error rather than being cast.
                if (responseEntity instanceof BaseEntity) {
                    // 子类对responseEntity的code处理
                    onResponseFilter((BaseEntity) responseEntity);
                } else {
                    //无法解析服务器返回的值
                    BaseEntity re = new BaseEntity();
                    re.setMsg("报文解析错误");
                    onGetDataError(re);
                }
            } else {
                onConnError("服务器没有响应，请尝试重新连接！");
            }
        }

    }

    /**
     * 子类对responseEntity的code处理
     *
     * @param responseEntity
     */
    protected void onResponseFilter(BaseEntity responseEntity) {
        // "600" triggers a refresh unless this response is itself the token-refresh response,
        // which stops the refresh task from refreshing itself. "200" is success. Any other code,
        // including a null ret, is a data error.
        String rspCode = responseEntity.getRet();
        if ("600".equals(rspCode) && !"com.cyvitro.cyvitro.model.UpdateTokenResponseEntity".equals(
                responseEntity.getClass().getName())) {
            // token 超时， 重新获取 token
            ReGetToken();
        } else if ("200".equals(rspCode)) {
            // 成功
            onGetData(responseEntity);
        } else {
            // 其他错误
            onGetDataError(responseEntity);
        }
    }

    /**
     * 创建相应的response entity
     *
     * @return
     */
    protected abstract DataInteract createEmptyResponseEntity();

    @Override
    public void onCancelTask() {
    }

    private void checkToken(String reqCode) {
    }

    /**
     * 重新获取token
     */
    public void ReGetToken() {
        // The refresh runs as a separate task that reports to tokenhandler, not to this task's
        // handler. Without a logged-in user, a login timeout is reported instead.
        UpdateTokenRequestEntity reqEntity = new UpdateTokenRequestEntity();

        if (BaseApplication.mUser != null) {
            reqEntity.setUserid(BaseApplication.mUser.getId());
            // 启动更新token进程
            new RequestUpdateToken(tokenhandler, reqEntity).start();
        } else {
            onLoginTimeOut("登录超时，请重新登录！");
        }

    }


    /**
     * 添加token
     *
     * @param
     * @param list
     */
    private void checkUid(String f_name, List<NameValuePair> list) {
        // Only the exact names "userid" and "user_id" trigger the token pair. With no user set,
        // nothing is added.
        if ("userid".equals(f_name) || "user_id".equals(f_name)) {
            if (BaseApplication.mUser != null) {
                list.add(new BasicNameValuePair("token", BaseApplication.mUser.getToken()));
                recordHttpLogInfo("find userid or user_id , add token to params_array|id:" + BaseApplication.mUser.getId());
            }
        }
    }

    /**
     * http 请求参数
     *
     */
    class MyHttpParam {
        /**
         * Key/value pair used only for signing; toString yields just the key.
         */
        String mkey;
        String mvalue;

        public MyHttpParam(String key, String value) {
            mkey = key;
            mvalue = value;
        }

        @Override
        public String toString() {
            return mkey;
        }
    }

    /**
     * parram_array
     */
    private List<MyHttpParam> mparamslist = new ArrayList<MyHttpParam>();


    /**
     * 生成验签信息
     *
     * @return
     */
    private String createsign() {

        // Query parameters already in the request URL are added to mparamslist, so they are signed
        // along with the body fields.
        URLRequest(getRequestUrl());
        String _sign;

        MyHttpParam[] array = new MyHttpParam[mparamslist.size()];
        String[] array_s = new String[mparamslist.size()];


        for (int j = 0; j < mparamslist.size(); j++) {
            array_s[j] = mparamslist.get(j).mkey;
        }


        // Keys are sorted by String natural order, so uppercase letters sort before lowercase.
        Arrays.sort(array_s);

        // Each sorted slot takes the last parameter with that key. With duplicate keys, for
        // example a,a,b, both "a" slots hold the same last "a" pair.
        for (int j = 0; j < array_s.length; j++) {
            for (int z = 0; z < mparamslist.size(); z++) {
                if (mparamslist.get(z).mkey.equals(array_s[j])) {
                    array[j] = mparamslist.get(z);
                }
            }
        }

        StringBuffer sb = new StringBuffer();

        // Pairs are joined as key=value with "&" and values left unencoded. Example: userid=42 and
        // a=1 give "a=1&userid=42".
        for (int i = 0; i < mparamslist.size(); i++) {
            if (i != 0) {
                sb.append("&");
            }
            sb.append(array[i].mkey);
            sb.append("=");
            sb.append(array[i].mvalue);
        }

        // ConnectionType.KEY and the day timestamp are appended with no separator before the whole
        // string is hashed with Utils.md5.
        sb.append(ConnectionType.KEY);
        
        sb.append(getTimeOf12());

        recordHttpLogInfo("create sign - before md5 string:" + sb.toString());

        _sign = "&_sign=" + Utils.md5(sb.toString());
        return _sign;
    }

    private String getTimeOf12() {
    	// Returns the local midnight of the current day as epoch seconds in the default time zone.
    	// Every request on the same day shares this value, and it changes at local midnight.
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(new Date());
    	    
    	cal.set(Calendar.HOUR_OF_DAY, 0);
    	cal.set(Calendar.MINUTE, 0);
    	cal.set(Calendar.SECOND, 0);
    	cal.set(Calendar.MILLISECOND, 0);
    	cal.add(Calendar.DATE, 0);
       return String.valueOf(cal.getTime().getTime()/1000); 
	}

	/**
     * 获取url 页面地址 add
     *
     * @param strURL
     * @return
     */
    public static String UrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit = null;
        String s = strURL.trim().toLowerCase();
        arrSplit = s.split("[?]");
        if (s.length() > 0 && arrSplit.length > 1) {
            if (arrSplit[0] != null) {
                strPage = arrSplit[0];
            }
        }
        return strPage;
    }

    /**
     * truncate url page add
     *
     * @param strURL
     * @return
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        String s = strURL.trim();
        // Returns the text between the first "?" and any following "?", or null when there is
        // none. Example: "u?a=1&b" gives "a=1&b".
        arrSplit = s.split("[?]");
        if (s.length() > 1 && arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }

        return strAllParam;
    }

    /**
     * URLRequest add
     *
     * @param URL
     * @return
     */
    public void URLRequest(String URL) {

        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;
        String[] arrTemp = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam != null) {
            arrSplit = strUrlParam.split("[&]");
            for (String strSplit : arrSplit) {
                // Values are taken as written, without URL decoding, and anything after a second
                // "=" is dropped. Pieces with no value, such as "b" or "b=", go into mapRequest
                // and so are not signed.
                arrTemp = strSplit.split("[=]");
                if (arrTemp.length > 1) {
                    mparamslist.add(new MyHttpParam(arrTemp[0], arrTemp[1]));
                } else {
                    mapRequest.put(arrTemp[0], "");
                }
            }
        }
    }

    /**
     * quickSort add
     *
     * @param
     * @return
     */
    private <T extends Comparable<? super T>> void quickSort(
            T[] targetArr, int start, int end
    ) {
        int i = start;
        int j = end;
        T key = targetArr[start];
        while (i < j) {
            /* 从右向左面检索找到一个比key值小的数，并让这个值与key交换 */
            for (; j > i; j--) {
                if (targetArr[j].compareTo(key) < 0) {
                    targetArr[i] = targetArr[j];
                    i++;
                    break;
                }
            }
            for (; i < j; i++) {
                if (targetArr[i].compareTo(key) > 0) {
                    targetArr[j] = targetArr[i];
                    j--;
                    break;
                }
            }
        }
        targetArr[i] = key;
        if (start < i - 1) {
            quickSort(targetArr, start, i - 1);
        }
        if (j + 1 < end) {
            quickSort(targetArr, j + 1, end);
        }
    }

    /**
     * 保存http日志信息到本地文件里面
     */
    private void saveHttpLogInfoToFile() {

        String fileName = "httploginfo.txt";
        // Writing happens only when external storage is mounted. The file under the "crash"
        // directory is opened in append mode, so entries accumulate across requests.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            try {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "crash");
                Log.i("CrashHandler", dir.toString());
                if (!dir.exists()) {
                    dir.mkdir();
                }

                FileOutputStream fos = new FileOutputStream(new File(dir, fileName), true);
                try {
                    fos.write(log_info.toString().getBytes());
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The buffer is emptied whether or not the write succeeded, so entries are never written
        // twice.
        log_info.setLength(0);
    }

    /**
     * 记录http交易信息
     *
     * @param action
     */
    private void recordHttpLogInfo(String action) {
        if (ConnectionType.saveHttpLog) {
            // Each entry gets a timestamp prefix and ends with "\n\r".
            log_info.append(recordTime());
            log_info.append(action);
            log_info.append("\n\r");

        }
    }

    /**
     * 设置当前时间 时间截|格式化时间
     *
     * @return
     */
    private String recordTime() {

        // Records both the epoch milliseconds and the same moment formatted in local time.
        return "log.unix_time:" + System.currentTimeMillis()
                + " | log.time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()))
                + "  |";
    }

}
