package com.cyvitro.cyvitro.model;

/**
 * 首发商品
 */
public class FirstHandInfo {

}
