package com.cyvitro.cyvitro.model;

import java.io.Serializable;
import java.util.List;

public class RequestInvestListResponseData  implements Serializable{
    /**
     * Keep this value fixed while stored serialized instances may still be read.
     */
    private static final long serialVersionUID = 659004803689196249L;
  /**
   * The fields are public and also have accessors, and both paths read and write the same field.
   */
  public boolean result;
 
  
   public String totalcount;
  public String pageindex;
  public List<InVestListBean> investList;
 
   public String totalpagecount;
   
public boolean isResult() {
	return result;
}

public void setResult(boolean result) {
	this.result = result;
}

public String getTotalpagecount() {
	return totalpagecount;
}

/**
* @Title: totalpagecount
* @Description: 设置
* @param totalpagecount totalpagecount
*/ 
public void setTotalpagecount(String totalpagecount) {
	this.totalpagecount = totalpagecount;
}

/**
* @Title: pageindex
* @Description: 获取
* @return pageindex
*/ 
public String getPageindex() {
	return pageindex;
}

/**
* @Title: pageindex
* @Description: 设置
* @param pageindex pageindex
*/ 
public void setPageindex(String pageindex) {
	this.pageindex = pageindex;
}

/**
* @Title: totalcount
* @Description: 获取
* @return totalcount
*/ 
public String getTotalcount() {
	return totalcount;
}

/**
* @Title: totalcount
* @Description: 设置
* @param totalcount totalcount
*/ 
public void setTotalcount(String totalcount) {
	this.totalcount = totalcount;
}

public List<InVestListBean> getInvestList() {
    return investList;
}

/**
 * Stores the given list reference as is, so later changes to that list show up here.
 */
public void setInvestList(List<InVestListBean> list) {
    this.investList = list;
}

}
