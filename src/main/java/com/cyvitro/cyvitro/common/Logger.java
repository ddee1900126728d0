/*
 * Wraps android.util.Log so that each level (i, w, e, d), with or without a Throwable, logs only
 * while the private display flag is true. The flag starts true and nothing here changes it, so
 * every call is passed through to Log.
 */
package com.cyvitro.cyvitro.common;

import android.util.Log;

/**
 * 用于调试打印日志的类
 */
public class Logger {

    /**
     * Setting this to false silences all eight methods at once.
     */
    private static boolean display = true;

    public static void i(String TAG, String msg) {
        if (display) {
            Log.i(TAG, msg);
        }
    }
    public static void i(String TAG, String msg, Throwable tr) {
        if (display) {
            Log.i(TAG, msg, tr);
        }
    }
    public static void w(String TAG, String msg) {
        if (display) {
            Log.w(TAG, msg);
        }
    }
    public static void w(String TAG, String msg, Throwable tr) {
        if (display) {
            Log.w(TAG, msg, tr);
        }
    }
    public static void e(String TAG, String msg) {
        if (display) {
            Log.e(TAG, msg);
        }
    }
    public static void e(String TAG, String msg, Throwable tr) {
        if (display) {
            Log.e(TAG, msg, tr);
        }
    }
    public static void d(String TAG, String msg) {
        if (display) {
            Log.d(TAG, msg);
        }
    }
    public static void d(String TAG, String msg, Throwable tr) {
        if (display) {
            Log.d(TAG, msg, tr);
        }
    }
}
