/*
 * Holds one investment record in public string fields, with read-only getters for some of them.
 * Timestamps are in seconds and order_status is a code string. The class is Serializable so a
 * record can be put into a Bundle or Intent. When non-null, express_order must also be
 * serializable for that to succeed.
 */
package com.cyvitro.cyvitro.bean;

import com.cyvitro.cyvitro.model.InVestExpressOrderBean;
import java.io.Serializable;

/**
 * 好利白拿投资记录
 * order_status："1" 审核中，"2" 收益中，"3" 审核失败，"4" 已回款。
 */
public class BaiNaRecorderBean implements Serializable {

	private static final long serialVersionUID = 3501630693605827405L;
	public String nid;
	public String name;
	public String price; // 商品价格
	public String properties;
	public String ctn; // 数量
	public String invest_amount;
	public String interest;
	public String add_time; // 秒
	public String order_status;
	public String period_type; // 期限（月）
	public String profit_type; // "1" 或 "2"
	public String repayment_time; // 回款时间（秒）
	public InVestExpressOrderBean express_order; // 物流信息

	public String getName() {
		return name;
	}

	public String getInvest_amount() {
		return invest_amount;
	}

	public String getInterest() {
		return interest;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getPeriod_type() {
		return period_type;
	}

	public String getProfit_type() {
		return profit_type;
	}

	public String getRepayment_time() {
		return repayment_time;
	}
}
