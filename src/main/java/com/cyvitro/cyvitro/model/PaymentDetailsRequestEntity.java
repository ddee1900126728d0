/*
 * Carries the query for one order's repayment details. All three fields are text, so unlike
 * SanbiaoDetailRequestEntity, recovertype and userid are set as strings such as "1".
 */
package com.cyvitro.cyvitro.model;

/**
 * 回款明细请求实体 (person.getRecoverList)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class PaymentDetailsRequestEntity {

	private String order_id;// 订单id
	private String recovertype;// 回款类型
	private String userid;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getRecovertype() {
		return recovertype;
	}

	public void setRecovertype(String recovertype) {
		this.recovertype = recovertype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
