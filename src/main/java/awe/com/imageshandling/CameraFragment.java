/*
 * Runs a camera screen inside a fragment that takes photos, records video or records audio, with a
 * live ResizableCameraPreview placed beneath the on-screen controls. The current mode lives in
 * selectedMode. Horizontal swipes on the preview area and taps on the title, capture, switch,
 * flash and gallery controls change the mode and the matching titles, icons and timer, and the
 * preview is told the new mode through setPhotoOrVideoMode. The preview calls back through
 * CameraPreviewInterface to ask for output paths, report recording state and hand over finished
 * media, which this class passes to the hosting ImageHandlerActivity. mPreview is built in
 * onResume and discarded in onPause, so outside that span it is null unless a handler rebuilds it.
 */
package awe.com.imageshandling;

import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import awe.com.imageshandling.presenter.CameraOrientationListener;
import awe.com.imageshandling.presenter.CameraPreviewInterface;
import awe.com.imageshandling.presenter.FlingDetector;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment implements View.OnClickListener, FlingDetector, CameraPreviewInterface {
    /**
     * The three mode values; selectedMode holds one of them, and the same value goes to
     * Utils.getOutputMediaFile, the preview's capture and the gallery picker.
     */
    public static final int MEDIA_TYPE_IMAGE = 0,MEDIA_TYPE_VIDEO = 1,MEDIA_TYPE_AUDIO = 2;
    /**
     * Changed only through setRecording; while true, swipes and the photo title leave the mode
     * alone, and onPause cancels the recording.
     */
    boolean isRecording = false;
    private RelativeLayout mLayout;
    private ResizableCameraPreview mPreview;
    SwipeGestureListener gestureListener;
    /**
     * Camera id handed to each new preview; the switch button toggles it between 0 and 1, and
     * onPhotoTaken compares it with CAMERA_FACING_BACK to pick the rotation path.
     */
    private int mCameraId = 0;
    ImageButton btn_capture, btn_flash,btn_switch;
    CircleImageView btn_gallery;
    private int selectedMode = MEDIA_TYPE_IMAGE;
    TextView tv_leftTitle, tv_rightTitle, tv_centerTitle, tv_timer,tv_extremeRightTitle,tv_extremeLeftTitle;
    /**
     * Filled by getVideoPath and getAudioPath and read back when onVideoTaken or onAudioTaken
     * reports success.
     */
    String videoPath, audioPath;
    ImageView imfadesCount, imchatsCount, imageView;
    /**
     * Badge numbers read from the fragment arguments; a zero count leaves its badge at the
     * layout's own visibility.
     */
    int fadesCount, chatsCount;
    private CameraOrientationListener orientationListener;
    LinearLayout fadeLayout, chatLayout;
    /**
     * Static, so one value is shared by every instance; both angles are added into the photo
     * rotation in onPhotoTaken.
     */
    public static int layoutOrientation;
    public static int displayOrientation;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_MIC_PERMISSION = 1;
    private ImageButton btn_close;
    /**
     * Created on the first photo on API 16 and later, then released and cleared in onPause.
     */
    private MediaActionSound shutterSound;

    /**
     * Both counts go into the argument bundle, which the system keeps when it re-creates the
     * fragment; onCreateView reads them back.
     */
    public static CameraFragment newInstance(int fadesCount, int chatsCount) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt("fadesCount", fadesCount);
        args.putInt("chatsCount", chatsCount);
        fragment.setArguments(args);
        return fragment;
    }

    public CameraFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments both counts stay 0 and neither badge is made visible here.
        if (getArguments() != null) {
            fadesCount = getArguments().getInt("fadesCount");
            chatsCount = getArguments().getInt("chatsCount");
        }
        View view = inflater.inflate(R.layout.fragment_initial_camera, container, false);
        mLayout = (RelativeLayout) view.findViewById(R.id.camera_preview);
        btn_switch = (ImageButton) view.findViewById(R.id.btn_switch);
        mLayout.setOnClickListener(this);
        btn_capture = (ImageButton) view.findViewById(R.id.btn_capture);
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_flash = (ImageButton) view.findViewById(R.id.btn_flash);
        btn_gallery = (CircleImageView) view.findViewById(R.id.btn_gallery);
        btn_switch = (ImageButton) view.findViewById(R.id.btn_switch);
        tv_centerTitle = (TextView) view.findViewById(R.id.tv_centerTitle);
        tv_timer = (TextView) view.findViewById(R.id.tv_timer);
        tv_leftTitle = (TextView) view.findViewById(R.id.tv_leftTitle);
        tv_rightTitle = (TextView) view.findViewById(R.id.tv_rightTitle);
        tv_extremeRightTitle = (TextView) view.findViewById(R.id.tv_extremerightTitle);
        tv_extremeLeftTitle = (TextView) view.findViewById(R.id.tv_extremeleftTitle);
        fadeLayout = (LinearLayout) view.findViewById(R.id.layout_fades);
        chatLayout = (LinearLayout) view.findViewById(R.id.layout_chats);
        imfadesCount = (ImageView) view.findViewById(R.id.tvFadesCount);
        imchatsCount = (ImageView) view.findViewById(R.id.tvChatsCount);
        btn_capture.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_flash.setOnClickListener(this);
        btn_gallery.setOnClickListener(this);
        btn_switch.setOnClickListener(this);
        tv_timer.setOnClickListener(this);
        fadeLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        imfadesCount.setOnClickListener(this);
        imchatsCount.setOnClickListener(this);
        // Every title gets the same pressed/selected/enabled color list, so marking one title as
        // selected highlights it as the current mode.
        setColorToTextView(tv_centerTitle);
        setColorToTextView(tv_leftTitle);
        setColorToTextView(tv_rightTitle);
        setColorToTextView(tv_extremeRightTitle);
        setColorToTextView(tv_extremeLeftTitle);
        tv_centerTitle.setSelected(true);
        tv_rightTitle.setSelected(false);
        tv_extremeRightTitle.setVisibility(View.GONE);
        tv_extremeLeftTitle.setVisibility(View.GONE);
        // The listener receives this fragment as its FlingDetector, the interface that declares
        // flingToLeft, flingToRight, zoom and focus.
        gestureListener = new SwipeGestureListener(getActivity(), this);
        mLayout.setOnTouchListener(gestureListener);
        btn_switch.setOnClickListener(this);
        // Created once per view; onResume enables it, onPause disables it, and the capture tap
        // asks it to remember the orientation.
        orientationListener = new CameraOrientationListener(getActivity());
        if (fadesCount != 0) {
            imfadesCount.setVisibility(View.VISIBLE);
            // Builds a round red badge with the count as white text; for example, a count of 3
            // gives a red circle reading "3".
            TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).endConfig().buildRound("" + fadesCount, Color.RED);
            imfadesCount.setImageDrawable(drawable);
        }
        if (chatsCount != 0) {
            imchatsCount.setVisibility(View.VISIBLE);
            TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(Color.WHITE).useFont(Typeface.DEFAULT).endConfig().buildRound("" + chatsCount, Color.RED);
            imchatsCount.setImageDrawable(drawable);
        }
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // The preview is rebuilt on each resume because onPause removes and discards it;
        // createCameraPreview has to run before start, since start is called on the new instance.
        orientationListener.enable();
        createCameraPreview();
        mPreview.start();
        // Refreshes the gallery thumbnail on each resume, so a photo saved while the fragment was
        // paused shows up.
        getLastTakenPhoto();
    }

    private void createCameraPreview() {
        // The fragment passes itself as the CameraPreviewInterface that receives the preview's
        // callbacks, together with the current camera id.
        mPreview = new ResizableCameraPreview(getActivity(), mCameraId, CameraPreview.LayoutMode.FitToParent, true, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the preview beneath every other child of the container, so the controls
        // stay drawn on top of it.
        mLayout.addView(mPreview, 0, params);
        // The old mic image is replaced, and the new one keeps its visibility.
        int micVisibility = View.GONE;
        if (imageView != null) {
            micVisibility = imageView.getVisibility();
            mLayout.removeView(imageView);
        }
        // A fresh mic image goes in at index 1, just above the preview and centered; audio mode
        // shows it in place of the camera image.
        imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.recordingmic));
        RelativeLayout.LayoutParams paramsFL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the centering rule is switched on.
        paramsFL.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageView.setLayoutParams(paramsFL);
        imageView.setVisibility(micVisibility);
        mLayout.addView(imageView,1,paramsFL);
    }


    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        // A recording still running is cancelled first, before the preview is stopped and dropped.
        if (isRecording)
            mPreview.cancelVideoRecording();
        mPreview.stop();
        // Once the view is removed and the field nulled, onResume builds a new preview, and most
        // handlers below check for null in the meantime.
        mLayout.removeView(mPreview);
        mPreview = null;
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
    }


    public void setColorToTextView(TextView textView) {
        // The first matching state wins, so the pressed and selected entries override the plain
        // enabled color; pressed and selected share one color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled}, // enabled
        };
        int[] colors = new int[]{
                Color.parseColor("#003cff"),
                Color.parseColor("#003cff"),
                Color.parseColor("#ffffff"),

        };
        ColorStateList myList = new ColorStateList(states, colors);
        textView.setTextColor(myList);
    }

    @Override
    public void onClick(View v) {
        // Switching tears down the current preview and builds a new one for the other camera id;
        // with only one camera the id is forced back to 0 and that camera restarts.
        if (v.getId() == R.id.btn_switch) {
            if (mPreview != null) {
                mPreview.stop();
                mLayout.removeView(mPreview);
            }
            if (Camera.getNumberOfCameras() > 1) {
                // Id 1 hides the flash button; going back to id 0 shows it again with the
                // flash-off icon.
                if (mCameraId == 0) {
                    mCameraId = 1;
                    btn_flash.setVisibility(View.INVISIBLE);
                } else {
                    mCameraId = 0;
                    btn_flash.setVisibility(View.VISIBLE);
                    btn_flash.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_flash_off));
                }
            } else {
                mCameraId = 0;
            }

            createCameraPreview();
            mPreview.start();

        } else if (v.getId() == R.id.btn_capture || v.getId() == R.id.tv_timer) {
            // The orientation is stored at the moment of the tap, so onPhotoTaken rotates by the
            // orientation at press time rather than when the image data arrives.
            orientationListener.rememberOrientation();
            if (mPreview != null) {
                mPreview.capture(selectedMode);
            }
        } else if (v.getId() == R.id.btn_gallery) {
            ((ImageHandlerActivity) getActivity()).pickerPresenter.pickMediaFromGallery(getActivity(),selectedMode);
        } else if (v.getId() == R.id.btn_flash) {
            // setFlash returns the new flash state; with no preview the button shows the off icon.
            boolean flashStatus = false;
            if (mPreview != null) {
                flashStatus = mPreview.setFlash();
            }
            if (!flashStatus) {
                btn_flash.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_flash_off));
            } else {
                btn_flash.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_flash_on));
            }
        } else if (v.getId() == R.id.tv_rightTitle) {
            // The mode changes only when no recording runs and photo mode is not already set; a
            // discarded preview is rebuilt first so setPhotoOrVideoMode has an instance.
            if (!isRecording) {
                if (selectedMode != MEDIA_TYPE_IMAGE) {
                    selectedMode = MEDIA_TYPE_IMAGE;
                    if (mPreview == null) {
                        createCameraPreview();
                    }
                    mPreview.setPhotoOrVideoMode(selectedMode);
                    btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takephoto));
                    btn_capture.animate();
                    tv_leftTitle.setVisibility(View.VISIBLE);
                    tv_rightTitle.setVisibility(View.GONE);
                    tv_centerTitle.setText("Photo");
                    tv_leftTitle.setText("Video");
                    tv_centerTitle.setSelected(true);
                    tv_leftTitle.setSelected(false);
                }
            }
        } else if (v.getId() == R.id.tv_leftTitle) {
            // Mirrors the photo branch for video, without the recording check.
            if (selectedMode != MEDIA_TYPE_VIDEO) {
                selectedMode = MEDIA_TYPE_VIDEO;
                if (mPreview == null) {
                    createCameraPreview();
                }
                mPreview.setPhotoOrVideoMode(selectedMode);
                btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takevideo));
                btn_capture.animate();
                tv_leftTitle.setVisibility(View.GONE);
                tv_rightTitle.setVisibility(View.VISIBLE);
                tv_centerTitle.setText("Video");
                tv_rightTitle.setText("Photo");
                tv_centerTitle.setSelected(true);
                tv_rightTitle.setSelected(false);
            }
        }
        else if(v.getId() == R.id.layout_chats || v.getId() == R.id.tvChatsCount  ){
            ((ImageHandlerActivity)getActivity()).takeToChats();
        } else if(v.getId() == R.id.layout_fades || v.getId() == R.id.tvFadesCount ){
            ((ImageHandlerActivity)getActivity()).takeToFades();
        }
        else if(v.getId() == R.id.btn_close ){
            // Finishing the host activity also runs onPause, which stops and removes the preview.
            getActivity().finish();
        }
    }

    @Override
    public void flingToLeft() {

        // A left swipe moves photo to audio and video to photo; in audio mode nothing changes, and
        // while recording no swipe changes the mode.
        if (!isRecording) {
            if (selectedMode == MEDIA_TYPE_IMAGE) {
                // Audio mode hides the camera image behind the mic image and shows a timer reading
                // "2:00"; the switch and flash buttons are hidden.
                selectedMode = MEDIA_TYPE_AUDIO;
                tv_centerTitle.setText("Audio");
                tv_leftTitle.setText("Photo");
                tv_extremeLeftTitle.setText("Video");
                tv_extremeLeftTitle.setVisibility(View.VISIBLE);
                tv_rightTitle.setVisibility(View.GONE);
                tv_extremeRightTitle.setVisibility(View.GONE);
                if(mPreview!=null){
                    mPreview.setPhotoOrVideoMode(selectedMode);}
                btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takevideo));
                btn_capture.animate();
                btn_flash.setVisibility(View.GONE);
                btn_switch.setVisibility(View.GONE);
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.setText("2:00");
                imageView.setVisibility(View.VISIBLE);
                if(mPreview!=null){
                    mPreview.setVisibility(View.GONE);}
            }
            else if (selectedMode == MEDIA_TYPE_VIDEO) {
                // Going back to photo shows the flash button again, hides the timer and resets all
                // three titles.
                selectedMode = MEDIA_TYPE_IMAGE;
                if(mPreview!=null){
                mPreview.setPhotoOrVideoMode(selectedMode);}
                btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takephoto));
                btn_capture.animate();
                tv_extremeLeftTitle.setVisibility(View.GONE);
                tv_extremeRightTitle.setVisibility(View.GONE);
                tv_leftTitle.setVisibility(View.VISIBLE);
                tv_centerTitle.setText("Photo");
                tv_leftTitle.setText("Video");
                tv_rightTitle.setText("Audio");
                tv_centerTitle.setSelected(true);
                tv_leftTitle.setSelected(false);
                tv_rightTitle.setSelected(false);
                btn_flash.setVisibility(View.VISIBLE);
                tv_timer.setVisibility(View.GONE);
            }
        }
        // Gallery visibility follows the mode after every swipe that is not blocked by a
        // recording, including swipes that changed nothing.
        toggleShowGallery(selectedMode);
    }

    @Override
    public void flingToRight() {
        // While recording, the swipe returns here, so the gallery toggle at the end is skipped as
        // well.
        if (isRecording)
            return;
        // Every right fling outside a recording restores the preview and hides the mic image,
        // whatever the mode. This includes video, where the mode itself does not change.
        imageView.setVisibility(View.GONE);
        mPreview.setVisibility(View.VISIBLE);
        // A right swipe moves photo to video and audio to photo; in video mode the mode stays the
        // same. For example, two right swipes from audio give photo and then video.
        if (selectedMode == MEDIA_TYPE_IMAGE) {
            btn_switch.setVisibility(View.VISIBLE);
            btn_flash.setVisibility(View.VISIBLE);
            // Video mode ends with the flash button hidden and the timer shown reading "60".
            selectedMode = MEDIA_TYPE_VIDEO;
            if(mPreview!=null){
                mPreview.setPhotoOrVideoMode(selectedMode);}
            btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takevideo));
            btn_capture.animate();
            tv_extremeLeftTitle.setVisibility(View.GONE);
            tv_leftTitle.setVisibility(View.GONE);
            tv_rightTitle.setVisibility(View.VISIBLE);
            tv_extremeRightTitle.setVisibility(View.VISIBLE);
            tv_centerTitle.setText("Video");
            tv_rightTitle.setText("Photo");
            tv_extremeRightTitle.setText("Audio");
            tv_centerTitle.setSelected(true);
            tv_rightTitle.setSelected(false);
            tv_extremeRightTitle.setSelected(false);
            btn_flash.setVisibility(View.GONE);
            tv_timer.setVisibility(View.VISIBLE);
            tv_timer.setText("60");
        }
        else if (selectedMode == MEDIA_TYPE_AUDIO) {
            btn_switch.setVisibility(View.VISIBLE);
            btn_flash.setVisibility(View.VISIBLE);
            // Leaving audio brings back the switch and flash buttons and resets the titles to
            // Photo, Video and Audio.
            selectedMode = MEDIA_TYPE_IMAGE;
            if(mPreview!=null){
            mPreview.setPhotoOrVideoMode(selectedMode);}
            btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takephoto));
            btn_capture.animate();
            tv_extremeRightTitle.setVisibility(View.GONE);
            tv_extremeLeftTitle.setVisibility(View.GONE);
            tv_rightTitle.setVisibility(View.VISIBLE);
            tv_centerTitle.setText("Photo");
            tv_leftTitle.setText("Video");
            tv_rightTitle.setText("Audio");
            tv_centerTitle.setSelected(true);
            tv_leftTitle.setSelected(false);
            tv_rightTitle.setSelected(false);
            btn_flash.setVisibility(View.VISIBLE);
            tv_timer.setVisibility(View.GONE);
        }
        toggleShowGallery(selectedMode);
    }

    @Override
    public void zoom(MotionEvent event) {
        // Pinch events reach the preview's zoom handling only while a preview exists.
        if (mPreview != null) {
            mPreview.handleZoom(event);
        }
    }

    @Override
    public void focus(MotionEvent event) {
        if (mPreview != null) {
            mPreview.handleZoom(event);
        }
    }

    @Override
    public void disablePreview() {
        // Android delivers touches to a view's OnTouchListener only while the view is enabled, so
        // swipes and pinches are paused until enablePreview runs.
        mLayout.setEnabled(false);
    }

    @Override
    public void enablePreview() {
        mLayout.setEnabled(true);
    }

    @Override
    public void onPhotoTaken(byte[] data) {

        // The output file is obtained first; if Utils cannot create one, the photo is dropped with
        // no sound and no message.
        File pictureFile = Utils.getOutputMediaFile(getActivity(), MEDIA_TYPE_IMAGE);
        if (pictureFile != null) {
            // MediaActionSound exists from API 16 on, so older devices take the photo silently;
            // one player is made and reused until onPause releases it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (shutterSound == null)
                    shutterSound = new MediaActionSound();
                shutterSound.play(MediaActionSound.SHUTTER_CLICK);
            }
            // A null bitmap means the bytes could not be decoded, and this is reported through the
            // failure toast.
            Bitmap oldBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (oldBitmap == null) {
                onPhotoTakenFailure();
            } else {
                Matrix matrix = new Matrix();
                Bitmap newBitmap = oldBitmap;
                // The three angles are summed and wrapped into 0 to 359; for example, 90 + 270 +
                // 90 = 450, and 450 % 360 = 90. This value is used only for bitmaps that are not
                // wider than tall.
                int rotation = (displayOrientation + orientationListener.getRememberedOrientation() + layoutOrientation) % 360;
                if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {

                    // A back-camera frame wider than tall is turned by a fixed 90 degrees, or 270
                    // when the device name contains "5X"; for example, 4000x3000 becomes
                    // 3000x4000.
                    if (oldBitmap.getWidth() > oldBitmap.getHeight()) {
                        if (Utils.getDeviceName().contains("5X"))
                            matrix.postRotate(270);
                        else
                            matrix.postRotate(90);
                    } else {
                        matrix.postRotate(rotation);
                    }
                } else {
                    // A front-camera frame is first flipped vertically, and if it is wider than
                    // tall it is then turned by -90 degrees.
                    newBitmap = Utils.flip(oldBitmap, Utils.Direction.VERTICAL);
                    if (oldBitmap.getWidth() > oldBitmap.getHeight())
                        matrix.postRotate(-90);
                    else
                        matrix.postRotate(rotation);

                }
                // With an identity matrix over the whole bitmap, Android may return the same
                // object instead of a copy, which is why the recycle below compares references.
                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, false);

                // The decoded source is released once a separate turned copy exists. Nothing below may
                // read oldBitmap.
                if (newBitmap != oldBitmap)
                    oldBitmap.recycle();
                FileOutputStream fos = null;
                try {
                    // The full-quality JPEG is written first, then Utils.compressImage derives the
                    // file that is actually reported; a null result is reported as an "Image
                    // taking failed" error.
                    fos = new FileOutputStream(pictureFile);
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    File desFile = Utils.compressImage(getActivity(), pictureFile.getAbsolutePath(), false);
                    if (desFile != null) {
                        ((ImageHandlerActivity) getActivity()).onSuccess(desFile.getAbsolutePath(), MEDIA_TYPE_IMAGE);
                    } else {
                        ((ImageHandlerActivity) getActivity()).onError("Image taking failed");
                    }
                    // Recycled after the result is reported; ImageHandlerActivity only ever
                    // receives a file path.
                    newBitmap.recycle();

                } catch (FileNotFoundException e) {
                    ((ImageHandlerActivity) getActivity()).onError(e.getLocalizedMessage());
                } catch (IOException e) {
                    ((ImageHandlerActivity) getActivity()).onError(e.getLocalizedMessage());
                } finally {
                    // Closing here again releases the stream when writing throws before the close
                    // above; any error on this close is ignored.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }

    }


    /**
     * Reports whatever getVideoPath last stored, so that call has to happen for this recording
     * first; otherwise the previous path or null is sent.
     */
    @Override
    public void onVideoTaken() {
        ((ImageHandlerActivity) getActivity()).onSuccess(videoPath, MEDIA_TYPE_VIDEO);
    }

    /**
     * Same as onVideoTaken, using the path stored by getAudioPath.
     */
    @Override
    public void onAudioTaken() {
        ((ImageHandlerActivity) getActivity()).onSuccess(audioPath, MEDIA_TYPE_AUDIO);
    }

    @Override
    public void onAudioTakenFailure() {
        Toast.makeText(getActivity(), "Audio recording Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getVideoPath() {
        // If no file can be created, the NullPointerException is caught and null is returned.
        try {
            // Each call creates a new output file and overwrites videoPath, which onVideoTaken
            // reports later.
            videoPath = Utils.getOutputMediaFile(getActivity(), MEDIA_TYPE_VIDEO).getAbsolutePath();
        } catch (NullPointerException ex) {
            videoPath = null;
            Toast.makeText(getActivity(), "Failed to create file", Toast.LENGTH_SHORT).show();
        }
        return videoPath;
    }

    @Override
    public String getAudioPath() {
        try {
            // If no file can be created, null is returned.
            audioPath = Utils.getOutputMediaFile(getActivity(), MEDIA_TYPE_AUDIO).getAbsolutePath();
        } catch (NullPointerException ex) {
            audioPath = null;
            Toast.makeText(getActivity(), "Failed to create file", Toast.LENGTH_SHORT).show();
        }
        return audioPath;

    }

    @Override
    public void onVideoTakenFailure() {
        Toast.makeText(getActivity(), "Video recording Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPhotoTakenFailure() {
        Toast.makeText(getActivity(), "Photo capture Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateRecordingCounting(String time) {
        // The timer text arrives already formatted from the preview; it is shown unchanged.
        tv_timer.setText(time);
    }

    @Override
    public RelativeLayout getCameraSurface() {
        // Null until onCreateView has run.
        if (mLayout != null)
            return mLayout;
        return null;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setRecording(boolean recording) {
        // Starting a recording hides the switch, flash and mic image and shows the stop icon;
        // ending one shows switch and flash again with the video icon and disables the capture
        // button and timer label.
        if (recording == true) {
            tv_timer.setVisibility(View.VISIBLE);
            btn_switch.setVisibility(View.GONE);
            btn_flash.setVisibility(View.GONE);
            btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_stopvideo));
            imageView.setVisibility(View.GONE);
        } else {
            tv_timer.setVisibility(View.GONE);
            btn_switch.setVisibility(View.VISIBLE);
            btn_flash.setVisibility(View.VISIBLE);
            btn_capture.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_takevideo));
            btn_capture.setEnabled(false);
            tv_timer.setEnabled(false);
        }
        // The flag is stored only after the views are updated.
        isRecording = recording;
    }
    void toggleShowGallery(int selectedMode) {
        // The gallery button is offered for photo and video and hidden only in audio mode.
        if (selectedMode != MEDIA_TYPE_AUDIO) {
            btn_gallery.setVisibility(View.VISIBLE);
        } else {
            btn_gallery.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the mic request code is handled; on a grant, the capture that needed the permission
        // is retried in the current mode, and a denied or cancelled request does nothing.
        switch (requestCode) {
            case REQUEST_MIC_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mPreview != null) {
                        mPreview.capture(selectedMode);
                    }

                }
                return;
            }
        }
    }

    void getLastTakenPhoto() {
        // Column order matters: getString(1) below reads DATA, the image's file path.
        final String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.MIME_TYPE
        };
        // Sorting by DATE_TAKEN descending makes the first row the newest image.
        Cursor imageCursor =
                getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (imageCursor != null && imageCursor.moveToFirst()) {
            String imageLocation = imageCursor.getString(1);
            File imageFile = new File(imageLocation);
            // The thumbnail is set only if the file still exists on disk; an empty result leaves
            // the button as it was.
            if (imageFile.exists()) {
                BitmapFactory.decodeFile(imageLocation);
                btn_gallery.setImageURI(Uri.parse(imageLocation));
            }
        }
        // The cursor is closed whether or not a row was found.
        if (imageCursor != null)
            imageCursor.close();
    }
}
