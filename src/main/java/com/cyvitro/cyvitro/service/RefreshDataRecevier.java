/*
 * Turns a broadcast whose action equals REFRESH_DATA into a call on one
 * OnActivityFinishedListener. The listener is fixed at construction. With the no-argument
 * constructor it stays null, so matching broadcasts arrive but trigger nothing.
 */
package com.cyvitro.cyvitro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义的广播接收器
 */
public class RefreshDataRecevier extends BroadcastReceiver {
    /**
     * A sender must use exactly this string; any other action is dropped in onReceive.
     */
    public static final String REFRESH_DATA         = "com.ourslook.smartair.service.REFRESH_DATA";

    OnActivityFinishedListener listener;

    public RefreshDataRecevier(){
    }

    public RefreshDataRecevier( OnActivityFinishedListener listener ){
        this.listener = listener;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        String action = intent.getAction();
        if ( action.equals(REFRESH_DATA) ) {
            // Guards the listener-less instance created by the no-argument constructor.
            if ( listener != null ) {
                listener.onFinished();
            }
        }
    }

    public interface OnActivityFinishedListener {
        public void onFinished();
    }
}
