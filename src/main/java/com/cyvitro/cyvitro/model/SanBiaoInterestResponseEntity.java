/*
 * Response envelope for the sanbiao interest call. It inherits the members of
 * BaseJsonDataInteractEntity and carries its payload in data.
 */
package com.cyvitro.cyvitro.model;

public class SanBiaoInterestResponseEntity extends BaseJsonDataInteractEntity{
    private SanBiaoInterestResponseData data;

    public SanBiaoInterestResponseData getData() {
        return data;
    }

    public void setData(SanBiaoInterestResponseData data) {
        this.data = data;
    }
}
