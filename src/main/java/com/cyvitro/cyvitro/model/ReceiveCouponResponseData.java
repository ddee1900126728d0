package com.cyvitro.cyvitro.model;

/** 领取优惠券的响应数据
 * 页面不读取其中的字段。
 */
public class ReceiveCouponResponseData {


}
