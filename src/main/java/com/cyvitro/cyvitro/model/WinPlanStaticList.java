/*
 * Four public String fields with no accessors; callers read and assign them directly.
 */
package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划累计收益
 */

public class WinPlanStaticList  {
    public String accountall;

    public String accountinterest;

    public String peoplenum;

    public String selfpeoplenum;
}
