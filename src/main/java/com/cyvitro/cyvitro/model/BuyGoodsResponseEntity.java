/*
 * Adds no fields or methods, so an instance carries only what BaseJsonDataInteractEntity provides.
 */
package com.cyvitro.cyvitro.model;

public class BuyGoodsResponseEntity extends BaseJsonDataInteractEntity{
}
