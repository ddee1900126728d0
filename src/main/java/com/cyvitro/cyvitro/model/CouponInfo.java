/*
 * Serializable coupon record made of public String fields and one nested CouponConfigInfo.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    private static final long serialVersionUID = 4180212538957593025L;
    /**
     * Null unless set; it has its own start_date and end_date, and nothing keeps them in step with
     * the dates here.
     */
    public CouponConfigInfo config;
    public String coupon_id;
    public String start_date;
    public String end_date;
    public String title;
    public String description;
    public String id;
    public String nid;
    public String status;
}
