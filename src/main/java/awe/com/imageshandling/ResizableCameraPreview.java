package awe.com.imageshandling;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.MotionEvent;

import awe.com.imageshandling.presenter.CameraPreviewInterface;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The camera preview of CameraFragment with its captures: a photo, a video of up to 60 s or an audio
 * recording of up to 2 minutes (modes 0, 1, 2), flash, pinch zoom. Results go to the CameraPreviewInterface.
 */
public class ResizableCameraPreview extends CameraPreview {

    private static final int MODE_VIDEO = 1;
    private static final long VIDEO_LIMIT = 60000, AUDIO_LIMIT = 120000;
    private static final int VIDEO_BIT_RATE = 3000000;

    private final CameraPreviewInterface mCallback;
    private MediaRecorder mRecorder;
    private CountDownTimer mTimer;
    private int mRecordingMode;
    private String mRecordingPath;
    private float mFingerSpacing;

    /**
     * With pictureLikePreview the photo size is the largest one shaped like the preview, so the photo
     * shows what the preview showed; otherwise the camera's default photo size stays.
     */
    public ResizableCameraPreview(Activity activity, int cameraId, LayoutMode layoutMode, boolean pictureLikePreview,
                                                                CameraPreviewInterface callback) {
        super(activity, cameraId, layoutMode);
        mCallback = callback;
        if (pictureLikePreview) {
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPictureSizes(), (float) mPreviewSize.width / mPreviewSize.height);
            params.setPictureSize(size.width, size.height);
            mCamera.setParameters(params);
        }
        setPhotoOrVideoMode(0);
    }

    /**
     * A photo in mode 0; in modes 1 and 2 a press starts a recording and the next one ends it.
     */
    public void capture(int mode) {
        if (mRecorder != null) {
            stopRecording();
        } else if (mode == 0) {
            mCallback.disablePreview();
            try {
                mCamera.takePicture(null, null, (data, camera) -> {
                    mCallback.enablePreview();
                    mCallback.onPhotoTaken(data);
                });
            } catch (RuntimeException e) {
                mCallback.enablePreview();
                mCallback.onPhotoTakenFailure();
            }
        } else {
            startRecording(mode);
        }
    }

    private void startRecording(int mode) {
        mRecordingMode = mode;
        mRecordingPath = mode == MODE_VIDEO ? mCallback.getVideoPath() : mCallback.getAudioPath();
        mRecorder = new MediaRecorder();
        try {
            if (mode == MODE_VIDEO) {
                mCamera.unlock();
                mRecorder.setCamera(mCamera);
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            }
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (mode == MODE_VIDEO) {
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mRecorder.setVideoSize(mPreviewSize.width, mPreviewSize.height);
                mRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
                mRecorder.setOrientationHint(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                        ? (mCameraInfo.orientation + mScreenRotation) % 360 : (mCameraInfo.orientation - mScreenRotation + 360) % 360);
                mRecorder.setPreviewDisplay(getHolder().getSurface());
            }
            mRecorder.setOutputFile(mRecordingPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            if (mode == MODE_VIDEO) mCallback.onVideoTakenFailure();
            else mCallback.onAudioTakenFailure();
            return;
        }
        mCallback.setRecording(true);
        // counts down the time left: "60", "59", ... for a video, "2:00", "1:59", ... for audio
        mTimer = new CountDownTimer(mode == MODE_VIDEO ? VIDEO_LIMIT : AUDIO_LIMIT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (millisUntilFinished + 999) / 1000;
                mCallback.updateRecordingCounting(mRecordingMode == MODE_VIDEO ? String.valueOf(seconds)
                        : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                stopRecording();
            }
        }.start();
    }

    /**
     * Ends the recording and tells whether its file is complete.
     */
    private boolean endRecording() {
        mTimer.cancel();
        boolean complete = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            complete = false;
        }
        releaseRecorder();
        mCallback.setRecording(false);
        return complete;
    }

    /**
     * Ends the recording and reports it; an incomplete file is deleted.
     */
    private void stopRecording() {
        boolean complete = endRecording();
        if (!complete) new File(mRecordingPath).delete();
        if (mRecordingMode == MODE_VIDEO) {
            if (complete) mCallback.onVideoTaken();
            else mCallback.onVideoTakenFailure();
        } else if (complete) {
            mCallback.onAudioTaken();
        } else {
            mCallback.onAudioTakenFailure();
        }
    }

    private void releaseRecorder() {
        mRecorder.release();
        mRecorder = null;
        if (mRecordingMode == MODE_VIDEO) mCamera.lock();
    }

    /**
     * Drops a running recording, video or audio, without reporting it.
     */
    public void cancelVideoRecording() {
        if (mRecorder == null) return;
        endRecording();
        new File(mRecordingPath).delete();
    }

    /**
     * Turns the flash for photos on or off; returns whether it is on now (never, without a flash).
     */
    public boolean setFlash() {
        Camera.Parameters params = mCamera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_ON)) return false;
        boolean on = !Camera.Parameters.FLASH_MODE_ON.equals(params.getFlashMode());
        params.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(params);
        return on;
    }

    /**
     * Tunes the camera for photos (0) or videos (1): the recording hint and the continuous focus mode.
     */
    public void setPhotoOrVideoMode(int mode) {
        Camera.Parameters params = mCamera.getParameters();
        params.setRecordingHint(mode == MODE_VIDEO);
        String focusMode = mode == MODE_VIDEO ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(focusMode)) params.setFocusMode(focusMode);
        mCamera.setParameters(params);
    }

    /**
     * Two fingers moving apart zoom in one step per event, moving together zoom out.
     */
    public void handleZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;
        float spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        Camera.Parameters params = mCamera.getParameters();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
            int zoom = params.getZoom() + (spacing > mFingerSpacing ? 1 : spacing < mFingerSpacing ? -1 : 0);
            params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
            mCamera.setParameters(params);
        }
        mFingerSpacing = spacing;
    }
}
