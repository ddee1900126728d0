/*
 * Adds a WinplanResponesData payload field to the fields inherited from
 * BaseJsonDataInteractEntity.
 */
package com.cyvitro.cyvitro.model;

public class WinplanResponesEntity extends BaseJsonDataInteractEntity{
    private WinplanResponesData data;

    public WinplanResponesData getData() {
        return data;
    }

    public void setData(WinplanResponesData data) {
        this.data = data;
    }
    
    
}
