package com.dortazo.android.custom_widgets.progress_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Wait dialog: a spinning ProgressWheel alone on a transparent, untitled dialog.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressWheel wheel = new ProgressWheel(activity, null);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics());
        setContentView(wheel, new ViewGroup.LayoutParams(size, size));
        wheel.spin();
    }
}
