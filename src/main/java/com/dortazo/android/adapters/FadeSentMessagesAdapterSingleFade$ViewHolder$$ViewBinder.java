/*
 * Connects the six row views of a sent-message list item to the fields of its holder. bind finds
 * each view by resource id inside source through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target. unbind clears the same six fields. The holder's
 * constructor triggers bind through ButterKnife.bind, so the fields are filled before the adapter
 * binds any data.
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

public class FadeSentMessagesAdapterSingleFade$ViewHolder$$ViewBinder<T extends FadeSentMessagesAdapterSingleFade.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here rather than
   * leaving a null field. The quoted field name is the description ButterKnife attaches to that
   * failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'imgThumbnail'");
    target.imgThumbnail = (SimpleDraweeView) finder.castView(view, R.id.img_thumbnail, "field 'imgThumbnail'");
    view = finder.findRequiredView(source, R.id.tv_contentText, "field 'tvContentText'");
    target.tvContentText = (CustomTextView) finder.castView(view, R.id.tv_contentText, "field 'tvContentText'");
    view = finder.findRequiredView(source, R.id.txt_last_updated, "field 'txtLastUpdated'");
    target.txtLastUpdated = (CustomTextView) finder.castView(view, R.id.txt_last_updated, "field 'txtLastUpdated'");
    view = finder.findRequiredView(source, R.id.img_message_state, "field 'imgMessageState'");
    target.imgMessageState = (ImageView) finder.castView(view, R.id.img_message_state, "field 'imgMessageState'");
    view = finder.findRequiredView(source, R.id.layout_timming, "field 'layoutTimming'");
    target.layoutTimming = (LinearLayout) finder.castView(view, R.id.layout_timming, "field 'layoutTimming'");
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = (RelativeLayout) finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
  }

  /**
   * Setting every bound field to null drops the holder's references to the row views. After this
   * call the holder must not be bound to data again until bind runs.
   */
  @Override public void unbind(T target) {
    target.imgThumbnail = null;
    target.tvContentText = null;
    target.txtLastUpdated = null;
    target.imgMessageState = null;
    target.layoutTimming = null;
    target.layoutRecentChat = null;
  }
}
