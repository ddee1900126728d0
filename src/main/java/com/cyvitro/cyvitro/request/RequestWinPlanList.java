/*
 * Loads redemption records by binding the base connect task to the GetWinPlanList endpoint. It
 * provides an empty WinPlanListResponseEntity as the container for the reply.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;

import org.apache.http.HttpResponse;

/**
 * @describe：赎回记录
 */
public class RequestWinPlanList extends BaseConnectTask {

  public RequestWinPlanList(Handler handler, Object object){
	  super(handler,object);
  }

  @Override
  protected DataInteract createEmptyResponseEntity() {
	  // Returned fresh per call, so each task gets its own container.
	  return new WinPlanListResponseEntity();
  }

  @Override
  protected String getRequestUrl() {
	  
	  return ConnectionType.GetWinPlanList_URL();
  }

  @Override
  protected void onResponse(HttpResponse response) throws Exception {
	  // Pure delegation; the base class alone determines what happens with the reply.
	  super.onResponse(response);
	  
  }

}
