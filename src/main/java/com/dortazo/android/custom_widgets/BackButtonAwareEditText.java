package com.dortazo.android.custom_widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * EditText that reports the back key pressed while the soft keyboard is up (the key that closes it).
 */
public class BackButtonAwareEditText extends AppCompatEditText {

    public interface BackPressedListener {
        void onImeBack(BackButtonAwareEditText editText);
    }

    private BackPressedListener backPressedListener;

    public BackButtonAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null)
            backPressedListener.onImeBack(this);
        return super.onKeyPreIme(keyCode, event);
    }
}
