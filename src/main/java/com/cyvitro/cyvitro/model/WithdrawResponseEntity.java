package com.cyvitro.cyvitro.model;

/**
 * 提现接口返回的实体类
 * 页面只看 ret 和 msg，不读取 data。
 */
public class WithdrawResponseEntity extends BaseJsonDataInteractEntity {

}
