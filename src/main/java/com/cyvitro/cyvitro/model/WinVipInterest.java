/*
 * Groups three HightVipInterest values under fixed names months3, months6 and months12; each is
 * null until set, and nothing picks among them, so callers choose a term by calling the matching
 * getter.
 */
package com.cyvitro.cyvitro.model;

/**
 * Vip加息
 */

public class WinVipInterest {

    private HightVipInterest months12;
    private HightVipInterest months3;
    private HightVipInterest months6;

    public HightVipInterest getMonths12() {
        return months12;
    }

    public void setMonths12(HightVipInterest months12) {
        this.months12 = months12;
    }

    public HightVipInterest getMonths3() {
        return months3;
    }

    public void setMonths3(HightVipInterest months3) {
        this.months3 = months3;
    }

    public HightVipInterest getMonths6() {
        return months6;
    }

    public void setMonths6(HightVipInterest months6) {
        this.months6 = months6;
    }

}
