/*
 * Turns a broadcast whose action equals REFRESH_TIMER_DATA into a call on one
 * OnActivityFinishedListener. It works the same way as the plain refresh receiver but uses its own
 * action string, so the two can be registered apart.
 */
package com.cyvitro.cyvitro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义的广播接收器
 */
public class RefreshTimerDataRecevier extends BroadcastReceiver {
    /**
     * Only intents carrying exactly this action reach the listener.
     */
    public static final String REFRESH_TIMER_DATA         = "com.ourslook.smartair.service.REFRESH_TIMER_DATA";

    OnActivityFinishedListener listener;

    public RefreshTimerDataRecevier(){
    }

    public RefreshTimerDataRecevier( OnActivityFinishedListener listener ){
        this.listener = listener;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        String action = intent.getAction();
        if ( action.equals(REFRESH_TIMER_DATA) ) {
            // A receiver built with the no-argument constructor has no listener and ignores even
            // matching intents.
            if ( listener != null ) {
                listener.onFinished();
            }
        }
    }

    public interface OnActivityFinishedListener {
        public void onFinished();
    }
}
