/*
 * Intercepts messages whose what is -200, 20000, -400 or -500 and sends them to three overridable
 * hooks, which are empty here. All other messages go through the normal Handler dispatch.
 */
package com.cyvitro.cyvitro.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 自定义的公共Handler类
 */
public class MyHandler extends Handler {

    public MyHandler() {
        super();
    }
    public MyHandler(Looper looper) {
        super(looper);
    }

    /**
     * Intercepted codes return before super.dispatchMessage, so neither a posted callback nor
     * handleMessage ever sees them.
     */
    @Override
    public void dispatchMessage(Message msg){
        switch (msg.what) {
            case -200:
            case 20000: //连接超时
                onConnectTimeOut();
                return;
            case -400://登陆超时
                onLoginTimeOut();
                return;
            case -500://workkey失效
                onWorkKeyInvalid();
                return;
        }
        super.dispatchMessage(msg);
    }

    public void onWorkKeyInvalid() {

    }

    public void onLoginTimeOut() {

    }

    public void onConnectTimeOut() {

    }

}
