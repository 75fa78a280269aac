package com.dortazo.android.custom_widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dravero.android.typeface.TypefaceHelper;

/**
 * TextView in the app font: robotobold.ttf where the layout asks for bold text, robotoregular.ttf otherwise.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface style = getTypeface();
        TypefaceHelper.getInstance().setTypeface(this, style != null && style.isBold() ? "robotobold.ttf" : "robotoregular.ttf");
    }
}
