/*
 * Connects each field of FadeSentAdapter.ViewHolder to its view in a row and releases them again.
 * bind looks up each id in source through the finder, which requires that the view exists, and
 * then casts it to the field's declared type. unbind sets the same ten fields back to null so the
 * holder no longer refers to the row's views. The quoted description passed with each call names
 * the field when the finder reports a missing view or a wrong type.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;

public class FadeSentAdapter$ViewHolder$$ViewBinder<T extends FadeSentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls does the same two steps: it finds a required view by id, then casts it to
   * the holder field's type and assigns it, so the field types in FadeSentAdapter.ViewHolder must
   * match the views in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_recent_chat_user, "field 'imgRecentChatUser'");
    target.imgRecentChatUser = finder.castView(view, R.id.img_recent_chat_user, "field 'imgRecentChatUser'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    view = finder.findRequiredView(source, R.id.txt_recent_user_chat_name, "field 'txtRecentUserChatName'");
    target.txtRecentUserChatName = finder.castView(view, R.id.txt_recent_user_chat_name, "field 'txtRecentUserChatName'");
    // tvFadeCount is bound to the img_fade_count view and is declared as an ImageView in the
    // holder, so the cast is to ImageView.
    view = finder.findRequiredView(source, R.id.img_fade_count, "field 'tvFadeCount'");
    target.tvFadeCount = finder.castView(view, R.id.img_fade_count, "field 'tvFadeCount'");
    view = finder.findRequiredView(source, R.id.txt_last_updated, "field 'txtLastUpdated'");
    target.txtLastUpdated = finder.castView(view, R.id.txt_last_updated, "field 'txtLastUpdated'");
    view = finder.findRequiredView(source, R.id.img_message_state, "field 'imgMessageState'");
    target.imgMessageState = finder.castView(view, R.id.img_message_state, "field 'imgMessageState'");
    view = finder.findRequiredView(source, R.id.img_multi_user_fade, "field 'imgMultiUserFade'");
    target.imgMultiUserFade = finder.castView(view, R.id.img_multi_user_fade, "field 'imgMultiUserFade'");
    view = finder.findRequiredView(source, R.id.layout_timming, "field 'layoutTimming'");
    target.layoutTimming = finder.castView(view, R.id.layout_timming, "field 'layoutTimming'");
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    // The progressWheel field is bound to the view with id progressBar and cast to ProgressWheel.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progressBar, "field 'progressWheel'");
  }

  /**
   * Clears the ten fields bound above in the same order; no view is changed, only the holder's
   * references are dropped.
   */
  @Override public void unbind(T target) {
    target.imgRecentChatUser = null;
    target.txtVaporUserInitials = null;
    target.txtRecentUserChatName = null;
    target.tvFadeCount = null;
    target.txtLastUpdated = null;
    target.imgMessageState = null;
    target.imgMultiUserFade = null;
    target.layoutTimming = null;
    target.layoutRecentChat = null;
    target.progressWheel = null;
  }
}
