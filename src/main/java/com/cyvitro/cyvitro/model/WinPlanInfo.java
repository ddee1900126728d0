/*
 * Holds the full detail record of one plan as a flat, serializable bean. Every value, including
 * amounts, rates, counts and timestamps, is kept as a String and passed through its getter and
 * setter unchanged, with no parsing, defaulting or validation. WinPlanInfoResponseData carries one
 * instance in its wininfo field, and WinPlanList repeats most of these fields. Fields start as
 * null and stay null until set, so callers must null-check and parse values themselves. No
 * serialVersionUID is declared, so Java computes one from the class shape, and adding, removing or
 * retyping a field breaks reading previously serialized instances.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 加息计划详情
 */

public class WinPlanInfo implements Serializable {
    /**
     * Identifiers here are stored exactly as given; nothing in this class checks that id, nid or
     * win_nid is present, numeric or unique.
     */
    private String id;
    private String nid;
    private String win_nid;
    private String types;
    private String period_day;
    private String contents;
    /**
     * b_range and b_upper appear only in this detail class, not in WinPlanList, so list entries
     * never carry them.
     */
    private String b_range;
    private String b_upper;
    private String income_type;
    private String cost;
    private String pid;
    private String pid_code;
    private String user_id;
    private String name;
    private String ahead_exit_type;
    private String status;
    private String period;
    /**
     * The account fields are text, so sums, differences or ordering need parsing first: compared
     * as strings, "9" sorts after "10".
     */
    private String account;
    private String account_yes;
    private String account_wait;
    private String account_scale;
    private String account_mate;
    /**
     * interest_apr and append_apr are kept apart; nothing here adds them, so any combined rate
     * must be computed by the caller from both parsed values.
     */
    private String interest_apr;
    private String exit_type;
    private String append_apr;
    /**
     * buy_num, max_buy and min_buy are independent strings; no rule here keeps min_buy at or below
     * max_buy, or buy_num within either bound.
     */
    private String buy_num;
    private String max_buy;
    private String min_buy;
    /**
     * The time fields from valid_time to end_time have no fixed format in this class and no
     * ordering rule between them; the text supplied is returned unchanged.
     */
    private String valid_time;
    private String lock_time;
    private String can_sale_time;
    private String sale_end_time;
    private String success_time;
    private String start_time;
    private String end_time;
    /**
     * 每月第几天到帐
     */
    private String repay_day;
    /**
     * 下一次还款时间
     */
    private String next_repaytime;
    private String addip;
    /**
     * The edit, verify and reverify groups, and the ck_ group further down, each pair a user id
     * with a time, and all but edit add a remark; no field is filled from another.
     */
    private String edit_userid;
    private String edit_time;
    private String verify_userid;
    private String verify_time;
    private String verify_remark;
    private String reverify_userid;
    private String reverify_time;
    private String reverify_remark;
    private String cond;
    /**
     * Bean property names copy the field names exactly, so ck_veverify_userid is read through
     * getCk_veverify_userid; renaming a field renames the property any mapper binds to.
     */
    private String ck_veverify_userid;
    private String ck_reverify_time;
    private String ck_reverify_remark;

    /**
     * Reads the public endtime field, which is separate from the private end_time behind
     * getEnd_time; writing one leaves the other unchanged.
     */
    public String getEndtime() {
        return endtime;
    }

    /**
     * Writes only endtime; because the field is public, code can also assign it directly and skip
     * this setter.
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Unlike every other field in the class it is public, so it can be read or overwritten without
     * the accessors.
     */
    public String endtime;
    public String getPeriod_day() {
        return period_day;
    }

