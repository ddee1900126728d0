/*
 * Requests win account details. It pairs the GetWinPlanInfo endpoint from ConnectionType with an
 * empty WinPlanInfoResponseEntity, and relies on the base connect task for sending and reply
 * handling.
 */
package com.cyvitro.cyvitro.request;

import android.os.Handler;

import com.cyvitro.cyvitro.asynctask.BaseConnectTask;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.cyvitro.cyvitro.model.WinPlanInfoResponseEntity;

import org.apache.http.HttpResponse;

/**
 * @describe：赢账户信息
 */
public class RequestWinPlanInfo extends BaseConnectTask {

   public RequestWinPlanInfo(Handler handler, Object object){
	  super(handler,object);
  }

   @Override
   protected DataInteract createEmptyResponseEntity() {
 	  return new WinPlanInfoResponseEntity();
   }

   @Override
   protected String getRequestUrl() {
 	 
 	  return ConnectionType.GetWinPlanInfo_URL();
   }

   @Override
   protected void onResponse(HttpResponse response) throws Exception {
 	  // Delegates fully to the base handling, so nothing here changes how the reply is processed;
 	  // added parsing would belong after this call.
 	  super.onResponse(response);
 	 
   }

}
