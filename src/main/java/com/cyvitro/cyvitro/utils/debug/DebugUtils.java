/*
 * Exposes a static method that takes exception text as a string.
 */
package com.cyvitro.cyvitro.utils.debug;

public class DebugUtils {
	public static void sendException(String text) {
	}
}
