/*
 * Detail response wrapper carrying a MarkDetailInfoResponseData payload alongside what
 * BaseJsonDataInteractEntity declares, with data null until set.
 */
package com.cyvitro.cyvitro.model;

/**
 * 标的详情响应类
 */
public class MarkDetailInfoResponseEntity extends BaseJsonDataInteractEntity {

    private MarkDetailInfoResponseData data;

    public MarkDetailInfoResponseData getData() {
        return data;
    }

    public void setData(MarkDetailInfoResponseData data) {
        this.data = data;
    }

}
