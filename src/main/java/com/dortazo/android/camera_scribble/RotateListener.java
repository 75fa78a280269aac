/*
 * Turns rotation gestures into view rotation by subtracting each reported delta from a running
 * total. Deltas of 10 and 5 leave the view at -15 degrees.
 */
package com.dortazo.android.camera_scribble;

import android.view.View;

public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
		float lastAngle = 0;
		private float mRotationDegrees = 0.f;
		View editText;
		public RotateListener(View editText) {
			this.editText = editText;
		}

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			mRotationDegrees -= detector.getRotationDegreesDelta();
			editText.setRotation(mRotationDegrees);
			editText.invalidate();
			return true;
		}
	}
