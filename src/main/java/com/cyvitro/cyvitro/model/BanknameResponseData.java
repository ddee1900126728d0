/*
 * Describes one page of Banklist entries plus three paging counters, each behind a getter and
 * setter that store and return values unchanged.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class BanknameResponseData {
    /**
     * Null until setBanklist runs, so callers should test for null before iterating.
     */
    private List<Banklist> banklist;

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public List<Banklist> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<Banklist> banklist) {
        this.banklist = banklist;
    }

    public String getTotalpagecount() {
        return totalpagecount;
    }

    public void setTotalpagecount(String totalpagecount) {
        this.totalpagecount = totalpagecount;
    }

    /**
     * Counters are text; compare totalpagecount with pageindex only after parsing both, since the
     * String "10" sorts before "9".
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
