/*
 * Carries the user id, the order status filter and the page index for a purchase record request,
 * all as text.
 */
package com.cyvitro.cyvitro.request;

/**
 * 好利白拿购买记录请求实体 (Ecommerce.getUserRecord)
 * 字段名即表单参数名（BaseConnectTask 按 getDeclaredFields 提交）。
 */
public class RequestBaiNaRecorderEntity {

	private String user_id;
	private String order_status;// 订单状态，不设置为全部
	/**
	 * Text, so page 1 is set as "1".
	 */
	private String pageindex;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

}
