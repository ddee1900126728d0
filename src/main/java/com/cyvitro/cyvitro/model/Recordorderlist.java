/*
 * Serializable record of a single order or investment entry, holding its amounts, rates, times and
 * status mostly as raw strings. Almost every value is kept as text, so callers parse it
 * themselves; only the two recover_ amounts are doubles. Each field is read and written through
 * its own getter and setter, without conversion or checks.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class Recordorderlist implements Serializable{

    /**
     * The fixed serialVersionUID keeps previously serialized instances readable after compatible
     * field changes; altering it makes old streams fail to deserialize.
     */
    private static final long serialVersionUID = -519994548906718262L;
    private String name;
    private String type;
    private String id;
    private String user_id;
    private String add_time;
    private String end_time;
    private String sy_account;
    private String sy_period;
    private String interest_apr;
    private String append_apr;
    /**
     * status and m_status are separate strings with independent setters; neither is derived from
     * the other.
     */
    private String status;
    private String nid;
    private String period;
    private String total_account;
    private String account;
    private String income;//预计到账(投资赚的 好利赚，浩利宝)
    /**
     * interet_yh and interest_yh are two separate fields. getInteret_yh and setInteret_yh touch
     * only interet_yh, while getInterest_yh and setInterest_yh touch only interest_yh.
     */
    private String interet_yh;;
    private String account_scale;
    private String interest_yh;
    private String mid;
    private String m_status;
    private String ordernid;
    private String wait;
    /**
     * Kept as a string, so comparisons against these codes must use string values such as "1", not
     * ints.
     */
    private String bzlx;//标志类型:0好利赚标,1浩利宝标,2商城标,3林财标,5好计划标' ,
    private String jllx;//收益方式:1每月(浩利宝),2按期
    /**
     * Unlike the String fields, which start null, the two doubles start at 0. An unset amount
     * therefore reads as 0.0 and cannot be told apart from a real zero.
     */
    private double recover_capital = 0;//到期本金
    private double recover_interest = 0;//到期利息
    public String getBzlx() {
		return bzlx;
	}
	public void setBzlx(String bzlx) {
		this.bzlx = bzlx;
	}
	public String getJllx() {
		return jllx;
	}
	public void setJllx(String jllx) {
		this.jllx = jllx;
	}
	public String getIncome() {
        return income;
    }
    public void setIncome(String income) {
        this.income = income;
    }
    public double getRecover_capital() {
        return recover_capital;
    }
    public void setRecover_capital(double recover_capital) {
        this.recover_capital = recover_capital;
    }
    public double getRecover_interest() {
        return recover_interest;
    }
    public void setRecover_interest(double recover_interest) {
        this.recover_interest = recover_interest;
    }
    public String getWait() {
        return wait;
    }
    public void setWait(String wait) {
        this.wait = wait;
    }
    public String getInteret_yh() {
        return interet_yh;
    }
    /**
     * Writes interest_yh, the field read by getInterest_yh, not interet_yh, which getInteret_yh
     * returns just above.
     */
    public void setInterest_yh(String interest_yh) {
        this.interest_yh = interest_yh;
    }
    public String getAccount_scale() {
        return account_scale;
    }
    public void setAccount_scale(String account_scale) {
        this.account_scale = account_scale;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getAdd_time() {
        return add_time;
    }
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
    public String getEnd_time() {
        return end_time;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public String getSy_account() {
        return sy_account;
    }
    public void setSy_account(String sy_account) {
        this.sy_account = sy_account;
    }
    public String getSy_period() {
        return sy_period;
    }
    public void setSy_period(String sy_period) {
        this.sy_period = sy_period;
    }
    public String getInterest_apr() {
        return interest_apr;
    }
    public void setInterest_apr(String interest_apr) {
        this.interest_apr = interest_apr;
    }
    public String getAppend_apr() {
        return append_apr;
    }
    public void setAppend_apr(String append_apr) {
        this.append_apr = append_apr;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getNid() {
        return nid;
    }
    public void setNid(String nid) {
        this.nid = nid;
    }
    public String getPeriod() {
        return period;
    }
    public void setPeriod(String period) {
        this.period = period;
    }
    public String getTotal_account() {
        return total_account;
    }
    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getInterest_yh() {
        return interest_yh;
    }
    /**
     * Its parameter is called interest_yh, but the value lands in interet_yh, which is the field
     * getInteret_yh returns.
     */
    public void setInteret_yh(String interest_yh) {
        this.interet_yh = interest_yh;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getM_status() {
        return m_status;
    }
    public void setM_status(String m_status) {
        this.m_status = m_status;
    }
    public String getOrdernid() {
        return ordernid;
    }
    public void setOrdernid(String ordernid) {
        this.ordernid = ordernid;
    }

}
