package awe.com.imageshandling.presenter;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, in steps of 90 degrees (0 upright, 90 with the left side up, ...), and
 * keeps the value of the moment a picture is taken.
 */
public class CameraOrientationListener extends OrientationEventListener {

    private int currentOrientation;
    private int rememberedOrientation;

    public CameraOrientationListener(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            currentOrientation = (orientation + 45) / 90 * 90 % 360;
        }
    }

    public void rememberOrientation() {
        rememberedOrientation = currentOrientation;
    }

    public int getRememberedOrientation() {
        return rememberedOrientation;
    }
}
