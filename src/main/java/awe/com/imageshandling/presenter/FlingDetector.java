package awe.com.imageshandling.presenter;

import android.view.MotionEvent;

/**
 * FlingDetector - callbacks for fling, zoom and focus gestures
 */
public interface FlingDetector {

    /**
     * Takes the raw event so the implementer can read the pointer coordinates.
     */
    void zoom(MotionEvent event);

    void flingToLeft();

    void flingToRight();

    void focus(MotionEvent event);
}
