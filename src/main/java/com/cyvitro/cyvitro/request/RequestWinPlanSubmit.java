/*
 * Sends a join or redeem request for the win plan. It gives the base connect task the
 * WinPlanSubmit endpoint and an empty WinPlanSubmitResponseEntity for the reply.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinPlanSubmitResponseEntity;

import org.apache.http.HttpResponse;

/**
 * @describe：赢加入或赎回
 */
public class RequestWinPlanSubmit extends BaseConnectTask {

   public RequestWinPlanSubmit(Handler handler, Object object){
	  super(handler,object);
  }

   @Override
   protected DataInteract createEmptyResponseEntity() {
 	  return new WinPlanSubmitResponseEntity();
   }

   @Override
   protected String getRequestUrl() {
 	 
 	  // The same endpoint serves both joining and redeeming.
 	  return ConnectionType.WinPlanSubmit_URL();
   }

   @Override
   protected void onResponse(HttpResponse response) throws Exception {
 	  // Leaves reply handling entirely to the base task.
 	  super.onResponse(response);
 	 
   }

}
