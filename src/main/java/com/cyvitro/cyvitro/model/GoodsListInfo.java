package com.cyvitro.cyvitro.model;

/**
 * 商品列表项
 */
public class GoodsListInfo {

}
