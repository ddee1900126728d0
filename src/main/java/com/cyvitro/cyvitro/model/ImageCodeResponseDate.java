/*
 * Holds a boolean result, false until set, and a verif string, read through isResult and getVerif.
 */
package com.cyvitro.cyvitro.model;

public class ImageCodeResponseDate {

	private boolean result;
	private String verif;
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getVerif() {
		return verif;
	}
	public void setVerif(String verif) {
		this.verif = verif;
	}
	
}
