/*
 * Pairs a list of ConllectPublishInfo entries with a result string, each stored and returned
 * unchanged.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

public class ConllectPublishResponseData {
    private List<ConllectPublishInfo> recoverlist;

    public List<ConllectPublishInfo> getRecoverlist() {
        return recoverlist;
    }

    public void setRecoverlist(List<ConllectPublishInfo> recoverlist) {
        this.recoverlist = recoverlist;
    }

    /**
     * result is text rather than boolean, so callers compare it as a String, and it is null until
     * set.
     */
    private String result;
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
