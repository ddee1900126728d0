package com.cyvitro.cyvitro.model;

/**
 * 发送短信验证码的返回；界面只看 ret/msg，data 不读取。
 */
public class GetCodeResponseEntity extends BaseJsonDataInteractEntity {
}
