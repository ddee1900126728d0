/*
 * Holds two annual-rate strings, the base rate and the highest member rate, with no parsing and no
 * check that the second is at least the first.
 */
package com.cyvitro.cyvitro.model;

/** 
 * @category 自动投标最高年化收益model
 */
public class HightVipInterest {

	private String base_interest_apr;//基本年化
	private String vip_highest_interest_apr;//会员最高年化

	public String getBase_interest_apr() {
		return base_interest_apr;
	}
	public void setBase_interest_apr(String base_interest_apr) {
		this.base_interest_apr = base_interest_apr;
	}
	public String getVip_highest_interest_apr() {
		return vip_highest_interest_apr;
	}
	public void setVip_highest_interest_apr(String vip_highest_interest_apr) {
		this.vip_highest_interest_apr = vip_highest_interest_apr;
	}
}
