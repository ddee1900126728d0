/*
 * Serializable public String fields for a paged order list request, filtered by user, source,
 * status and mobile.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class OrderListEntity implements Serializable{
	private static final long serialVersionUID = 1L;
public String user_id;
public String source;
	public String pagesize;
	
	 public String status;

	public String pageindex;

	public String mobile;
}
