package com.cyvitro.cyvitro.model;

/*商品详情请求*/
public class ShopDetailRequestEntity {

}
