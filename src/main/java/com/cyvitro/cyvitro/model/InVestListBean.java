package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class InVestListBean implements Serializable {

	private static final long serialVersionUID = -7574007186091855961L;
	public String nid;
	// 投资金额，
	public String invest_amount;
	// 投资受益，
	public String interest;
	// 回款本金总和
	public String capital;
	// 状态（ 0：初始  1 ：在投 2：结清），
	public String order_status;
	// 创建时间
	public String add_time;
	// 商品名称，
	public String name;
	// 铁粉 : 0 ：无 1 ：有，
	public String price;
	// 铁粉
	public String properties;
	// 金币，
	public String ctn;
	// 投资奖励：（金币单位或现金单位） ，
	public String award_amount;
	// 审核拒绝原因，
	public String check_remark;
	// 订单类型 1表示商品，0表示现金投资
	public String order_type;
	// 收益类型：0-固定收益、1-浮动收益。固定收益则期初是否返利显示年化收益，浮动收益不显示年化收益
	public String profit_type;
	// 上次订单修改时间，
	public String last_change_time;
	// 投资收益还款状态 0-待还款 1-已还款
	public String period_type;
	// 收货地址，若该字段为空表示无需配送相关物流，
	public String receiver_address;
	// 收货人手机号，若该字段为空表示无需配送相关物流，
	public String receiver_mobile;
	// 用户姓名，若该字段为空表示无需配送相关物流，
	public String realname;
	// 快递订单详情
	public InVestExpressOrderBean express_order;
	/**
	 * Returns the held object itself, not a copy, and null until set. The field is also public, so
	 * direct writes bypass these accessors.
	 */
	public InVestExpressOrderBean getExpress_order() {
		return express_order;
	}
	public void setExpress_order(InVestExpressOrderBean express_order) {
		this.express_order = express_order;
	}

}
