/*
 * Bridges models and HTTP: write turns any object into a multipart form by reflection, and read
 * returns a new instance of the calling subclass.
 */
package com.cyvitro.cyvitro.model;

import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.asynctask.DataInteract;
import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;

/**
 * JSON 报文实体的基类。read 把返回的报文（UTF-8）用 Gson 按字段名解析成当前的子类，
 * 格式错误时抛出 com.google.gson.JsonSyntaxException，由 BaseConnectTask.runTask 处理。
 */
public class BaseJsonDataInteractEntity extends BaseEntity implements DataInteract {
	private static final long serialVersionUID = 1L;

	/**
	 * 把对象自身声明的非空字段写成 multipart 表单。
	 */
	@Override
	public MultipartEntity write(Object ob) throws Exception {
		MultipartEntity entity = new MultipartEntity();
		if (ob != null) {
			// Reads only the fields declared on the object's own class, not inherited ones.
			for (Field field : ob.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// The fields are private, so without this call field.get throws
				// IllegalAccessException.
				field.setAccessible(true);
				Object value = field.get(ob);
				// Nulls are skipped, but primitives are boxed and never null, so an unset int goes
				// out as "0".
				if (value != null) {
					entity.addPart(field.getName(), new StringBody(value.toString(), Charset.forName("UTF-8")));
				}
			}
		}
		return entity;
	}

	@Override
	public DataInteract read(HttpResponse response) throws Exception {
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		return new Gson().fromJson(body, this.getClass());
	}
}
