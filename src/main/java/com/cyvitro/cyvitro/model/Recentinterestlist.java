package com.cyvitro.cyvitro.model;

/**
 * 近期收益列表项（MyearningResponseDate.interests）
 * 页面不读取其中的字段。
 */
public class Recentinterestlist {

}
