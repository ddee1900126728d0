/*
 * Carries a List of WinPlanList entries in winlist, with the text counters pageindex,
 * totalpagecount and totalcount and a Boolean result flag, all null until set.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 投资理财计划列表
 */

public class WinPlanListResponseData {

    /**
     * Paging values are Strings; parse them before comparing pageindex with totalpagecount.
     */
    private String pageindex;

    /**
     * Unboxes result, so calling this before result is set throws NullPointerException.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    private Boolean result;


    public List<WinPlanList> getWinlist() {
        return winlist;
    }

    public void setWinlist(List<WinPlanList> winlist) {
        this.winlist = winlist;
    }

    public String getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(String totalpagecount) {
        this.totalpagecount = totalpagecount;
    }

    private String totalpagecount;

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

    private String totalcount;

    private List<WinPlanList> winlist;
}
