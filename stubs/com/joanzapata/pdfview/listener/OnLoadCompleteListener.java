/*
 * Stand-in for joanzapata android-pdfview's com.joanzapata.pdfview.listener.OnLoadCompleteListener
 * (not served by any package registry). Called once the document is opened.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
	/** @param nbPages number of pages in the document */
	void loadComplete(int nbPages);
}
