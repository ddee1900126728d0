/*
 * Describes one page of Recordlist entries with a boolean result and three paging counters, each
 * behind a plain getter and setter.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class BbinResponseData {
    /**
     * A primitive boolean, so it reads false until setResult stores a value.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<Recordlist> getRecordlist() {
        return recordlist;
    }

    public void setRecordlist(List<Recordlist> recordlist) {
        this.recordlist = recordlist;
    }

    /**
     * Null until setRecordlist runs; an empty list and a missing list are distinct cases for
     * callers.
     */
    private List<Recordlist> recordlist;
    /**
     * Paging values are text; pageindex "2" and totalpagecount "5" must be parsed to tell that
     * three pages remain.
     */
    private String totalpagecount;
    private String pageindex;
    private String totalcount;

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
