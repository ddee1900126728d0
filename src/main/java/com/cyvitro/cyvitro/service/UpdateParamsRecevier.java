/*
 * Receives the UPDATE_PARAMS broadcast and forwards its integer outcome, read from the RESULT
 * extra, to a single ParamsFinishedListener. Other actions are ignored, and an instance built
 * without a listener does nothing.
 */
package com.cyvitro.cyvitro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义的广播接收器
 */
public class UpdateParamsRecevier extends BroadcastReceiver {
    public static final String UPDATE_PARAMS  = "com.zsms.microcredit.service.UPDATE_SYS_PARAMS";
    public static final String RESULT = "result";
    
    /**
     * Outcome codes carried in the RESULT extra. FAILURE also serves as the default when the extra
     * is absent.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    
    ParamsFinishedListener listener;

    public UpdateParamsRecevier(){
    }

    public UpdateParamsRecevier( ParamsFinishedListener listener ){
        this.listener = listener;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        String action = intent.getAction();
        // Read before the action check. An intent without the extra reports FAILURE, so a bare
        // UPDATE_PARAMS broadcast yields onFinished(2).
        int result = intent.getIntExtra(RESULT, FAILURE);
        if ( action.equals(UPDATE_PARAMS) ) {
            if ( listener != null ) {
                listener.onFinished(result);
            }
        }
    }

    public interface ParamsFinishedListener {
        public void onFinished(int result);
    }
}
