package com.cyvitro.cyvitro.model;

/**
 * 好利白拿确认投资的返回；界面只看 ret/msg，data 不读取。
 */
public class BaiNaInvestConfirmResponseEntity extends BaseJsonDataInteractEntity {
}
