/*
 * Draws a background bitmap scaled into the view, with finger strokes, an on-screen EditText and
 * emoji text views layered on top. Touches are routed by isDrawing and selectedMode: drawing in
 * mode 1 builds a smoothed stroke path, while mode 0 outside drawing only reports a finished touch
 * to the ScribbleView. Each finished stroke is drawn into a mutable copy of the bitmap and also
 * kept in a list that onDraw replays, which undo and deleteScribble work on. addBitmap must run
 * before a stroke ends, since it creates the canvas strokes are committed to, and a ScribbleView
 * must be set before touches arrive.
 */
package com.dortazo.android.camera_scribble;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PaintView extends View {

	/**
	 * Only 1 while drawing and 0 while not drawing lead to any handling; other values make
	 * onTouchEvent consume touches without acting.
	 */
	public int selectedMode = ScribbleUtil.NONE;
	/**
	 * Committed strokes are drawn into this copy through mCanvas, while onDraw renders mBitmap
	 * plus the replayed paths.
	 */
	Bitmap mutableBitmap;

	protected boolean isDrawing = false;
	Bitmap mBitmap;
	private Canvas mCanvas;
	protected Path mPath;
	private Paint mBitmapPaint;
	Paint scribblePaint;
	private float mX, mY;
    public ScribbleView scribbleView;

	/**
	 * Replayed by onDraw in insertion order; undo removes the last entry.
	 */
	ArrayList<Pair<Path, Paint>> paths = new ArrayList<Pair<Path, Paint>>();

	public PaintView(Context c, AttributeSet attrs) {
		super(c, attrs);
		// setLayerType exists only from Honeycomb on, so the software layer is requested only on
		// those versions.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			disableHardwareAcceleration();

		}
		initScribblePaint();
		mMatrix = new Matrix();
		mSrcRectF = new RectF();
		mDestRectF = new RectF();
		mPause = false;
		setDrawingCacheEnabled(true);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void disableHardwareAcceleration() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	void initScribblePaint() {
		mPath = new Path();
		scribblePaint = new Paint(Paint.DITHER_FLAG);

		scribblePaint.setAntiAlias(true);
		scribblePaint.setDither(true);

		// Default stroke is opaque yellow, 10 px wide, with round joins and caps; setColor changes
		// only the color.
		scribblePaint.setColor(0xFFFFFF00);
		scribblePaint.setStyle(Paint.Style.STROKE);

		scribblePaint.setStrokeJoin(Paint.Join.ROUND);
		scribblePaint.setStrokeCap(Paint.Cap.ROUND);
		scribblePaint.setStrokeWidth(10);
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		// Filtering smooths the background bitmap when onDraw scales it.
		mBitmapPaint.setFilterBitmap(true);
		scribblePaint.setAntiAlias(true);
		scribblePaint.setDither(true);
	}


    public ScribbleView getScribbleView() {
        return scribbleView;
    }

    public void setScribbleView(ScribbleView scribbleView) {
        this.scribbleView = scribbleView;
    }

	public final static float TOUCH_STROKE_WIDTH = 10;

	/**
	 * While paused, onDraw skips the bitmap, strokes and overlays and draws only what View.onDraw
	 * draws.
	 */
	public void pause(boolean pause) {
		mPause = pause;
	}

	public boolean isDrawing() {
		return isDrawing;
	}

	public void setDrawing(boolean drawing) {
		this.isDrawing = drawing;
	}

	protected float mx, my;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stored for every event, even ones no mode handles.
		mx = event.getX();
		my = event.getY();

		if (isDrawing())
			switch (selectedMode) {
			case 1: // ScribbleUtil.SCRIBBLE
				onTouchEventSmoothLine(event);
			}
		else
			switch (selectedMode) {
	    	case 0: // ScribbleUtil.NONE
				onNormalTouch(event);
			}

		// Returning true claims every touch, so the view keeps receiving the rest of the gesture
		// even when nothing handled it.
		return true;
	}

	Matrix mMatrix;
	RectF mSrcRectF;
	RectF mDestRectF;
	boolean mPause;


	@Override
	protected void onDraw(Canvas canvas) {
		if (!mPause && mBitmap != null) {
			mSrcRectF.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			mDestRectF.set(0, 0, getWidth(), getHeight());
			// CENTER keeps the aspect ratio and centres the scaled bitmap in the view.
			mMatrix.setRectToRect(mSrcRectF, mDestRectF, Matrix.ScaleToFit.CENTER);
			// A bitmap at least 400 px shorter than the view is fitted by mMatrix; a taller one is
			// stretched over the whole view. On a 1920 px view, a 1500 px bitmap is fitted but a
			// 1600 px one is stretched.
			if(mBitmap.getHeight() <= getHeight()-400) {
				canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
			} else {
				canvas.drawBitmap(mBitmap, null, mDestRectF, mBitmapPaint);
			}


			// Each committed stroke uses its own saved paint, then the stroke in progress uses the
			// current paint.
			for (Pair<Path, Paint> p : paths) {
				canvas.drawPath(p.first, p.second);
			}
			canvas.drawPath(mPath, scribblePaint);


            // The text field's drawing cache is drawn with the field's scale, rotation about half
            // its width and height, and translation shifted 20 px left.
            if (textOnScreen != null) {
                Matrix matrix = new Matrix();
                matrix.postScale(textOnScreen.getScaleX(),  textOnScreen.getScaleY());
                matrix.postRotate(textOnScreen.getRotation(), textOnScreen.getWidth() / 2, textOnScreen.getHeight() / 2);

                matrix.postTranslate(textOnScreen.getTranslationX() - 20, textOnScreen.getTranslationY());

                canvas.drawBitmap(textOnScreen.getDrawingCache(), matrix, scribblePaint);
            }


            // Same transform for each emoji view; the map's iteration order decides which one
            // overlaps which.
            for (EmojiconTextView textView: hashmap.values()) {
                Matrix matrix = new Matrix();
                matrix.postScale(textView.getScaleX(), textView.getScaleY());
                matrix.postRotate(textView.getRotation(), textView.getWidth() / 2, textView.getHeight() / 2);

                matrix.postTranslate(textView.getTranslationX() -20, textView.getTranslationY());
                canvas.drawBitmap(textView.getDrawingCache(), matrix, scribblePaint);

            }
		}

		super.onDraw(canvas);
	}

	private void onTouchEventSmoothLine(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
            // Editing controls are hidden from ACTION_DOWN while a stroke is drawn and shown again
            // when the finger lifts.
            scribbleView.showEditingLayout();
			touch_up();
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
            scribbleView.hideEditingLayout();

			invalidate();
			break;
		}
	}

    private void onNormalTouch(MotionEvent event) {
        // Always false here, so every ACTION_UP in this mode asks the ScribbleView to update its
        // text view state.
        boolean mIsScrolling = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (!mIsScrolling) {
                    scribbleView.updateTextViewState();
                }
                break;
        }
    }

	private void touch_start(float x, float y) {

		// Restarts the shared path and adds a 0.1 px curve, so a tap without movement still draws
		// a visible dot with the round cap.
		mPath.reset();
		mPath.moveTo(x, y);
        mPath.quadTo(x, y, x+.1f, y);
		mX = x;
		mY = y;
	}

	public final static float TOUCH_TOLERANCE = 4;

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves under 4 px on both axes are skipped. Otherwise the curve uses the previous point
		// as control and ends at the midpoint; from (0,0) to (10,6) it ends at (5,3).
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

			mX = x;
			mY = y;
		}
	}

	private void touch_up() {
		// Ends at the last accepted point, not the final touch point. mCanvas must exist, so
		// addBitmap has to have run.
		mPath.lineTo(mX, mY);
		// commit the path to our offscreen
		mCanvas.drawPath(mPath, scribblePaint);

		// The paint is copied so the stored stroke keeps its color after setColor changes
		// scribblePaint.
		Paint mLastPaint = new Paint(scribblePaint);
		paths.add(new Pair<Path, Paint>(mPath, mLastPaint));
		// kill this so we don't double draw
		mPath = new Path();
	}

	public void setColor(int color) {
		if (scribblePaint != null)
			scribblePaint.setColor(color);
	}

	public void deleteScribble() {
		// Turning the cache off and on again discards the cached image.
		setDrawingCacheEnabled(false);
		mPath = new Path();
		paths.clear();
		// Re-runs addBitmap with the current bitmap and mode, giving a fresh mutable copy with no
		// committed strokes; a bitmap must already be set.
		addBitmap(getBitmap(),forImage);
		invalidate();
		setDrawingCacheEnabled(true);
	}

	private boolean forImage = true;

	/**
	 * Both branches copy the bitmap, so it must not be null even when isImage is false. For a
	 * non-image source the copy is cleared to transparent, so committed strokes land on an empty
	 * layer.
	 */
	public void addBitmap(Bitmap bitmap, boolean isImage) {
		forImage = isImage;
		if(bitmap!=null && isImage) {
			mBitmap = bitmap;
			mutableBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
			mCanvas = new Canvas(mutableBitmap);
		} else {
			mBitmap = bitmap;
			mutableBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
			mCanvas = new Canvas(mutableBitmap);
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}



	private boolean undocall = false;

	public void undo() {

		// Removes only a committed stroke from the replay list; the stroke in progress and
		// anything drawn into mutableBitmap are not touched.
		if (paths.size() > 0) {

			paths.remove(paths.size() - 1);
			undocall = true;
			invalidate();

		}
	}

	/**
	 * seEmotioconsonscreen stores the caller's map itself, not a copy, so the caller's later
	 * changes show on the next draw.
	 */
	private HashMap<Integer, EmojiconTextView> hashmap = new HashMap<Integer, EmojiconTextView>();
	private EditText textOnScreen;

	public void seEmotioconsonscreen(HashMap<Integer, EmojiconTextView> onscreen) {
		hashmap = onscreen;

	}

	/**
	 * Stored by reference; onDraw draws its drawing cache on each draw while it is non-null, the
	 * view is not paused and a bitmap is set.
	 */
	public void setTextOnScreen(EditText editText) {
		textOnScreen  = editText;
	}
}
