/*
 * Looks up dictionary rows (DictTable) through ORMLiteHelper by their paramId column, with the
 * String constants here used as paramId keys. getParamsByType returns all rows of one type.
 * getParamsByTypeForQuery adds a leading "全部" entry for filter choices. getParamsName turns one
 * stored value into its display name. Each call goes through ORMLiteHelper.getInstance(), which
 * creates the helper on first use.
 */
package com.cyvitro.cyvitro.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsDal {
	// 用户参数
	public final static String BUSINESS_TYPE = "325";// 营业类型
	public final static String INDUSTRY_TYPE = "1020799";// 行业类型
	public final static String ENTERPRISE_PROPERTY = "1020797";// 企业性质
	public final static String CUSTRELATION = "1008260";// 联系人关系
	public final static String GENDER = "45";// 性别
	public final static String IDADDRSAME = "1020808";// 身份是否一致
	public final static String CARD_TYPE = "1008140";// 证件类型
	public final static String CHGRSKKIND = "574";// 风险偏好
	public final static String WORK_TIME = "1020804";// 工作年限
	public final static String EMP_NUMBER = "1020807";// 雇员数量
	public final static String CSTPOSITION = "1020811";// 职务信息
	public final static String RUNSTATUS = "1020808";// 经营状况
	public final static String DAY_RUNSTATUS = "1020813";// 每日经营状况
	public final static String LOAN_PERIOD = "1020814";// 借款期限
	public final static String EDUEXPERIENCE = "1020817";// 教育程度
	public final static String BORROWER_MARRIAGE = "1020819";// 借款人婚姻状况
	public final static String BROW_RELATION = "1020823";// 借款人单位与学校关系
	public final static String BKCARDRATE = "1020853";// 银行流水覆盖比
	public final static String EMPINCOME = "1020856";// 企业家工资流水/总收入
	/**
	 * EMPINCOME, EMPWEALE, WHOLEQAE and BOSSIMPRE all hold 1020856, and IDADDRSAME and RUNSTATUS
	 * both hold 1020808, so a lookup by any name in such a group returns the same rows.
	 */
	public final static String EMPWEALE = "1020856";// 企业家公积金+社保/总收入
	public final static String WHOLEQAE = "1020856";// 整体质量评估
	public final static String EMPFLOWRATE = "1020857";// 企业家流水覆盖比
	public final static String CREDIT_APPROVE = "1020858";// 征信小结
	/*bossimpre（缺失，该字段暂时用1020856代替）	总流水覆盖比	对公账户
	企业情况*/
	public final static String BOSSIMPRE = "1020856";    	
	
	
	/**
	 * 企业规模
	 */
	public final static String AREA_OWNER = "1020528";
	/**
	 * 经营年限
	 */
	public final static String MANAGE_YEAR = "1020829";
	/**
	 * 月收入（元）
	 */
	public final static String AMT_MONTH = "1020830";
	/**
	 * 单据量占比（%）
	 */
	public final static String BILL_SCALE = "1020832";
	/**
	 * 是否有POS机
	 */
	public final static String IS_POS = "1020831";
	/**
	 * 店面属性
	 */
	public final static String STORE_PROPERTY = "1020833";
	/**
	 * 年龄
	 */
	public final static String AGE = "1020834";
	/**
	 * 婚姻状况
	 */
	public final static String MARRIAGE = "1020835";
	/**
	 * 户口
	 */
	public final static String FAMILY_REGISTER = "1020836";
	/**
	 * 住房属性
	 */
	public final static String HOUSE_PROPERTY = "1020837";
	/**
	 * 车辆属性
	 */
	public final static String VEHICLE_PROPERTY = "1020838";
	/**
	 * 是否有电话劵
	 */
	public final static String PHONE_YEAR_LIMIT = "1020839";
	/**
	 * 借款类型 tb_dict_param
	 */
	public final static String CREDIT_MODEL="1020843";  
	/**
	 * 客户类别
	 */
	public final static String CUSTKIND="1020844";  
	/**
	 * 居住时间
	 */
	public final static String RESIDENCE="1020871"; 
	/**
	 * 信用风险等级
	 */
	public final static String CREDIT_RISKLEVEL = "1020874";
	/**
	 * 申请产品id
	 */
	public final static String PRODUCT_ID = "1020869";
	
	
	public static List<DictTable> getParamsByType(String type) {
		List<DictTable> list = null;
		try {
			// Matches rows whose paramId column equals type exactly; when no row has that type the
			// result is an empty list.
			list = ORMLiteHelper.getInstance().getDao(DictTable.class)
					.queryForEq("paramId", type);
		} catch (SQLException e) {
			e.printStackTrace();
			// A database error gives an empty list here rather than null, so callers can iterate
			// the result directly.
			list = new ArrayList<DictTable>();
		}
		return list;
	}
	
	public static List<DictTable> getParamsByTypeForQuery(String type) {
		List<DictTable> list = null;
		try {
			
			// The placeholder has empty paramValue and paramId, so picking it supplies no filter
			// value; it is built in memory only and never stored.
			DictTable dictTable = new DictTable();
			dictTable.setParamValue("");
			dictTable.setParamDetailValue("");
			dictTable.setParamDetailName("全部");
			dictTable.setParamId("");

			
			list = new ArrayList<DictTable>();
			list = ORMLiteHelper.getInstance().getDao(DictTable.class)
					.queryForEq("paramId", type);
			// A null result is replaced by an empty list so that the placeholder can still be
			// inserted.
			if(list == null)
			{
				list = new ArrayList<DictTable>();
			}
			// Index 0 puts the "全部" entry first; for example, two stored rows become a list of
			// three with "全部" at position 0.
			list.add(0, dictTable);
		} catch (SQLException e) {
			e.printStackTrace();
			// Unlike getParamsByType, a database error here returns null, so callers must check
			// for it.
			list = null;
		}
		return list;
	}
	
	public static String getParamsName(String paramId, String id) {
		String retrunValue = "";
		try {
			// A row must match on both columns at once: paramValue equal to id and paramId equal
			// to paramId.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("paramValue", id);
			paramMap.put("paramId", paramId);
			
			List<DictTable> list = ORMLiteHelper.getInstance()
					.getDao(DictTable.class).queryForFieldValues(paramMap);
			// The first match's detail name is taken; when nothing matches, get(0) throws and the
			// catch returns "", as it does for any other error.
			retrunValue = list.get(0).getParamDetailName();
		} catch (Exception e) {

		}
		return retrunValue;
	}
}
