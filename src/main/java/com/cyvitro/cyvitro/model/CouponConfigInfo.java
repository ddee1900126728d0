/*
 * Serializable set of public String fields describing a coupon's configuration, with no methods;
 * CouponInfo refers to one through its config field.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class CouponConfigInfo implements Serializable {

    private static final long serialVersionUID = 1352500438681761967L;
    public String add_apr;
    public String id;
    public String start_date;
    public String end_date;
    public String price;
    public String add_time;
    public String last_change_time;
    public String nid;
}
