/*
 * Pairs building a multipart request body from an object with reading an HTTP response back into a
 * DataInteract.
 */
package com.cyvitro.cyvitro.asynctask;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;

public interface DataInteract
{

	public MultipartEntity write(Object ob) throws Exception;

	public DataInteract read(HttpResponse response) throws Exception;

}
