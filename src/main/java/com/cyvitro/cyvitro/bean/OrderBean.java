/*
 * Serializable order record whose public fields (number, status, time, name and type) are read and
 * written directly; toString prints all five for logs.
 */
package com.cyvitro.cyvitro.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private static final long serialVersionUID = 616828988009611265L;
    public String orderNum; // 订单号
    public String orderStatus; // 订单状态
    public String orderTime; // 订单时间
    public String orderName;
    public String orderType;

    @Override
    public String toString() {
        return "OrderBean [orderNum=" + orderNum + ", orderStatus="
                + orderStatus + ", orderTime=" + orderTime + ", orderName="
                + orderName + ", orderType=" + orderType + "]";
    }
}
