/*
 * List response wrapper holding a NewPlayerListResponseDate page over BaseJsonDataInteractEntity;
 * data is null until set.
 */
package com.cyvitro.cyvitro.model;

public class NewPlayerListResponseEntity extends BaseJsonDataInteractEntity {

    private NewPlayerListResponseDate data;

    public NewPlayerListResponseDate getData() {
        return data;
    }

    public void setData(NewPlayerListResponseDate data) {
        this.data = data;
    }
}
