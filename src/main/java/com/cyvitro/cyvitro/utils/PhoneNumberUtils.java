/*
 * Removes every space from a string, e.g. "1 23 45" becomes "12345"; null input throws.
 */
package com.cyvitro.cyvitro.utils;

public class PhoneNumberUtils {

	public static String castSpace(String inputString){
		String realString= inputString.replace(" ", "");
		return realString;
	}
	
}
