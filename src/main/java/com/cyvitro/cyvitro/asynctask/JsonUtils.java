/*
 * Serializes objects to JSON with one shared Gson instance using its default settings.
 */
package com.cyvitro.cyvitro.asynctask;

import com.google.gson.Gson;

/**
 * Gson 的简单封装，按字段名输出 JSON。
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
