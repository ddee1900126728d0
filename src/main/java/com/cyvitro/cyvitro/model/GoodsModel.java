package com.cyvitro.cyvitro.model;

/**
 * 商品型号/尺寸
 */
public class GoodsModel {

}
