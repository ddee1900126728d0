/*
 * Top-level account summary holding balances plus nested earnings and pending lists. Every nested
 * type shown implements Serializable, so the whole graph can be serialized.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class TotalResponseData implements Serializable{
    private static final long serialVersionUID = -4153166993152454241L;
    public String account;//可投资总额
    public String result;//是否用户认证
    public String lock_account;//可提现金额（与account字段重复）
    public TotalRevenueBean earnlist;//收益
    public TotalListBean waitlist;//待收列表
}
