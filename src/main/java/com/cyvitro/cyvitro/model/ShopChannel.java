package com.cyvitro.cyvitro.model;

/**
 * 商城渠道（ShopChannelList.shop_channel_list 的项）
 * 页面不读取其中的字段。
 */
public class ShopChannel {

}
