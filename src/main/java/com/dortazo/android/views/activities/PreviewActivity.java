package com.dortazo.android.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import awe.com.imageshandling.Utils;

import com.dortazo.android.R;
import com.dortazo.android.camera_scribble.DoubleClickListener;
import com.dortazo.android.camera_scribble.PaintView;
import com.dortazo.android.camera_scribble.PinchToZoomGestureListener;
import com.dortazo.android.camera_scribble.RotateGestureDetector;
import com.dortazo.android.camera_scribble.RotateListener;
import com.dortazo.android.camera_scribble.ScribbleUtil;
import com.dortazo.android.camera_scribble.ScribbleView;
import com.dortazo.android.services.CompressVideoService;
import com.dortazo.android.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a captured photo, video or audio ("filePath", "mediaType" 0/1/2) before it is sent. On a photo
 * or video the user may draw, undo strokes and add a caption that is dragged, pinched and turned; a tap
 * edits it, a double tap removes it. The result holds "filename" and "media_type": a drawn-on photo is
 * a new picture; for a video the drawing goes to a transparent PNG ("overlay") that is later laid over
 * the video scaled to the PNG's width ("videoWidth"). A video may also be saved to the gallery with its
 * drawing burnt in.
 */
public class PreviewActivity extends AppCompatActivity implements ScribbleView, View.OnClickListener {

    private static final int MEDIA_IMAGE = 0, MEDIA_VIDEO = 1, MEDIA_AUDIO = 2;

