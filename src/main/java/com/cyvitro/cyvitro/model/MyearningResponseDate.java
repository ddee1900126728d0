/*
 * Second level of the pending-income response: a list of Recentinterestlist entries and a result
 * flag.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 第二层数据结构
 * 
 */
public class MyearningResponseDate {

    private List<Recentinterestlist> interests;
    /**
     * Primitive boolean: false when never set, so reading it cannot tell a missing result from a
     * false one.
     */
    private boolean result;

    public List<Recentinterestlist> getInterests() {
        return interests;
    }

    public void setInterests(List<Recentinterestlist> interests) {
        this.interests = interests;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
