/*
 * Serializable set of public String fields for an express order and its receiver, with no methods;
 * Java checks the explicit serialVersionUID when a serialized copy is read back.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class InVestExpressOrderBean implements Serializable {

	private static final long serialVersionUID = 4684472738656633449L;
	public String express_type;
	public String express_order_id;
	public String express_status;
	public String express_time;
	public String receiver;
	public String receiver_address;
	public String receiver_mobile;
	public String nid;
	public String add_time;
	public String last_change_time;
}
