package awe.com.imageshandling;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Shows the preview of one camera. It opens the camera when made and releases it on stop(); it sizes
 * itself to the preview's aspect ratio, inside its parent (FitToParent) or covering it (NoBlank).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public enum LayoutMode { FitToParent, NoBlank }

    protected Camera mCamera;
    protected Camera.Size mPreviewSize;
    protected Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /** How the screen is turned from its natural orientation, in degrees. */
    protected int mScreenRotation;
    private final LayoutMode mLayoutMode;

    public CameraPreview(Activity activity, int cameraId, LayoutMode layoutMode) {
        super(activity);
        mLayoutMode = layoutMode;
        getHolder().addCallback(this);
        mCamera = Camera.open(cameraId);
        Camera.getCameraInfo(cameraId, mCameraInfo);
        mScreenRotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        int displayOrientation = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (mCameraInfo.orientation + mScreenRotation) % 360) % 360 : (mCameraInfo.orientation - mScreenRotation + 360) % 360;
        mCamera.setDisplayOrientation(displayOrientation);
        CameraFragment.displayOrientation = displayOrientation;
        CameraFragment.layoutOrientation = mScreenRotation;
        // sizes are listed landscape, so they are compared with the screen's long side over its short side
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Camera.Parameters params = mCamera.getParameters();
        mPreviewSize = closestSize(params.getSupportedPreviewSizes(),
                (float) Math.max(metrics.widthPixels, metrics.heightPixels) / Math.min(metrics.widthPixels, metrics.heightPixels));
        params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        mCamera.setParameters(params);
    }

    /**
     * The size whose width / height is nearest to ratio; of sizes about as near, the largest.
     */
    protected static Camera.Size closestSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float distance = Math.abs((float) size.width / size.height - ratio);
            if (distance < bestDistance - 0.01f
                    || distance < bestDistance + 0.01f && size.width * size.height > best.width * best.height) {
                best = size;
                bestDistance = Math.min(distance, bestDistance);
            }
        }
        return best;
    }

    /**
     * Starts the preview; the surface joins it once it exists.
     */
    public void start() {
        mCamera.startPreview();
    }

    public void stop() {
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        boolean upright = (mCameraInfo.orientation + mScreenRotation) % 180 != 0;
        float previewWidth = upright ? mPreviewSize.height : mPreviewSize.width, previewHeight = upright ? mPreviewSize.width : mPreviewSize.height;
        float scale = mLayoutMode == LayoutMode.FitToParent ? Math.min(width / previewWidth, height / previewHeight)
                : Math.max(width / previewWidth, height / previewHeight);
        setMeasuredDimension(Math.round(previewWidth * scale), Math.round(previewHeight * scale));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) mCamera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) mCamera.stopPreview();
    }
}
