package com.cyvitro.cyvitro.model;

/** 充值的响应数据
 * 页面不读取其中的字段。
 */
public class RechargeResponseDate {


}
