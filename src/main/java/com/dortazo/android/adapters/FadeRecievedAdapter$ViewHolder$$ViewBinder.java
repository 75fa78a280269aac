/*
 * Attaches the nine views of one FadeRecievedAdapter row to the matching ViewHolder fields through
 * ButterKnife's Finder, and clears them again on unbind. Each lookup is by resource id and fails
 * when the view is missing. The result is then cast to the field's declared type; tvFadeCount is
 * an ImageView, and progressDialog takes its view from R.id.progressBar.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;

public class FadeRecievedAdapter$ViewHolder$$ViewBinder<T extends FadeRecievedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id under source, then casts it. The quoted field
   * label appears in the error when a view is missing or has the wrong type. The order of the
   * steps carries no meaning, because every field is set independently.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_recent_chat_user, "field 'imgRecentChatUser'");
    target.imgRecentChatUser = (SimpleDraweeView) finder.castView(view, R.id.img_recent_chat_user, "field 'imgRecentChatUser'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = (CustomTextView) finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    view = finder.findRequiredView(source, R.id.txt_recent_user_chat_name, "field 'txtRecentUserChatName'");
    target.txtRecentUserChatName = (CustomTextView) finder.castView(view, R.id.txt_recent_user_chat_name, "field 'txtRecentUserChatName'");
    view = finder.findRequiredView(source, R.id.tv_fade_count, "field 'tvFadeCount'");
    target.tvFadeCount = (ImageView) finder.castView(view, R.id.tv_fade_count, "field 'tvFadeCount'");
    view = finder.findRequiredView(source, R.id.txt_last_updated, "field 'txtLastUpdated'");
    target.txtLastUpdated = (CustomTextView) finder.castView(view, R.id.txt_last_updated, "field 'txtLastUpdated'");
    view = finder.findRequiredView(source, R.id.tv_fadeType, "field 'tvFadeType'");
    target.tvFadeType = (CustomTextView) finder.castView(view, R.id.tv_fadeType, "field 'tvFadeType'");
    view = finder.findRequiredView(source, R.id.img_more_option, "field 'imgMoreOption'");
    target.imgMoreOption = (ImageView) finder.castView(view, R.id.img_more_option, "field 'imgMoreOption'");
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = (RelativeLayout) finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressDialog'");
    target.progressDialog = (ProgressWheel) finder.castView(view, R.id.progressBar, "field 'progressDialog'");
  }

  /**
   * Nulls the same nine fields bind assigns, so the holder drops its view references once unbound.
   */
  @Override public void unbind(T target) {
    target.imgRecentChatUser = null;
    target.txtVaporUserInitials = null;
    target.txtRecentUserChatName = null;
    target.tvFadeCount = null;
    target.txtLastUpdated = null;
    target.tvFadeType = null;
    target.imgMoreOption = null;
    target.layoutRecentChat = null;
    target.progressDialog = null;
  }
}
