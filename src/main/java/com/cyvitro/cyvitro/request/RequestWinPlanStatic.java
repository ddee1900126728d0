/*
 * Binds the base connect task to the GetWinPlanStatic endpoint and a WinPlanStaticResponseEntity
 * container. Construction only forwards the Handler and argument object, so all request behavior
 * comes from the base class.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinPlanStaticResponseEntity;

import org.apache.http.HttpResponse;

public class RequestWinPlanStatic extends BaseConnectTask {

  public RequestWinPlanStatic(Handler handler, Object object){
	  super(handler,object);
  }

  @Override
  protected String getRequestUrl() {
	return ConnectionType.GetWinPlanStatic_URL();
  }

  @Override
  protected DataInteract createEmptyResponseEntity() {
	return new WinPlanStaticResponseEntity();
  }

  @Override
  protected void onResponse(HttpResponse response) throws Exception {
	// Does nothing beyond the base handling of the HTTP reply.
	super.onResponse(response);
	
  }

}
