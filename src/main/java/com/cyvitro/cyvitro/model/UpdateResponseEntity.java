/*
 * Response envelope whose data field carries an UpdateResponseDate, which holds the update list
 * and the paging values.
 */
package com.cyvitro.cyvitro.model;

public class UpdateResponseEntity extends BaseJsonDataInteractEntity {
    private UpdateResponseDate data;

    /**
     * @return
     *     The data
     */
    public UpdateResponseDate getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(UpdateResponseDate data) {
        this.data = data;
    }
}
