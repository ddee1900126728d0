/*
 * Holds one page of TalesBean records together with recovery totals and paging counters. All
 * amounts and counters are strings, so any sum or page arithmetic needs parsing first.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class TalesRecordsResponseData {
    /**
     * This is a primitive, so it stays false until setResult is called.
     */
    private boolean result;
    /**
     * The list stays null until setNoteorderlist runs, and the setter keeps the list reference
     * that was passed in.
     */
    private List<TalesBean> noteorderlist;//已回款债权列表
    /**
     * The value is kept as received, and nothing here checks that it equals recover_account plus
     * recover_interest.
     */
    private String recover_all;            //已回款总额
    private String recover_account;              //已回款本金
    private String recover_interest;             //已回款利息
    /**
     * These paging counters are strings, unlike the int pageindex and pagesize fields of
     * WinInvestListRequestEntity, so convert them before comparing.
     */
    private String totalpagecount;           //总页码数
    private String pageindex;                //当前页码数
    private String totalcount;           //总记录数

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<TalesBean> getNoteorderlist() {
        return noteorderlist;
    }

    public void setNoteorderlist(List<TalesBean> noteorderlist) {
        this.noteorderlist = noteorderlist;
    }

    public String getRecover_all() {
        return recover_all;
    }

    public void setRecover_all(String recover_all) {
        this.recover_all = recover_all;
    }

    public String getRecover_account() {
        return recover_account;
    }

    public void setRecover_account(String recover_account) {
        this.recover_account = recover_account;
    }

    public String getRecover_interest() {
        return recover_interest;
    }

    public void setRecover_interest(String recover_interest) {
        this.recover_interest = recover_interest;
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
