package com.cyvitro.cyvitro.model;

/**
 * 商品收益方式
 */
public class GoodsIncome {

}
