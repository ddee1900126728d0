/*
 * Breaks the total earnings into the numbered categories earned_1 through earned_8, all held as
 * strings in public fields.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class TotalRevenueBean implements Serializable{
    /**
     * The serialVersionUID is pinned, so the serialized form keeps the same version.
     */
    private static final long serialVersionUID = 2765866037636736728L;
    public String total_earned;//收益总额
    public String earned_1;//普通散标
    public String earned_2;//新手散标
    public String earned_3;//定存宝
    public String earned_4;//户外标
    public String earned_5;//体验金
    public String earned_6;//积分兑换
    public String earned_7;
    public String earned_8;//许愿树

}
