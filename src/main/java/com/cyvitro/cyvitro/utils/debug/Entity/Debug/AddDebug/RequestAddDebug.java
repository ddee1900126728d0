/*
 * Network task for the add-debug call, parsed into an AddDebugResponseEntity. The base address
 * comes from the cyvitro.debug.url system property or a built-in default, with the add-debug
 * service query appended.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.DataInteract;

public class RequestAddDebug extends BaseConnectTask {


	public RequestAddDebug(Handler handler, Object dataObject) {
		super(handler, dataObject);
	}

	@Override
	protected String getRequestUrl() {
		return System.getProperty("cyvitro.debug.url", "http://203.0.113.10/TAPI/main.php") + "?m=test&service=debug.adddebug";
	}

	@Override
	protected DataInteract createEmptyResponseEntity() {
		return new AddDebugResponseEntity();
	}

}
