/*
 * Serializable public String fields for a paged list request: page index and size plus status,
 * bank type and types filters.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 债权列表请求实体
 */
public class NoteListRequestEntity implements Serializable {

    private static final long serialVersionUID = 1041344127823097625L;
    public String pageindex;
    public String pageSize;
    public String status;
    public String bank_type;
    public String types;

}
