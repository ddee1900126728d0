/*
 * Flat data holder for one item's detail view: buy limits, an icon and carousel images,
 * identifiers, amounts, rates, periods, counters, times and several descriptive texts. Every value
 * except images is a String, so amounts, rates, counts and times reach callers unparsed and must
 * be converted where used. Each field has a plain getter and setter, and max_buy, min_buy and
 * qy_msg are also public. Because the class is Serializable, Java serialization writes every
 * non-static field, images included, when an instance is passed whole.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 标的详情数据类
 */
public class MarkDetailInfo implements Serializable {

    /**
     * max_buy, min_buy and qy_msg are public and also have accessors, so code may read or write
     * them either way; both reach the same field.
     */
    public String max_buy;
    public String min_buy;
    public String qy_msg;
    private String icon;
    private String groupfor;
    /**
     * With Java serialization, a non-null list that holds ImageInfo items which are not
     * Serializable makes writing this object throw NotSerializableException.
     */
    private List<ImageInfo> images;// 轮播大图

    /**
     * Identifier fields, all Strings: id, nid, pid, pid_code, borrow_nid, publish_id and user_id.
     * Nothing in this class relates them to each other or checks their form.
     */
    private String id;
    private String nid;
    private String pid;
    private String pid_code;
    private String borrow_nid;
    private String publish_id;
    private String user_id;
    private String name;
    private String status;
    private String is_award;
    /**
     * Amount fields from account through account_scale are text; parse them with BigDecimal rather
     * than double to keep exact decimal values, and check for null first, because new
     * BigDecimal(null) throws NullPointerException.
     */
    private String account;
    private String show_account;
    private String b_values;
    private String capital;
    private String interest;
    private String rate;

    private String service_fee;
    private String account_yes;
    private String account_wait;
    private String account_scale;


    private String password;
    /**
     * period_day and period are separate text fields; nothing here keeps them consistent, so code
     * reading one should not assume the other was set.
     */
    private String period_day;
    private String period;
    /**
     * click_num and buy_num are counts held as text; Integer.parseInt throws NumberFormatException
     * on an empty, non-numeric or null value.
     */
    private String click_num;
    private String buy_num;

    /**
     * interest_apr and append_apr are kept apart as text; any combined rate shown to users has to
     * be added up by the caller after parsing both.
     */
    private String interest_apr;
    private String append_apr;
    private String valid_time;

    /**
     * Return amounts and the time fields from can_sale_time through repay_day are stored unparsed,
     * in whatever format they were set, so date comparison or sorting needs parsing first.
     */
    private String account_return;
    private String capital_return;
    private String interest_return;
    private String can_sale_time;
    private String sale_end_time;
    private String success_time;
    private String start_time;
    private String end_time;
    private String repay_day;

    /**
     * next_repaytime, add_time and last_change_time are also raw text, and addip and types are
     * stored as given.
     */
    private String next_repaytime;
    private String addip;
    private String types;
    private String add_time;
    private String last_change_time;
    private String contract_number;
    /**
     * contents and the *_info fields are long descriptive texts, stored exactly as given with no
     * trimming, length limit or escaping here.
     */
    private String contents;
    private String refund_info;
    private String borrower_info;

    private String manage_info;
    private String work_info;
    private String card_id;
    private String life_info;
    /**
     * Level, names and flags from safe_level through realname are plain text labels; nothing here
     * maps them to fixed values.
     */
    private String safe_level;
    private String risk_name;
    private String credit_info;
    private String repayment_name;
    private String safety_name;
    private String cyvitro_borrow;
    private String realname;

    /**
     * Each accessor below reads or writes one field directly, with no validation, conversion or
     * copying, and a getter returns null for any field never set.
     */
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

    public String getQy_msg() {
        return qy_msg;
    }

    public void setQy_msg(String qy_msg) {
        this.qy_msg = qy_msg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the list object itself, so callers that add or remove images change this instance.
     */
    public List<ImageInfo> getImages() {
        return images;
    }

    /**
     * Stores the caller's list as given, null included, so later changes to that list show here
     * too.
     */
    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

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

    public String getBorrow_nid() {
        return borrow_nid;
    }

    public void setBorrow_nid(String borrow_nid) {
        this.borrow_nid = borrow_nid;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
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

    public String getIs_award() {
        return is_award;
    }

    public void setIs_award(String is_award) {
        this.is_award = is_award;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShow_account() {
        return show_account;
    }

    public void setShow_account(String show_account) {
        this.show_account = show_account;
    }

    public String getB_values() {
        return b_values;
    }

    public void setB_values(String b_values) {
        this.b_values = b_values;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPeriod_day() {
        return period_day;
    }

    public void setPeriod_day(String period_day) {
        this.period_day = period_day;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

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

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getAccount_return() {
        return account_return;
    }

    public void setAccount_return(String account_return) {
        this.account_return = account_return;
    }

    public String getCapital_return() {
        return capital_return;
    }

    public void setCapital_return(String capital_return) {
        this.capital_return = capital_return;
    }

    public String getInterest_return() {
        return interest_return;
    }

    public void setInterest_return(String interest_return) {
        this.interest_return = interest_return;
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

    /**
     * groupfor's accessors sit here, apart from its field near the top, and work like the rest.
     */
    public String getGroupfor() {
        return groupfor;
    }

    public void setGroupfor(String groupfor) {
        this.groupfor = groupfor;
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

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLast_change_time() {
        return last_change_time;
    }

    public void setLast_change_time(String last_change_time) {
        this.last_change_time = last_change_time;
    }

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(String refund_info) {
        this.refund_info = refund_info;
    }

    public String getBorrower_info() {
        return borrower_info;
    }

    public void setBorrower_info(String borrower_info) {
        this.borrower_info = borrower_info;
    }

    public String getManage_info() {
        return manage_info;
    }

    public void setManage_info(String manage_info) {
        this.manage_info = manage_info;
    }

    public String getWork_info() {
        return work_info;
    }

    public void setWork_info(String work_info) {
        this.work_info = work_info;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getLife_info() {
        return life_info;
    }

    public void setLife_info(String life_info) {
        this.life_info = life_info;
    }

    public String getSafe_level() {
        return safe_level;
    }

    public void setSafe_level(String safe_level) {
        this.safe_level = safe_level;
    }

    public String getRisk_name() {
        return risk_name;
    }

    public void setRisk_name(String risk_name) {
        this.risk_name = risk_name;
    }

    public String getCredit_info() {
        return credit_info;
    }

    public void setCredit_info(String credit_info) {
        this.credit_info = credit_info;
    }

    public String getRepayment_name() {
        return repayment_name;
    }

    public void setRepayment_name(String repayment_name) {
        this.repayment_name = repayment_name;
    }

    public String getSafety_name() {
        return safety_name;
    }

    public void setSafety_name(String safety_name) {
        this.safety_name = safety_name;
    }

    public String getCyvitro_borrow() {
        return cyvitro_borrow;
    }

    public void setCyvitro_borrow(String cyvitro_borrow) {
        this.cyvitro_borrow = cyvitro_borrow;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
