/*
 * Connects each field of FadeSentMessagesAdapterMultiFade.ViewHolder to its view in a row and
 * releases them again. bind finds each required id in source and casts the view to the field's
 * declared type. unbind nulls the same seven fields so the holder drops its view references. The
 * quoted description names the field when a lookup or cast fails.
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

public class FadeSentMessagesAdapterMultiFade$ViewHolder$$ViewBinder<T extends FadeSentMessagesAdapterMultiFade.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view by id and casts it to the field's type, so the holder's field
   * types must match the layout's views.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'imgThumbnail'");
    target.imgThumbnail = finder.castView(view, R.id.img_thumbnail, "field 'imgThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_contentText, "field 'tvContentText'");
    target.tvContentText = finder.castView(view, R.id.tv_contentText, "field 'tvContentText'");
    view = finder.findRequiredView(source, R.id.txt_last_updated, "field 'txtLastUpdated'");
    target.txtLastUpdated = finder.castView(view, R.id.txt_last_updated, "field 'txtLastUpdated'");
    view = finder.findRequiredView(source, R.id.img_message_state, "field 'imgMessageState'");
    target.imgMessageState = finder.castView(view, R.id.img_message_state, "field 'imgMessageState'");
    view = finder.findRequiredView(source, R.id.layout_timming, "field 'layoutTimming'");
    target.layoutTimming = finder.castView(view, R.id.layout_timming, "field 'layoutTimming'");
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    // tv_user_initials keeps its underscore name here, matching the field as declared in the
    // holder.
    view = finder.findRequiredView(source, R.id.tv_user_initials, "field 'tv_user_initials'");
    target.tv_user_initials = finder.castView(view, R.id.tv_user_initials, "field 'tv_user_initials'");
  }

  /**
   * Nulls the seven fields bound above; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.imgThumbnail = null;
    target.tvContentText = null;
    target.txtLastUpdated = null;
    target.imgMessageState = null;
    target.layoutTimming = null;
    target.layoutRecentChat = null;
    target.tv_user_initials = null;
  }
}
