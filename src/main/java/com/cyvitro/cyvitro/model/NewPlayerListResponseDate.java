/*
 * One page of SanBiaoBean entries with paging counters, all counters kept as Strings.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class NewPlayerListResponseDate {

    private List<SanBiaoBean> publishlist;
    /**
     * totalcount, totalpagecount and pageindex stay text; parse them before arithmetic, and expect
     * null for any never set.
     */
    private String totalcount;
    private String totalpagecount;
    private String pageindex;

    /**
     * Returns the held list itself, so edits through it change this object.
     */
    public List<SanBiaoBean> getPublishlist() {
        return publishlist;
    }

    public void setPublishlist(List<SanBiaoBean> publishlist) {
        this.publishlist = publishlist;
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
