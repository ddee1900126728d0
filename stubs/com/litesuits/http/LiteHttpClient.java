/*
 * Stand-in for the litesuits lite-http library's com.litesuits.http.LiteHttpClient (not served by any
 * package registry). The app only creates one per activity (flapp/BaseActivity) and never sends a
 * request through it, so it just keeps the context it was made for.
 */
package com.litesuits.http;

import android.content.Context;

public class LiteHttpClient {
	private final Context context;

	protected LiteHttpClient(Context context) {
		this.context = context;
	}

	/** Creates a client backed, in the real library, by Apache HttpClient. */
	public static LiteHttpClient newApacheHttpClient(Context context) {
		return new LiteHttpClient(context);
	}
}
