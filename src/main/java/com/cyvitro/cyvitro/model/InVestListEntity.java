/*
 * Serializable holder of public String fields for a paged purchase list: the user, page index and
 * size, and two status filters.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 购买列表
 */
public class InVestListEntity implements Serializable {

	private static final long serialVersionUID = 8078498638700115450L;
	public String express_status;
	public String user_id;
	public String pagesize;
	public String order_status;

	public String pageindex;
}
