package com.cyvitro.cyvitro.model;

/**
 * 投资理财计划累计收益
 */

public class WinPlanStaticRequestEntity {
}
