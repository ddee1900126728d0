/*
 * Response envelope for the invest list. It holds a WinInvestListResponseData page in its data
 * field.
 */
package com.cyvitro.cyvitro.model;

public class WinInvestListResponseEntity extends BaseJsonDataInteractEntity{
    private WinInvestListResponseData data;

    public WinInvestListResponseData getData() {
        return data;
    }

    public void setData(WinInvestListResponseData data) {
        this.data = data;
    }
}
