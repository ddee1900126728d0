package com.cyvitro.cyvitro.model;

/**
 * 商品颜色
 */
public class GoodsColor {

}
