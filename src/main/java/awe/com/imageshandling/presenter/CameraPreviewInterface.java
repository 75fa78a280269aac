/*
 * Contract for a camera preview screen: success and failure callbacks for photo, video and audio
 * capture, paths for recorded media, recording state with its counter text, and preview surface
 * control.
 */
package awe.com.imageshandling.presenter;

import android.widget.RelativeLayout;

public interface CameraPreviewInterface {
    void onAudioTaken();

    void onAudioTakenFailure();

    void onVideoTaken();

    void onVideoTakenFailure();

    void onPhotoTaken(byte[] data);

    void onPhotoTakenFailure();

    String getVideoPath();

    String getAudioPath();

    boolean isRecording();

    void setRecording(boolean recording);

    void updateRecordingCounting(String count);

    RelativeLayout getCameraSurface();

    void disablePreview();

    void enablePreview();


}
