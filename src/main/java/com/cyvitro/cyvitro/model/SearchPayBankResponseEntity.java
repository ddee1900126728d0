/*
 * Response envelope for the pay-bank search. Its data field holds a SearchPayBankResponseData with
 * the bank list and the page count.
 */
package com.cyvitro.cyvitro.model;

public class SearchPayBankResponseEntity extends BaseJsonDataInteractEntity {

    private SearchPayBankResponseData data;

    /**
     * @return
     *     The data
     */
    public SearchPayBankResponseData getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(SearchPayBankResponseData data) {
        this.data = data;
    }

}
