/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (PhilJay/MPAndroidChart, not
 * served by any package registry). Only the members the app calls: one value at an x index.
 */
package com.github.mikephil.charting.data;

public class Entry {
	private float mVal;
	private int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}
}
