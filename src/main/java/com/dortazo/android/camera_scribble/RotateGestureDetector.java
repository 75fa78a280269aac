package com.dortazo.android.camera_scribble;

import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers and reports each turn of it to the listener.
 */
public class RotateGestureDetector {

    public static class SimpleOnRotateGestureListener {
        /**
         * Returns whether the turn was handled.
         */
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;
    private boolean rotating;
    private float previousAngle;
    private float delta;

    public RotateGestureDetector(SimpleOnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            rotating = false;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        boolean handled = false;
        if (rotating && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            delta = (previousAngle - angle + 540) % 360 - 180;
            handled = listener.onRotate(this);
        }
        previousAngle = angle;
        // a lifted finger changes which fingers are first, so the next move starts anew
        rotating = event.getActionMasked() != MotionEvent.ACTION_POINTER_UP;
        return handled;
    }

    /**
     * Degrees the line turned since the last event, between -180 and 180; positive when it turned
     * counterclockwise on the screen.
     */
    public float getRotationDegreesDelta() {
        return delta;
    }
}
