/*
 * Holds four distinct int constants, valued 1 through 4 in order.
 */
package com.cyvitro.cyvitro.common;

public class MyConstants {
    public static final int H_NEW_PLAY = 1;
    public static final int H_WIN_PLAN = 2;
    public static final int H_INVESTMENT = 3;
    public static final int H_DEBT = 4;
}
