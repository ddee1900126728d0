/*
 * Stand-in for the litesuits lite-http library's com.litesuits.http.async.HttpAsyncExecutor (not served
 * by any package registry). The app only creates one per activity (flapp/BaseActivity) around its
 * LiteHttpClient and never runs anything on it, so it just keeps the client.
 */
package com.litesuits.http.async;

import com.litesuits.http.LiteHttpClient;

public class HttpAsyncExecutor {
	private final LiteHttpClient client;

	private HttpAsyncExecutor(LiteHttpClient client) {
		this.client = client;
	}

	public static HttpAsyncExecutor newInstance(LiteHttpClient client) {
		return new HttpAsyncExecutor(client);
	}
}
