/*
 * Turns touch input into swipe and pinch callbacks on a FlingDetector. onTouch sends
 * single-pointer events through a GestureDetector whose listener is this object, so flings reach
 * onFling. Events with more than one pointer bypass the detector: a secondary pointer going down
 * calls focus, and moves call zoom.
 */
package awe.com.imageshandling;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import awe.com.imageshandling.presenter.FlingDetector;

/**
 * Class to implement all swipe gestures
 */

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{
    /**
     * Horizontal travel in pixels and velocity in pixels per second that a fling must exceed to
     * count as a swipe.
     */
    static final int SWIPE_MIN_DISTANCE = 120;
    static final int SWIPE_THRESHOLD_VELOCITY = 200;

    Context context;
    GestureDetector gDetector;
    FlingDetector flingDetector;

    public SwipeGestureListener()
    {
    }

    public SwipeGestureListener(Context c, FlingDetector flingDetector)
    {
        if (gDetector == null)
            this.gDetector = new GestureDetector(c, this);

        this.context = c;
        this.flingDetector = flingDetector;
    }

    /**
     * Uses the supplied detector when given, otherwise builds one with this object as listener so
     * that onFling is reached.
     */
    public SwipeGestureListener(Context c, GestureDetector gDetector, FlingDetector flingDetector)
    {
        if (gDetector == null)
            this.gDetector = new GestureDetector(c, this);
        else
            this.gDetector = gDetector;

        this.context = c;
        this.flingDetector = flingDetector;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean retCode;
        // Only horizontal speed is tested: velocityX of -150 is rejected and -250 passes, whatever
        // the vertical speed.
        float velocity = Math.abs(velocityX);
        if (velocity < SWIPE_THRESHOLD_VELOCITY)
        {
            retCode = false;

        } else
        {
            // A positive delta means the finger moved left, e.g. 400 to 250 gives 150 > 120 and
            // calls flingToLeft; a fast fling shorter than 120 px calls neither.
            float deltaX = e1.getX() - e2.getX();
            if (deltaX > SWIPE_MIN_DISTANCE)
            {
                flingDetector.flingToLeft();
            } else if (-deltaX > SWIPE_MIN_DISTANCE)
            {
                flingDetector.flingToRight();
            }
            retCode = super.onFling(e1, e2, velocityX, velocityY);
        }
        return retCode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Multi-touch events are always reported as consumed, even actions such as a pointer going
        // up, which trigger nothing.
        boolean retCode = true;
        int action = event.getActionMasked();

        if (event.getPointerCount() > 1) // Multi-touch gestures
        {
            if (action == MotionEvent.ACTION_POINTER_DOWN)
            {
                flingDetector.focus(event);

            } else if (action == MotionEvent.ACTION_MOVE)
            {
                flingDetector.zoom(event);
            }

        } else
        {
            retCode = gDetector.onTouchEvent(event);
        }
        return retCode;
    }

    public GestureDetector getDetector()
    {
        return gDetector;
    }
}
