/*
 * Send-debug response: the base entity's fields plus a raw string data field.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.SendDebug;

import com.cyvitro.cyvitro.model.BaseJsonDataInteractEntity;

public class SendDebugResponseEntity extends BaseJsonDataInteractEntity {
	String data ;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
