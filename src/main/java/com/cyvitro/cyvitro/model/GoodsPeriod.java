package com.cyvitro.cyvitro.model;

/**
 * 商品期限
 */
public class GoodsPeriod {

}
