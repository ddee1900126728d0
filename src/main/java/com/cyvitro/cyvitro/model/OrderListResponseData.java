package com.cyvitro.cyvitro.model;

/** 订单列表的响应数据
 */
public class OrderListResponseData {


}
