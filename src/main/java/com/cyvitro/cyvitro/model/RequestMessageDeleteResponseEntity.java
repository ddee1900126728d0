/*
 * Holds a RequestMessageDeteleResponseData payload on top of BaseJsonDataInteractEntity; getData
 * gives back exactly the object last passed to setData, or null.
 */
package com.cyvitro.cyvitro.model;

/** 
删除消息接口返回Entity.
 */
public class RequestMessageDeleteResponseEntity extends BaseJsonDataInteractEntity {
    private RequestMessageDeteleResponseData data;

    public RequestMessageDeteleResponseData getData() {
        return data;
    }
    public void setData(RequestMessageDeteleResponseData data) {
        this.data = data;
    }
	
}
