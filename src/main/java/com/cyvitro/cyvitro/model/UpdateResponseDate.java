/*
 * Holds the result and paging counters of an update query together with a list of UpdateInfo
 * entries. Every scalar value is a string.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class UpdateResponseDate {

    private String result;
    private String totalpagecount;
    private String pageindex;
    private String totalcount;
    /**
     * The list is stored as systemlist but exposed through getVersionlist and setVersionlist, so
     * the field name and the property name differ.
     */
    private List<UpdateInfo> systemlist;

    /**
     * @return
     *     The result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result The result
     */
    public void setResult(String result) {
        this.result = result;
    }
    /**
     * Returns the stored list itself rather than a copy, so changes made to the returned list show
     * up in this object.
     */
    public List<UpdateInfo> getVersionlist() {
        return systemlist;
    }

    public void setVersionlist(List<UpdateInfo> versionlist) {
        this.systemlist = versionlist;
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
