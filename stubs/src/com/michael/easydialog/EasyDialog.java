// Stands in for michaelye's EasyDialog: a full-window dialog that shows a content box next to an anchor view.
package com.michael.easydialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dortazo.android.R;

public class EasyDialog {
  private final Dialog dialog;
  private final View root;
  private final LinearLayout content;
  private View anchor;
  private int gravity;
  private boolean matchParent;
  private int animationDuration;
  private float[] animationAlphas;

  public EasyDialog(Context context) {
    dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    root = LayoutInflater.from(context).inflate(R.layout.easydialog_layout, null);
    content = (LinearLayout) root.findViewById(R.id.llContent);
    // Touches on the box stay there; only touches around it reach root.
    content.setClickable(true);
    dialog.setContentView(root);
  }

  public EasyDialog setLayout(View layout) {
    content.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return this;
  }

  public EasyDialog setLocationByAttachedView(View attachedView) {
    anchor = attachedView;
    return this;
  }

  /** 0 puts the box above the anchor, any other value below it. */
  public EasyDialog setGravity(int gravity) {
    this.gravity = gravity;
    return this;
  }

  public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
    root.setOnClickListener(touchOutsideDismiss ? v -> dialog.dismiss() : null);
    return this;
  }

  public EasyDialog setBackgroundColor(int color) {
    content.setBackgroundColor(color);
    return this;
  }

  public EasyDialog setMatchParent(boolean matchParent) {
    this.matchParent = matchParent;
    return this;
  }

  public EasyDialog setOutsideColor(int color) {
    root.setBackgroundColor(color);
    return this;
  }

  public Dialog getDialog() {
    return dialog;
  }

  /** On show the box fades through the given alpha values in duration milliseconds. */
  public EasyDialog setAnimationAlphaShow(int duration, float... values) {
    animationDuration = duration;
    animationAlphas = values;
    return this;
  }

  public void show() {
    content.getLayoutParams().width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        placeContent();
      }
    });
    dialog.show();
    if (animationAlphas != null) ObjectAnimator.ofFloat(content, "alpha", animationAlphas).setDuration(animationDuration).start();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  private void placeContent() {
    int[] anchorPos = new int[2], rootPos = new int[2];
    anchor.getLocationOnScreen(anchorPos);
    root.getLocationOnScreen(rootPos);
    int x = anchorPos[0] - rootPos[0] + (anchor.getWidth() - content.getWidth()) / 2;
    int y = anchorPos[1] - rootPos[1];
    content.setX(Math.max(0, Math.min(x, root.getWidth() - content.getWidth())));
    content.setY(Math.max(0, gravity == 0 ? y - content.getHeight() : y + anchor.getHeight()));
  }
}
