/*
 * Callbacks for a connection's three outcomes: a success object, a failure text, or an abort
 * carrying an integer failure type.
 */
package com.cyvitro.cyvitro.asynctask;

public interface ConnectTaskListener {
	
	public void onReturnSuccess(Object object);
	public void onReturnFail(String error);
	public void onConnectionAborted(int failedType);
}
