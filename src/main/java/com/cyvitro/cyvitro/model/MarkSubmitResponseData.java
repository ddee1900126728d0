package com.cyvitro.cyvitro.model;

/** 散标投资的响应数据
 * 页面不读取其中的字段。
 */
public class MarkSubmitResponseData {


}
