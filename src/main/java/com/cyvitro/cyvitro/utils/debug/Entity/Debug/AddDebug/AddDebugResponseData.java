/*
 * Holds the id assigned to a reported error and the developers it may be forwarded to;
 * DeveloperAdapter can display that list for selection.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.AddDebug;

import java.util.List;

/**
 * 上报异常的返回：异常编号及可转发的开发人员
 */
public class AddDebugResponseData {

	private String debug_id;
	private List<Developer> developerlist;

	public String getDebug_id() {
		return debug_id;
	}

	public void setDebug_id(String debug_id) {
		this.debug_id = debug_id;
	}

	public List<Developer> getDeveloperlist() {
		return developerlist;
	}

	public void setDeveloperlist(List<Developer> developerlist) {
		this.developerlist = developerlist;
	}
}
