/*
 * Serializable pair of public String fields, message_id and user_id, set directly without
 * accessors.
 */
package com.cyvitro.cyvitro.model;

import java.io.Serializable;

/**
 * 信息请求实体
 */
public class MessageRequestEntitiy implements Serializable {

	private static final long serialVersionUID = 7947503543043161292L;
	public String message_id;
    public String user_id;

}
