/*
 * Response envelope for the token update call. Its data field holds an UpdateTokenResponseData
 * with the result and userinfo.
 */
package com.cyvitro.cyvitro.model;

public class UpdateTokenResponseEntity extends BaseJsonDataInteractEntity{
    private UpdateTokenResponseData data;

    /**
     * @return
     *     The data
     */
    public UpdateTokenResponseData getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(UpdateTokenResponseData data) {
        this.data = data;
    }

}
