/*
 * Payload of the VIP interest call, holding a result string, a UserVip entry and a VipInfo record.
 */
package com.cyvitro.cyvitro.model;

public class VipInterestResponseData {

    private String result;
    private UserVip uservip;
    /**
     * The field is named vipinfo while its accessors use VipInfo, so the field name and the
     * property name differ in case.
     */
    private VipInfo vipinfo;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public UserVip getUservip() {
        return uservip;
    }

    public void setUservip(UserVip uservip) {
        this.uservip = uservip;
    }

    public VipInfo getVipInfo() {
        return vipinfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipinfo = vipInfo;
    }
}
