/*
 * Serializable holder of a result flag and five WinPlanList slots exposed as public fields; any
 * slot may be null.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

public class RequestWinIndexListResponseData implements Serializable{

	private static final long serialVersionUID = 555611344411749459L;
	public boolean result;
	public WinPlanList one;
	public WinPlanList six;
	public WinPlanList three;
	public WinPlanList twelve;
	public WinPlanList shorts;

}
