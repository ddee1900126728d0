/*
 * Holds one page of Investlist entries with a result flag and paging counters kept as strings.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class WinInvestListResponseData {
    /**
     * This is a primitive flag, so it stays false until setResult is called.
     */
    private boolean result;
    private List<Investlist> investlist;
    /**
     * These counters are returned as strings, while WinInvestListRequestEntity takes the page
     * index and size as ints, so callers must convert between the two.
     */
    private String totalpagecount;
    private String pageindex;
    private String totalcount;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<Investlist> getInvestlist() {
        return investlist;
    }

    public void setInvestlist(List<Investlist> investlist) {
        this.investlist = investlist;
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