    String filePath;
    int mediaType;
    PaintView paintView;
    EditText etText;
    TextView btnDraw;
    View layoutEditing;
    /** Set by the first stroke. */
    boolean drawn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        filePath = getIntent().getStringExtra("filePath");
        mediaType = getIntent().getIntExtra("mediaType", MEDIA_IMAGE);
        paintView = findViewById(R.id.paintView);
        etText = findViewById(R.id.et_text);
        btnDraw = findViewById(R.id.btn_draw);
        layoutEditing = findViewById(R.id.layout_editing);
        for (int id : new int[]{R.id.btn_close, R.id.btn_draw, R.id.btn_text, R.id.btn_undo, R.id.btn_send, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
        paintView.setScribbleView(this);
        if (mediaType == MEDIA_IMAGE) {
            // the picture fills the screen as far as its shape allows; the drawing area is exactly the picture
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(), (float) metrics.heightPixels / bitmap.getHeight());
            paintView.getLayoutParams().width = Math.round(bitmap.getWidth() * scale);
            paintView.getLayoutParams().height = Math.round(bitmap.getHeight() * scale);
            paintView.addBitmap(bitmap, true);
        } else {
            // a video or audio plays in the VideoView; the drawing area lies on the video, its picture a transparent pixel
            paintView.addBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), false);
            VideoView videoView = findViewById(R.id.videoView);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.setVideoPath(filePath);
            videoView.start();
            // saving is for a video: an audio hides the whole tools row below
            findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
        }
        if (mediaType == MEDIA_AUDIO) {
            paintView.setVisibility(View.GONE);
            findViewById(R.id.layout_tools).setVisibility(View.GONE);
            findViewById(R.id.img_audio).setVisibility(View.VISIBLE);
        }
        setUpCaption();
    }

    private void setUpCaption() {
        etText.setDrawingCacheEnabled(true);
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this, new PinchToZoomGestureListener(etText));
        final RotateGestureDetector rotateDetector = new RotateGestureDetector(new RotateListener(etText));
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        etText.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY, startX, startY;
            boolean tap;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                rotateDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        tap = true;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        tap = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tap &= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) <= touchSlop;
                        if (!tap && event.getPointerCount() == 1) {
                            v.setTranslationX(startX + event.getRawX() - downX);
                            v.setTranslationY(startY + event.getRawY() - downY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (tap) v.performClick();
                        break;
                }
                return true;
            }
        });
        etText.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                editCaption();
            }

            @Override
            public void onDoubleClick(View v) {
                etText.setText("");
                finishCaption();
            }
        });
        etText.setOnEditorActionListener((v, actionId, event) -> {
            finishCaption();
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.btn_draw) {
            finishCaption();
            setDrawing(!paintView.isDrawing());
        } else if (id == R.id.btn_text) {
            editCaption();
        } else if (id == R.id.btn_undo) {
            paintView.undo();
        } else if (id == R.id.btn_send) {
            send();
        } else if (id == R.id.btn_save) {
            saveToGallery();
        }
    }

    private void setDrawing(boolean drawing) {
        paintView.setDrawing(drawing);
        paintView.selectedMode = drawing ? ScribbleUtil.SCRIBBLE : ScribbleUtil.NONE;
        btnDraw.setTextColor(drawing ? Color.YELLOW : Color.WHITE);
    }

    private void editCaption() {
        setDrawing(false);
        if (etText.getVisibility() != View.VISIBLE) {
            etText.setTranslationY(paintView.getHeight() / 2f);
            etText.setVisibility(View.VISIBLE);
        }
        AppUtils.showKeyboard(this, etText);
    }

    private void finishCaption() {
        AppUtils.hideKeyboard(this, etText);
        etText.clearFocus();
        if (etText.length() == 0) etText.setVisibility(View.GONE);
    }

    /**
     * A tap on the picture ends the caption's editing.
     */
    @Override
    public void updateTextViewState() {
        if (etText.hasFocus()) finishCaption();
    }

    @Override
    public void hideEditingLayout() {
        drawn = true;
        layoutEditing.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEditingLayout() {
        layoutEditing.setVisibility(View.VISIBLE);
    }

    private void send() {
        Intent data = new Intent().putExtra("media_type", mediaType).putExtra("filename", filePath);
        try {
            if (mediaType == MEDIA_VIDEO) {
                data.putExtra("overlay", writeOverlay(new File(filePath)).getAbsolutePath()).putExtra("videoWidth", paintView.getWidth());
            } else if (mediaType == MEDIA_IMAGE && (drawn || etText.length() > 0)) {
                File image = Utils.getOutputMediaFile(this, MEDIA_IMAGE);
                write(drawing(), Bitmap.CompressFormat.JPEG, image);
                data.putExtra("filename", image.getAbsolutePath());
            }
        } catch (IOException e) {
            AppUtils.showToast(this, getString(R.string.file_not_created));
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Saves the video with its drawing to Movies/Fade. The service deletes the files that it is given, so it gets a
     * copy of the video, which stays here to be sent.
     */
    private void saveToGallery() {
        try {
            File copy = Utils.getOutputMediaFile(this, MEDIA_VIDEO);
            CompressVideoService.copyFile(filePath, copy.getAbsolutePath());
            CompressVideoService.saveVideoToGallery(this, true, copy.getAbsolutePath(), writeOverlay(copy).getAbsolutePath(), paintView.getWidth());
        } catch (IOException e) {
            AppUtils.showToast(this, getString(R.string.file_not_created));
        }
    }

    /**
     * The drawing as a transparent PNG, named after the video that it is laid over.
     */
    private File writeOverlay(File video) throws IOException {
        File overlay = new File(getFilesDir(), "overlay_" + video.getName() + ".png");
        write(drawing(), Bitmap.CompressFormat.PNG, overlay);
        return overlay;
    }

    /**
     * The drawing area as shown, with its strokes and caption.
     */
    private Bitmap drawing() {
        finishCaption();
        paintView.setTextOnScreen(etText.getVisibility() == View.VISIBLE ? etText : null);
        Bitmap bitmap = Bitmap.createBitmap(paintView.getWidth(), paintView.getHeight(), Bitmap.Config.ARGB_8888);
        paintView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 90, out);
        } finally {
            out.close();
        }
    }
}
