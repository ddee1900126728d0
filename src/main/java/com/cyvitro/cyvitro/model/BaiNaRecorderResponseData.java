/*
 * Describes one page of BaiNaRecorderBean records together with a boolean result and three paging
 * counters, all reached through plain getters and setters with no checks between them.
 */
package com.cyvitro.cyvitro.model;

import com.cyvitro.cyvitro.bean.BaiNaRecorderBean;

import java.util.List;

public class BaiNaRecorderResponseData {

    /**
     * A primitive boolean, so it reads false until setResult is called.
     */
    private boolean result;
    /**
     * Null until set; callers iterating it must check for null as well as for an empty list.
     */
    private List<BaiNaRecorderBean> userRecord;
    /**
     * The three paging counters are Strings, so comparing them needs parsing first: with
     * totalpagecount "3" and pageindex "3", Integer.parseInt on both shows the last page was
     * reached.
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

    public List<BaiNaRecorderBean> getUserRecord() {
        return userRecord;
    }

    public void setUserRecord(List<BaiNaRecorderBean> userRecord) {
        this.userRecord = userRecord;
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
