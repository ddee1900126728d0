/*
 * Holds one filter option for the money-record list: a label, the value that is submitted, and
 * whether it is the chosen option.
 */
package com.cyvitro.cyvitro.model;

/**
 * 资金记录筛选项：name 为显示文字，value 为提交的类型或时间跨度（毫秒）
 */
public class AccountMoneyType {

	private String name;
	private String value;
	private boolean isSelect; // 是否为当前选中项

	/**
	 * Delegates to the three-argument constructor, so new options start unselected.
	 */
	public AccountMoneyType(String name, String value) {
		this(name, value, false);
	}

	public AccountMoneyType(String name, String value, boolean isSelect) {
		this.name = name;
		this.value = value;
		this.isSelect = isSelect;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
