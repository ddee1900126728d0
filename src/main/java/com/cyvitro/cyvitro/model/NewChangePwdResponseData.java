package com.cyvitro.cyvitro.model;

/** 修改密码的响应数据
 */
public class NewChangePwdResponseData {


}
