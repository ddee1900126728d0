/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served by any
 * package registry). Holds the settings the app makes; the stand-in PieChart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART, BELOW_CHART_LEFT
	}

	private boolean mEnabled = true;
	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}
}
