/*
 * Describes one page of Banner items plus three text paging counters, each stored and returned
 * without checks.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class BannerResponseData {

    /**
     * getList and setList are the only accessors for the field typelist, so the property name seen
     * through accessors is list while the field is typelist.
     */
    public List<Banner> getList() {
        return typelist;
    }

    public void setList(List<Banner> list) {
        this.typelist = list;
    }

    private List<Banner> typelist;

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

    /**
     * Counters are Strings; parse them before comparing, since text order differs from numeric
     * order.
     */
    private String totalpagecount;
    private String pageindex;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    private String totalcount;
}
