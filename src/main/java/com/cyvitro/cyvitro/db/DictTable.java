/*
 * ORMLite entity for table tb_dict_param, extending BaseTable, where each row is one dictionary
 * entry: the parameter type, its value and the display name. It has only getters and setters.
 */
package com.cyvitro.cyvitro.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 数据字典表：paramId 为参数类型（见 ParamsDal 中的常量），paramValue 为取值，
 * paramDetailName 为显示名称。列名与字段名相同，ParamsDal 按字段名查询。
 */
@DatabaseTable(tableName = "tb_dict_param")
public class DictTable extends BaseTable {
	private static final long serialVersionUID = 1L;

	@DatabaseField
	private String paramId;
	@DatabaseField
	private String paramValue;
	@DatabaseField
	private String paramDetailValue;
	@DatabaseField
	private String paramDetailName;

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamDetailValue() {
		return paramDetailValue;
	}

	public void setParamDetailValue(String paramDetailValue) {
		this.paramDetailValue = paramDetailValue;
	}

	public String getParamDetailName() {
		return paramDetailName;
	}

	public void setParamDetailName(String paramDetailName) {
		this.paramDetailName = paramDetailName;
	}
}
