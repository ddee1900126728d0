/*
 * Carries one page of a list of Recordorderlist items along with a result flag and paging
 * counters, and serves as the payload held by WinplanResponesEntity.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class WinplanResponesData {
    /** 结果：true false */
    private boolean result;
    /** 盈利计划列表 */
    private List<Recordorderlist> recordorderlist;
    /** 总页数 */
    private String totalpagecount;
    /** 当前页码 */
    private String pageindex;
    /** 总数量 */
    private String totalcount;
    /**
     * result is a primitive boolean, so it reads false until setResult runs rather than being
     * null.
     */
    public boolean isResult() {
        return result;
    }
    public void setResult(boolean result) {
        this.result = result;
    }
    public List<Recordorderlist> getRecordorderlist() {
        return recordorderlist;
    }
    public void setRecordorderlist(List<Recordorderlist> recordorderlist) {
        this.recordorderlist = recordorderlist;
    }
    /**
     * Page count, page index and total are strings, so paging logic must parse them; compared as
     * strings, "10" sorts before "9", which would end paging early.
     */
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
