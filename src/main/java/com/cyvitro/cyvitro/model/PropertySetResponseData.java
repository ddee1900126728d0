package com.cyvitro.cyvitro.model;

/** 商品属性的响应数据
 * 页面不读取其中的字段。
 */
public class PropertySetResponseData {


}
