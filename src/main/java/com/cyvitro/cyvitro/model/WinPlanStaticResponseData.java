/*
 * Holds a Boolean result, a List of WinPlanStaticList in staticslist1, and three single
 * WinPlanStaticList values in staticslist2 through staticslist4, each null until set.
 */
package com.cyvitro.cyvitro.model;

import java.util.List;

/**
 * 投资理财计划累计收益
 */

public class WinPlanStaticResponseData {
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    /**
     * Returns staticslist1; its bean property is winplanStaticslist while the setter's is
     * winplanstaticlist, yet both reach that one field.
     */
    public List<WinPlanStaticList> getWinplanStaticslist() {
        return staticslist1;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setWinplanstaticlist(List<WinPlanStaticList> winplanstaticlist) {
        staticslist1 = winplanstaticlist;
    }

    private  WinPlanStaticList staticslist2;
    private  WinPlanStaticList staticslist3;
    private  WinPlanStaticList staticslist4;
    public  WinPlanStaticList getStaticslist2() {
        return staticslist2;
    }

    public void setStaticslist2(WinPlanStaticList staticslist2) {
        this.staticslist2 = staticslist2;
    }

    public  WinPlanStaticList getStaticslist3() {
        return staticslist3;
    }

    public void setStaticslist3(WinPlanStaticList staticslist3) {
        this.staticslist3 = staticslist3;
    }

    public WinPlanStaticList getStaticslist4() {
        return staticslist4;
    }

    public void setStaticslist4(WinPlanStaticList staticslist4) {
        this.staticslist4 = staticslist4;
    }

    private List<WinPlanStaticList> staticslist1;

}
