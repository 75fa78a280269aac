/*
 * Connects FullScreenMedia to its layout. bind looks up each required view by id in the source,
 * casts it into the matching field on the target, and attaches click listeners that call
 * shareMedia, showMenu or cancel. unbind clears those fields again. The description string passed
 * with each lookup names the field or method that needs the view, so a missing id fails with that
 * name in the error.
 */
package com.dortazo.android.views.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FullScreenMedia$$ViewBinder<T extends FullScreenMedia> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_preview, "field 'img_preview'");
    target.img_preview = finder.castView(view, R.id.img_preview, "field 'img_preview'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.btn_share_media, "field 'btnShareMedia' and method 'shareMedia'");
    target.btnShareMedia = finder.castView(view, R.id.btn_share_media, "field 'btnShareMedia'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls shareMedia once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareMedia();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_vapor_timer_fullscree, "field 'tvTimer'");
    target.tvTimer = finder.castView(view, R.id.txt_vapor_timer_fullscree, "field 'tvTimer'");
    view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions' and method 'showMenu'");
    target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenu(p0);
      }
    });
    // The cancel button is bound to a method only, with no field, so just its listener is attached
    // and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.img_preview = null;
    target.mVideoView = null;
    target.btnShareMedia = null;
    target.tvTimer = null;
    target.btnOptions = null;
  }
}
