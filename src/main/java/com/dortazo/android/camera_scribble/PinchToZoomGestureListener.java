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
			// Scale accumulates across gestures and is floored at 0.5; the applied scale is truncated
			// to two decimals, so 1.237 becomes 1.23.
			factor *= detector.getScaleFactor();
			factor = (factor < 0.5f) ? 0.5f : factor;
			float shown = (int)(factor * 100) / 100f;
			editTextView.setScaleX(shown);
			editTextView.setScaleY(shown);
			editTextView.invalidate();
			return true;
		}
	}