    public void setPeriod_day(String period_day) {
        this.period_day = period_day;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getId() {
        return id;
    }

    /**
     * Each setter stores its argument as given, null and empty string included, so a later getter
     * returns exactly that value; no setter trims, checks or converts.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getWin_nid() {
        return win_nid;
    }

    public void setWin_nid(String win_nid) {
        this.win_nid = win_nid;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getB_range() {
        return b_range;
    }

    public void setB_range(String b_range) {
        this.b_range = b_range;
    }

    /**
     * income_type, like contents and cost, is absent from WinPlanList, so only this detail record
     * carries it.
     */
    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    /**
     * cond has no defined values in this class; it is returned as the raw text stored by setCond.
     */
    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public String getB_upper() {
        return b_upper;
    }

    public void setB_upper(String b_upper) {
        this.b_upper = b_upper;
    }

    /**
     * exit_type and ahead_exit_type are separate strings with no link between them here.
     */
    public String getExit_type() {
        return exit_type;
    }

    public void setExit_type(String exit_type) {
        this.exit_type = exit_type;
    }

    public String getAhead_exit_type() {
        return ahead_exit_type;
    }

    public void setAhead_exit_type(String ahead_exit_type) {
        this.ahead_exit_type = ahead_exit_type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Nothing here stamps add_time or last_change_time automatically; each holds whatever its
     * setter last received, and Java lets these accessors sit above the field declaration.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * 添加时间
     */
    private String add_time;

    public String getLast_change_time() {
        return last_change_time;
    }

    public void setLast_change_time(String last_change_time) {
        this.last_change_time = last_change_time;
    }

    /**
     * 最后修改时间
     */
    private String last_change_time;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid_code() {
        return pid_code;
    }

    public void setPid_code(String pid_code) {
        this.pid_code = pid_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount_yes() {
        return account_yes;
    }

    public void setAccount_yes(String account_yes) {
        this.account_yes = account_yes;
    }

    public String getAccount_wait() {
        return account_wait;
    }

    public void setAccount_wait(String account_wait) {
        this.account_wait = account_wait;
    }

    public String getAccount_scale() {
        return account_scale;
    }

    public void setAccount_scale(String account_scale) {
        this.account_scale = account_scale;
    }

    public String getAccount_mate() {
        return account_mate;
    }

    public void setAccount_mate(String account_mate) {
        this.account_mate = account_mate;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * click_num is declared last; the computed serialVersionUID and the serialized form order
     * fields by name, not by declaration order, so its position changes neither.
     */
    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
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

    public String getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(String max_buy) {
        this.max_buy = max_buy;
    }

    public String getMin_buy() {
        return min_buy;
    }

    public void setMin_buy(String min_buy) {
        this.min_buy = min_buy;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }

    public String getCan_sale_time() {
        return can_sale_time;
    }

    public void setCan_sale_time(String can_sale_time) {
        this.can_sale_time = can_sale_time;
    }

    public String getSale_end_time() {
        return sale_end_time;
    }

    public void setSale_end_time(String sale_end_time) {
        this.sale_end_time = sale_end_time;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRepay_day() {
        return repay_day;
    }

    public void setRepay_day(String repay_day) {
        this.repay_day = repay_day;
    }

    public String getNext_repaytime() {
        return next_repaytime;
    }

    public void setNext_repaytime(String next_repaytime) {
        this.next_repaytime = next_repaytime;
    }

    public String getAddip() {
        return addip;
    }

    public void setAddip(String addip) {
        this.addip = addip;
    }

    public String getEdit_userid() {
        return edit_userid;
    }

    public void setEdit_userid(String edit_userid) {
        this.edit_userid = edit_userid;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getVerify_userid() {
        return verify_userid;
    }

    public void setVerify_userid(String verify_userid) {
        this.verify_userid = verify_userid;
    }

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    public String getVerify_remark() {
        return verify_remark;
    }

    public void setVerify_remark(String verify_remark) {
        this.verify_remark = verify_remark;
    }

    public String getReverify_userid() {
        return reverify_userid;
    }

    public void setReverify_userid(String reverify_userid) {
        this.reverify_userid = reverify_userid;
    }

    public String getReverify_time() {
        return reverify_time;
    }

    public void setReverify_time(String reverify_time) {
        this.reverify_time = reverify_time;
    }

    public String getReverify_remark() {
        return reverify_remark;
    }

    public void setReverify_remark(String reverify_remark) {
        this.reverify_remark = reverify_remark;
    }

    public String getCk_veverify_userid() {
        return ck_veverify_userid;
    }

    public void setCk_veverify_userid(String ck_veverify_userid) {
        this.ck_veverify_userid = ck_veverify_userid;
    }

    public String getCk_reverify_time() {
        return ck_reverify_time;
    }

    public void setCk_reverify_time(String ck_reverify_time) {
        this.ck_reverify_time = ck_reverify_time;
    }

    public String getCk_reverify_remark() {
        return ck_reverify_remark;
    }

    public void setCk_reverify_remark(String ck_reverify_remark) {
        this.ck_reverify_remark = ck_reverify_remark;
    }

    /**
     * 当站总点击次数
     */
    private String click_num;


}
