/*
 * Request parameters for a paged invest-list query. They identify the order, the publish id, the
 * user, the recover type, and the page to fetch.
 */
package com.cyvitro.cyvitro.model;

public class WinInvestListRequestEntity {
    private String recovertype;
    private String winorderid;
    /**
     * These primitive ints default to 0, so an unset page index or page size reads as 0 rather
     * than null.
     */
    private int pageindex;
    private int pagesize;

    /**
     * The string fields stay null until their setters run, unlike the int paging fields.
     */
    private String publishnid;

    private String userid;

    public String getPublishnid() {
        return publishnid;
    }

    public void setPublishnid(String publishnid) {
        this.publishnid = publishnid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    public String getRecovertype() {
        return recovertype;
    }

    public void setRecovertype(String recovertype) {
        this.recovertype = recovertype;
    }

    public String getWinorderid() {
        return winorderid;
    }

    public void setWinorderid(String winorderid) {
        this.winorderid = winorderid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }


}
