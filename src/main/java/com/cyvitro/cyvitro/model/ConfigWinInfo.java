/*
 * Groups text settings, a WinVipInterest value and a list of ConfigFAQ entries into one section,
 * each field behind a plain getter and setter with no checks or defaults. It repeats the three
 * field names of ConfigRetailInfo and adds an introduction, an FAQ list and a paired safeguard
 * title and body.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class ConfigWinInfo {
     /**
      * Typed WinVipInterest rather than text, so it is the only nested object field here besides
      * the FAQ list.
      */
     private WinVipInterest win_interest_apr;

     private String insurance_company;
    private String repayment_type;
    private String guarantee_type;
    private String win_introduction;
    /**
     * Null until setFaq runs; the list reference is stored as given, so changes made to it by a
     * caller show through getFaq.
     */
    private List<ConfigFAQ> faq;
    /**
     * safeguard_title and safeguard_body are separate fields, so a caller can set one without the
     * other, and either may be null.
     */
    private String safeguard_title;
    private String safeguard_body;

    public WinVipInterest getWin_interest_apr() {
        return win_interest_apr;
    }

    public void setWin_interest_apr(WinVipInterest win_interest_apr) {
        this.win_interest_apr = win_interest_apr;
    }

    public String getRepayment_type() {
        return repayment_type;
    }

    public void setRepayment_type(String repayment_type) {
        this.repayment_type = repayment_type;
    }

    public String getGuarantee_type() {
        return guarantee_type;
    }

    public void setGuarantee_type(String guarantee_type) {
        this.guarantee_type = guarantee_type;
    }

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
    }

    public String getWin_introduction() {
        return win_introduction;
    }

    public void setWin_introduction(String win_introduction) {
        this.win_introduction = win_introduction;
    }

    public List<ConfigFAQ> getFaq() {
        return faq;
    }

    public void setFaq(List<ConfigFAQ> faq) {
        this.faq = faq;
    }

    public String getSafeguard_title() {
        return safeguard_title;
    }

    public void setSafeguard_title(String safeguard_title) {
        this.safeguard_title = safeguard_title;
    }

    public String getSafeguard_body() {
        return safeguard_body;
    }

    public void setSafeguard_body(String safeguard_body) {
        this.safeguard_body = safeguard_body;
    }
}
