/*
 * Stand-in for the lorravik push SDK's request callback (not served by any package registry): told the
 * HTTP status and body of a request made by com.lorravik.push.net.b, or -1 and null when it failed.
 */
package com.lorravik.push.net;

public interface c {
	void a(int statusCode, String body);
}
