/*
 * Shared constants for the asynctask package. Zero marks success, and negative codes mark failures
 * in the Message.what values BaseConnectTask sends. The class also holds two timeout values and a
 * mutable static cookie string.
 */
package com.cyvitro.cyvitro.asynctask;

public class ConnectionConfig {
    public final static int RETURN_SUCCESS = 0;
    public final static int CONNECT_FAILURE = -100;
    public final static int RETURN_FAILURE = -300;
    public final static int CONNECT_TIME_OUT = -200;
    public final static int CONNECTION_TIMEOUT = 20000;
    public final static int SOCKET_TIMEOUT = 120000;
    public final static int LOGIN_TIMEOUT = -400;
    public final static int WORKKEY_INVALID = -500;
    
    public static String savedCookie = "";

}
