package com.dortazo.android.camera_scribble;

import android.view.ScaleGestureDetector;
import android.view.View;

public class PinchToZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		float factor = 1f;
		View editTextView;

		public PinchToZoomGestureListener(View view) {
			editTextView = view;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			// Scale accumulates across gestures, is floored at 0.5 and truncated to two decimals,
			// so 1.237 becomes 1.23.
			factor *= detector.getScaleFactor();
			factor = (factor < 0.5f) ? 0.5f : factor;
			factor = (int)(factor * 100) / 100f;
			editTextView.setScaleX(factor);
			editTextView.setScaleY(factor);
			editTextView.invalidate();
			return true;
		}
	}
