/*
 * Pending-income response wrapper: a MyearningResponseDate payload added to
 * BaseJsonDataInteractEntity, null until setData runs.
 */
package com.cyvitro.cyvitro.model;

/**
 * 我的待收的响应实体
 * 
 * 
 */
public class MyearningResponesEntity extends BaseJsonDataInteractEntity {

    private MyearningResponseDate data;

    public MyearningResponseDate getData() {
        return data;
    }

    public void setData(MyearningResponseDate data) {
        this.data = data;
    }
}
