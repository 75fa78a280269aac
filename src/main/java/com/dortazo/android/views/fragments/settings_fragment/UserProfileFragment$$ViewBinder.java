/*
 * Binds the views of UserProfileFragment's layout to its fields and wires click handlers, in the
 * form ButterKnife expects of a view binder. bind looks up each required view in source by
 * resource id and casts it into the matching target field. For four of those views (the avatar,
 * request, send-message and follow buttons) it also installs a DebouncingOnClickListener that
 * calls a method on target. unbind nulls every field that bind set, so bind must run before the
 * fields are used, and unbind runs once the view is torn down.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;

public class UserProfileFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.UserProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id. The description string only
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_fullName, "field 'et_fullName'");
    target.et_fullName = finder.castView(view, R.id.et_fullName, "field 'et_fullName'");
    view = finder.findRequiredView(source, R.id.btn_remove_img, "field 'btn_remove_img'");
    target.btn_remove_img = finder.castView(view, R.id.btn_remove_img, "field 'btn_remove_img'");
    // The avatar is both a field and a click target, so one lookup serves both, and the
    // description names both.
    view = finder.findRequiredView(source, R.id.img_Useravatar, "field 'img_Useravatar' and method 'updateProfilePicture'");
    target.img_Useravatar = finder.castView(view, R.id.img_Useravatar, "field 'img_Useravatar'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
    // updateProfilePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.updateProfilePicture();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
    target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
    view = finder.findRequiredView(source, R.id.btn_request, "field 'btn_request' and method 'btn_request'");
    target.btn_request = finder.castView(view, R.id.btn_request, "field 'btn_request'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btn_request();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btn_send_msg' and method 'sendMsg'");
    target.btn_send_msg = finder.castView(view, R.id.btn_send_msg, "field 'btn_send_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendMsg();
      }
    });
    // The layout id btn_follow maps to the field btnFollow. The names differ, so renaming either
    // one must be matched here.
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'follow'");
    target.btnFollow = finder.castView(view, R.id.btn_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.follow();
      }
    });
    view = finder.findRequiredView(source, R.id.progressWheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progressWheel, "field 'progressWheel'");
  }

  @Override
  public void unbind(T target) {
    // Releases the view references after onDestroyView. The fragment's async callbacks null-check
    // these fields for that reason.
    target.et_username = null;
    target.et_fullName = null;
    target.btn_remove_img = null;
    target.img_Useravatar = null;
    target.tv_bottom = null;
    target.layout_main = null;
    target.btn_request = null;
    target.btn_send_msg = null;
    target.btnFollow = null;
    target.progressWheel = null;
  }
}
