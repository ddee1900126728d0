/*
 * Serializable holder of two public time strings, read and written directly because there are no
 * accessors.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/** 
 * Time(获取时间)Data.
 */
public class RequestTimeResponseData implements Serializable{
    private static final long serialVersionUID = 7558914510695110206L;
    public String time;
    public String ymd;//这是短时间(yyyy-MM-dd)
    
}
