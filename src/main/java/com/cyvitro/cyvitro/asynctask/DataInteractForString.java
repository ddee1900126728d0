package com.cyvitro.cyvitro.asynctask;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Turns a request object into a multipart body and an HTTP response back into text; either step
 * may throw any Exception.
 */
public interface DataInteractForString {

	/**
	 * 
	 * @param entity
	 *            ， 请求对象
	 * @return 封装好的请求实体
	 */
	public MultipartEntity write(Object entity) throws Exception;

	/**
	 * 
	 * @param response
	 *            ，返回对象
	 */
	public String read(HttpResponse response) throws Exception;
}
