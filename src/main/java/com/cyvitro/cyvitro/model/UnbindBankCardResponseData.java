/*
 * Holds one page of UnwapInfoBean items with paging counters and a result flag.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class UnbindBankCardResponseData {
    /**
     * This is a boxed Boolean that isResult unboxes, so calling isResult before a result is set
     * throws NullPointerException.
     */
    private Boolean result;
    /**
     * The list is stored as adviceInfo but reached only through getUnwrapInfo and setUnwrapInfo,
     * so code that goes by field names and code that goes by accessor names see different names.
     */
    private List<UnwapInfoBean> adviceInfo;
    private String totalpagecount;

    private String pageindex;

    private String totalcount;

    public boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public List<UnwapInfoBean> getUnwrapInfo() {
        return adviceInfo;
    }

    public void setUnwrapInfo(List<UnwapInfoBean> unwrapInfo) {
        this.adviceInfo = unwrapInfo;
    }

    public String getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(String totalpagecount) {
        this.totalpagecount = totalpagecount;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
