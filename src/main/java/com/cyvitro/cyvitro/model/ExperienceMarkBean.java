/*
 * Serializable record of public String fields with no methods or checks; amounts, rates, times and
 * counts all arrive as text.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class ExperienceMarkBean implements Serializable {
    /**
     * Each field starts null, so a caller must parse numeric strings such as capital and interest
     * before arithmetic and must handle null or malformed text.
     */
    public String capital;
    public String interest;

    public String interest_apr;
    public String add_time;
    public String can_sale_time;
    public String sale_end_time;

    public String borrow_nid;
    public String pid_code;
    public String rate;
    public String account;
    public String repay_day;
    public String append_apr;
    public String last_change_time;
    public String addip;
    public String nid;
    public String password;
    public String click_num;
    public String pid;
    public String name;
    public String valid_time;
    public String service_fee;
    public String start_time;
    public String success_time;
    public String interest_return;
    public String next_repaytime;
    public String period;
    public String types;
    public String account_scale;
    public String account_return;
    public String buy_num;
    public String account_wait;
    public String groupfor;
    public String end_time;
    public String account_yes;
    public String capital_return;
    public String show_account;
    public String is_award;
    /**
     * id, nid, pid, borrow_nid, user_id and publish_id are separate identifier strings, and
     * nothing here links them or checks them against each other.
     */
    public String id;
    public String status;
    public String b_values;
    public String user_id;
    public String publish_id;
    public String period_day;
}
