package com.cyvitro.cyvitro.view.SwipeView;

import android.widget.BaseAdapter;

/**
 * A {@link BaseAdapter BaseAdapter} decorated with
 * {@link #getSwipEnableByPosition(int)} method to improve inheritance levels of the
 * structure
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

	public boolean getSwipEnableByPosition(int position) {
		return true;
	}
}
