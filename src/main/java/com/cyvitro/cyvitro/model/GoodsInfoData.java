package com.cyvitro.cyvitro.model;

/**
 * 商品规格组合
 */
public class GoodsInfoData {

}
