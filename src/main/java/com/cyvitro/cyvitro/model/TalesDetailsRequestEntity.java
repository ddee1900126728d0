/*
 * Request body that names a single note by its notenid, which is the only value it carries.
 */
package com.cyvitro.cyvitro.model;

public class TalesDetailsRequestEntity {

    private String notenid;

    public String getNotenid() {
        return notenid;
    }

    public void setNotenid(String notenid) {
        this.notenid = notenid;
    }
}
