/*
 * Holds three text settings, insurance_company, repayment_type and guarantee_type, each with a
 * getter and setter that store and return the value unchanged.
 */
package com.cyvitro.cyvitro.model;

public class ConfigRetailInfo {
    /**
     * ConfigWinInfo declares fields with these same three names, but the two classes share no
     * type, so code reading one cannot take the other.
     */
    private String insurance_company;
    private String repayment_type;
    private String guarantee_type;

    public String getInsurance_company() {
        return insurance_company;
    }

    public void setInsurance_company(String insurance_company) {
        this.insurance_company = insurance_company;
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
}
