/*
 * Stand-in for joanzapata android-pdfview's com.joanzapata.pdfview.listener.OnDrawListener (not
 * served by any package registry). Called after the current page is drawn, to draw over it.
 */
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
	void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
