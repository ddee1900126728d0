/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet (not served by any
 * package registry). Holds the slice values and colours the app sets; PieChart draws them.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	private List<Entry> mYVals;
	private String mLabel;
	private List<Integer> mColors = new ArrayList<Integer>();
	private int mValueTextColor = Color.BLACK;
	private float mSliceSpace = 0f;
	private float mSelectionShift = 0f;

	public PieDataSet(List<Entry> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors == null ? new ArrayList<Integer>() : colors;
	}

	/** Colour of slice index, cycling through the list (grey when none set). */
	public int getColor(int index) {
		return mColors.isEmpty() ? Color.GRAY : mColors.get(index % mColors.size());
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	/** Gap between slices, in degrees here. */
	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	/** Kept for the caller; nothing is selectable in this stand-in. */
	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	/** Sum of all values. */
	public float getYValueSum() {
		float sum = 0;
		for (Entry e : mYVals) {
			sum += e.getVal();
		}
		return sum;
	}
}
