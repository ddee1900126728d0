/*
 * Stand-in for a class of the lorravik push SDK (com.lorravik.push.net.a, not served by any package
 * registry), as src/main/java/com/lorravik/push/common/IgnoreSettingTask.java uses it: one name/value
 * parameter of a POST request.
 */
package com.lorravik.push.net;

public class a {
	final String a;
	final String b;

	public a(String name, String value) {
		this.a = name;
		this.b = value;
	}
}
