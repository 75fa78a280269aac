package awe.com.imageshandling;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dravero.android.typeface.TypefaceHelper;

/**
 * TextView in the app's regular font.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.getInstance().setTypeface(this, "robotoregular.ttf");
    }
}
