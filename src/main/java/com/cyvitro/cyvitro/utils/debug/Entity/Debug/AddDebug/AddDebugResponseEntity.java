/*
 * Response for the add-debug request: the base entity's fields plus a data payload carrying the
 * debug id and developer list.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug;

import com.cyvitro.cyvitro.model.BaseJsonDataInteractEntity;

public class AddDebugResponseEntity extends BaseJsonDataInteractEntity {
	private AddDebugResponseData data ;

	public AddDebugResponseData getData() {
		return data;
	}

	public void setData(AddDebugResponseData data) {
		this.data = data;
	}

	
}
