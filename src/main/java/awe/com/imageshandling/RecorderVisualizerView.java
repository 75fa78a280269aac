package awe.com.imageshandling;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecorderVisualizerView extends View {

    private static final int LINE_WIDTH = 3; // width of visualizer lines
    private static final int LINE_SCALE = 50; // scales visualizer lines
    private List<Float> amplitudes; // amplitudes for line lengths
    private Paint linePaint;
    private int width;
    private int height;

    public RecorderVisualizerView(Context context) {
        super(context);

        linePaint = new Paint();
        linePaint.setStrokeWidth(LINE_WIDTH);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // start with an empty list of amplitudes
        amplitudes = new ArrayList<Float>(width / LINE_WIDTH);
        if (linePaint != null) {

            // The vertical gradient runs from blued at the top to bluel at the bottom.
            Shader shader = new LinearGradient(0, 0, 0, height, ContextCompat.getColor(getContext(), R.color.blued), ContextCompat.getColor(getContext(), R.color.bluel), Shader.TileMode.MIRROR);
            linePaint.setShader(shader);
        }

    }

    // clear all amplitudes to prepare for a new visualization
    public void clear()
    {
        amplitudes.clear();
    }

    // add the given amplitude to the amplitudes list
    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude); // add newest to the amplitudes list

        // if amplitudes has run out of room, remove the oldest amplitude
        if (amplitudes.size() * LINE_WIDTH >= width)
        {
            amplitudes.remove(0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int middle = height / 2; // get the middle of the View
        float curX = 0; // start curX at zero

        // for each item in the amplitudes ArrayList
        for (float power : amplitudes) {
            // For example, 1000 / 50 gives a 20 px line centred on the middle. Values up to 5 are
            // drawn as 1.5 px, so silence still shows.
            float scaledHeight = power / LINE_SCALE; // scale the amplitude
            if (power <= 5.0)
            {
                scaledHeight = 1.5f;
            }
            // The first line sits at x = LINE_WIDTH, not 0.
            curX += LINE_WIDTH; // increase X by LINE_WIDTH


            // draw a line representing this item in the amplitudes ArrayList

            canvas.drawLine(curX, middle + scaledHeight / 2, curX, middle - scaledHeight / 2, linePaint);
        }
    }
}
