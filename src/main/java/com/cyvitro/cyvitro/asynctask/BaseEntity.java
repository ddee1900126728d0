package com.cyvitro.cyvitro.asynctask;

import java.io.Serializable;

/**
 * 所有接口返回报文的公共部分：ret（返回码，"200" 为成功）和 msg（提示信息）。
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ret;
	private String msg;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	/**
	 * ret as a number for the handlers' switches; 0 when ret is empty, as in the BaseEntity that
	 * BaseConnectTask builds for a reply it could not parse.
	 */
	public int getRetCode() {
		return ret == null || ret.isEmpty() ? 0 : Integer.parseInt(ret);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
