/*
 * Groups seven list holders of six types, with a getter and setter for each and no logic between
 * them.
 */
package com.cyvitro.cyvitro.model;

public class Recordnumlist {
    private Notelist notelist;
    /**
     * goodlist has the same Publishlist type as publishlist, yet the two are separate fields with
     * their own accessors, so setting one leaves the other unchanged.
     */
    private Publishlist goodlist;
    private Publishlist publishlist;
    private Winlist winlist;
    private Haolibaolist haolibaolist;
    private Changelist changelist;
    private Trylist trylist;
    /**
     * Every field starts null, so callers must check each list before use, since any of them may
     * never have been set.
     */
    public Notelist getNotelist() {
        return notelist;
    }
    public void setNotelist(Notelist notelist) {
        this.notelist = notelist;
    }
    public Publishlist getGoodlist() {
        return goodlist;
    }
    public void setGoodlist(Publishlist goodlist) {
        this.goodlist = goodlist;
    }
    public Publishlist getPublishlist() {
        return publishlist;
    }
    public void setPublishlist(Publishlist publishlist) {
        this.publishlist = publishlist;
    }
    public Winlist getWinlist() {
        return winlist;
    }
    public void setWinlist(Winlist winlist) {
        this.winlist = winlist;
    }
    public Haolibaolist getHaolibaolist() {
        return haolibaolist;
    }
    public void setHaolibaolist(Haolibaolist haolibaolist) {
        this.haolibaolist = haolibaolist;
    }
    public Changelist getChangelist() {
        return changelist;
    }
    public void setChangelist(Changelist changelist) {
        this.changelist = changelist;
    }
    public Trylist getTrylist() {
        return trylist;
    }
    public void setTrylist(Trylist trylist) {
        this.trylist = trylist;
    }

}
