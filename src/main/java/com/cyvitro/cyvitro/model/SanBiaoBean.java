package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * Holds one loan item with every value kept as the raw String received, including amounts, rates,
 * dates and status codes. Parse a value before comparing or calculating with it. There is no
 * declared serialVersionUID, so changing the fields changes the computed one.
 */
public class SanBiaoBean implements Serializable{
    public String rate;//利率
    public String append_apr;//加息
    public String interest_apr;//加息金额
    public String account_return;//账户返款
    public String types;//1-叙做 2-下做 3-短线做单
    public String period_day;//期限（天）
    public String repay_day;//(还款日期)
    public String account_wait;//账户待收
    public String interest; //利息
    public String success_time; //购买时间
    public String status;//状态: 0-预产品 1-生效产品 2-流标 3-还款完毕
    public String groupfor;//哪一类型，0-普通用户 1-新手用户 2-vip用户
    public String interest_return;//利息返款
    /**
     * The term is carried twice: in days in period_day and in months here. Nothing shown keeps the
     * two consistent.
     */
    public String period;//期限（月）
    public String next_repaytime;//下一次还款时间
    public String is_award;//是否有奖商品
    public String account_scale;//账户规模
    public String show_account;//展示账户
    public String sale_end_time;//可售卖结束时间
    public String max_buy;//单笔最大购买;
    public String account;//账户
    public String end_time;//结束时间;
    public String id;
    public String name;//散标名称
    public String account_yes;//账户已收
    public String user_id;
    public String capital;//资本
    public String can_sale_time;//可售卖时间
    public String last_change_time;//上次变更时间
    public String min_buy;//最小购买金额
    public String borrow_nid;//散标nid
    public String capital_return;//过期返款
    public String b_values;//b值
    public String add_time;
    public String buy_num;//购买人数;
    public String addip;
    public String click_num;
    public String nid;
    public String password;
    public String pid;
    public String pid_code;
    public String publish_id;
    public String service_fee;
    public String start_time;
    public String valid_time;
}
