/*
 * Per-subtype pending totals used by TotalListBean, held as strings in public fields.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class TotalSubTypeBean implements Serializable{
    private static final long serialVersionUID = -4831293136096082160L;
    public String sy_interest;//收益利息
    public String sy_account;//总额
    public String sy_total;//待收总金额
    public String num;//待收总笔数
}
