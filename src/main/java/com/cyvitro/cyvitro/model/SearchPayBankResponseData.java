package com.cyvitro.cyvitro.model;

import java.util.List;

public class SearchPayBankResponseData {

    private List<BankListItem> banklist;
    /**
     * Unlike the String paging fields elsewhere, this is an int, so a missing value reads as 0
     * rather than null.
     */
    private int totalpagecount;

    /**
     * @return
     *     The banklist
     */
    public List<BankListItem> getBanklist() {
        return banklist;
    }

    /**
     * @param banklist The banklist
     */
    public void setBanklist(List<BankListItem> banklist) {
        this.banklist = banklist;
    }

    /**
     * @return
     *     The totalpagecount
     */
    public int getTotalpagecount() {
        return totalpagecount;
    }

    /**
     * @param totalpagecount The totalpagecount
     */
    public void setTotalpagecount(int totalpagecount) {
        this.totalpagecount = totalpagecount;
    }

}
