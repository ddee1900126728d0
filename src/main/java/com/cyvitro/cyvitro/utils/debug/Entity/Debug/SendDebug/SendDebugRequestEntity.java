/*
 * Request body for forwarding a recorded report: the debug id, one comma-separated string of
 * recipient emails, and the message text.
 */
package com.cyvitro.cyvitro.utils.debug.Entity.Debug.SendDebug;

public class SendDebugRequestEntity {
	
	private String debug_id ;

	private String emails ;

	private String msg ;

	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDebug_id() {
		return debug_id;
	}

	public void setDebug_id(String debug_id) {
		this.debug_id = debug_id;
	}

}
