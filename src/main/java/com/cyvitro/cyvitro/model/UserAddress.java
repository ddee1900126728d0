package com.cyvitro.cyvitro.model;

/**
 * 收货地址（AddressGetResponseData.useraddress）
 * 页面不读取其中的字段。
 */
public class UserAddress {

}
