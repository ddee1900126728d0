/*
 * Response envelope for tale details. It holds a TalesDetailsResponseData in its data field.
 */
package com.cyvitro.cyvitro.model;

public class TalesDetailsResponseEntity extends BaseJsonDataInteractEntity{
    private TalesDetailsResponseData data;

    public TalesDetailsResponseData getData() {
        return data;
    }

    public void setData(TalesDetailsResponseData data) {
        this.data = data;
    }
}
