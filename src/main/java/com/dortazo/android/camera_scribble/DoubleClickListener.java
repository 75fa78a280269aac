/*
 * Splits clicks by timing: a click less than 300 ms after the previous one goes to onDoubleClick,
 * and any other goes to onSingleClick.
 */
package com.dortazo.android.camera_scribble;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

	private static final long DOUBLE_CLICK_TIME_DELTA = 300;

	long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long clickTime = System.currentTimeMillis();
		if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
			onDoubleClick(v);
		} else {
			onSingleClick(v);
		}
		// Updated on every click, including double clicks, so three taps 200 ms apart give single,
		// double, double.
		lastClickTime = clickTime;
	}

	public abstract void onDoubleClick(View v);

	public abstract void onSingleClick(View v);
}
