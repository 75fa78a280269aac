// Stands in for amulyakhare's TextDrawable: a filled circle with centred text, built through its builder.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
  private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final String text;

  private TextDrawable(String text, int color, int textColor, Typeface font) {
    this.text = text;
    circlePaint.setColor(color);
    textPaint.setColor(textColor);
    textPaint.setTypeface(font);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect r = getBounds();
    float radius = Math.min(r.width(), r.height()) / 2f;
    canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, circlePaint);
    // The text takes half the diameter, shrunk when it would be wider than 80% of it.
    textPaint.setTextSize(radius);
    float width = textPaint.measureText(text);
    if (width > 1.6f * radius) textPaint.setTextSize(radius * 1.6f * radius / width);
    canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
  }

  @Override
  public void setAlpha(int alpha) {
    circlePaint.setAlpha(alpha);
    textPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    circlePaint.setColorFilter(colorFilter);
    textPaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public static class Builder {
    private int textColor;
    private Typeface font;

    public Builder beginConfig() {
      return this;
    }

    public Builder textColor(int color) {
      textColor = color;
      return this;
    }

    public Builder useFont(Typeface font) {
      this.font = font;
      return this;
    }

    public Builder endConfig() {
      return this;
    }

    public TextDrawable buildRound(String text, int color) {
      return new TextDrawable(text, color, textColor, font);
    }
  }
}
