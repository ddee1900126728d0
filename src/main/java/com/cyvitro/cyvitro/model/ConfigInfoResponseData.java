/*
 * Gathers configuration into one object: nested ConfigPWDInput, ConfigWinInfo and ConfigRetailInfo
 * sections, a BannerURL, an AppMaintain, a map of PaymentQuota entries keyed by String, and
 * several text settings. Each field has one getter and setter that store and return the reference
 * unchanged, with no validation or defaults, so a section never set stays null.
 */
package com.cyvitro.cyvitro.model;

import java.util.Map;

public class ConfigInfoResponseData {
    private BannerURL banner_url;
    /**
     * Points to the ConfigPWDInput holding the special-character flag and warning text for
     * password input.
     */
    private ConfigPWDInput reg_login_input_restriction;
    /**
     * Quotas are keyed by String; Map.get returns null for a missing key, and the whole map is
     * null if never set, so callers check both.
     */
    private Map<String, PaymentQuota> ll_payment_quota;
    /**
     * win_constant and retail_constant each carry insurance_company, repayment_type and
     * guarantee_type, but as separate objects, so setting one leaves the other untouched.
     */
    private ConfigWinInfo win_constant;
    private ConfigRetailInfo retail_constant;
    private String activity_gift_type;
    private AppMaintain app_maintain;
    private String activity_gift_guide;
    private String beginner_gift_guide;
    private String service_phone;
    /**
     * withdraw_min is text, so a caller comparing an amount against it must parse it first.
     */
    private String withdraw_min;
    private String sms_channel;

    public BannerURL getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(BannerURL banner_url) {
        this.banner_url = banner_url;
    }



    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getBeginner_gift_guide() {
        return beginner_gift_guide;
    }

    public void setBeginner_gift_guide(String beginner_gift_guide) {
        this.beginner_gift_guide = beginner_gift_guide;
    }

    public Map<String, PaymentQuota> getLl_payment_quota() {
        return ll_payment_quota;
    }

    public void setLl_payment_quota(Map<String, PaymentQuota> ll_payment_quota) {
        this.ll_payment_quota = ll_payment_quota;
    }

    public AppMaintain getApp_maintain() {
        return app_maintain;
    }

    public void setApp_maintain(AppMaintain app_maintain) {
        this.app_maintain = app_maintain;
    }

    public String getActivity_gift_type() {
        return activity_gift_type;
    }

    public void setActivity_gift_type(String activity_gift_type) {
        this.activity_gift_type = activity_gift_type;
    }



    public ConfigPWDInput getReg_login_input_restriction() {
        return reg_login_input_restriction;
    }

    public void setReg_login_input_restriction(ConfigPWDInput reg_login_input_restriction) {
        this.reg_login_input_restriction = reg_login_input_restriction;
    }

    public String getActivity_gift_guide() {
        return activity_gift_guide;
    }

    public void setActivity_gift_guide(String activity_gift_guide) {
        this.activity_gift_guide = activity_gift_guide;
    }

    public ConfigWinInfo getWin_constant() {
        return win_constant;
    }

    public void setWin_constant(ConfigWinInfo win_constant) {
        this.win_constant = win_constant;
    }

    public ConfigRetailInfo getRetail_constant() {
        return retail_constant;
    }

    public void setRetail_constant(ConfigRetailInfo retail_constant) {
        this.retail_constant = retail_constant;
    }

    public String getWithdraw_min() {
        return withdraw_min;
    }

    public void setWithdraw_min(String withdraw_min) {
        this.withdraw_min = withdraw_min;
    }

    public String getSms_channel() {
        return sms_channel;
    }

    public void setSms_channel(String sms_channel) {
        this.sms_channel = sms_channel;
    }
}
