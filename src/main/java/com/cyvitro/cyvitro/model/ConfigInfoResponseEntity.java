/*
 * Extends BaseJsonDataInteractEntity with one ConfigInfoResponseData payload in data, passed
 * through unchanged.
 */
package com.cyvitro.cyvitro.model;

public class ConfigInfoResponseEntity extends BaseJsonDataInteractEntity {
    private ConfigInfoResponseData data;

    public ConfigInfoResponseData getData() {
        return data;
    }

    public void setData(ConfigInfoResponseData data) {
        this.data = data;
    }
}
