/*
 * Connects each view field of ChatAdapter.ViewHolder to the view with the matching resource id
 * inside an inflated chat row, and clears those fields again on unbind. bind looks each id up with
 * findRequiredView and then narrows the result with castView to the field's declared type. The
 * quoted field text is the label ButterKnife puts in its error when a view is missing or has the
 * wrong type. ViewHolder's constructor reaches bind through ButterKnife.bind, so a row layout
 * without any one of these ids fails while the holder is being built, not later in getView.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

/**
 * The bound on T lets one binder fill a ViewHolder or any subclass of it, because it only writes
 * fields declared on ViewHolder.
 */
public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the same lookup-then-cast pair for every field and reuses the local view between them.
   * source is the row view handed to the ViewHolder constructor. Each pair is independent, so the
   * order of the pairs does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_chat_message, "field 'txtChatMessage'");
    target.txtChatMessage = finder.castView(view, R.id.txt_chat_message, "field 'txtChatMessage'");
    view = finder.findRequiredView(source, R.id.txt_chat_message_timestamp, "field 'txtChatMessageTimestamp'");
    target.txtChatMessageTimestamp = finder.castView(view, R.id.txt_chat_message_timestamp, "field 'txtChatMessageTimestamp'");
    view = finder.findRequiredView(source, R.id.txt_chat_message_timer, "field 'txtVaporTimer'");
    target.txtVaporTimer = finder.castView(view, R.id.txt_chat_message_timer, "field 'txtVaporTimer'");
    view = finder.findRequiredView(source, R.id.img_chat_image, "field 'imgChatImage'");
    target.imgChatImage = finder.castView(view, R.id.img_chat_image, "field 'imgChatImage'");
    view = finder.findRequiredView(source, R.id.img_message_state, "field 'imgMessageStatus'");
    target.imgMessageStatus = finder.castView(view, R.id.img_message_state, "field 'imgMessageStatus'");
    view = finder.findRequiredView(source, R.id.layout_chat_message_container, "field 'layoutChatMessageContainer'");
    target.layoutChatMessageContainer = finder.castView(view, R.id.layout_chat_message_container, "field 'layoutChatMessageContainer'");
    view = finder.findRequiredView(source, R.id.layout_timestamp, "field 'layoutTimestamp'");
    target.layoutTimestamp = finder.castView(view, R.id.layout_timestamp, "field 'layoutTimestamp'");
    view = finder.findRequiredView(source, R.id.layout_chat_bubble, "field 'layoutChatBubble'");
    target.layoutChatBubble = finder.castView(view, R.id.layout_chat_bubble, "field 'layoutChatBubble'");
    view = finder.findRequiredView(source, R.id.progress_chat_message, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_chat_message, "field 'progressBar'");
    // Several field names differ from their ids, such as imgPlay from ic_play and progressWheel
    // from audioDownloadedProgress. The id decides which view is found, and the field name decides
    // only where it is stored.
    view = finder.findRequiredView(source, R.id.ic_play, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.ic_play, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.tv_grp_update, "field 'tv_grp_update'");
    target.tv_grp_update = finder.castView(view, R.id.tv_grp_update, "field 'tv_grp_update'");
    view = finder.findRequiredView(source, R.id.tv_senderName, "field 'tv_senderName'");
    target.tv_senderName = finder.castView(view, R.id.tv_senderName, "field 'tv_senderName'");
    view = finder.findRequiredView(source, R.id.img_senderName, "field 'imgSenderName'");
    target.imgSenderName = finder.castView(view, R.id.img_senderName, "field 'imgSenderName'");
    view = finder.findRequiredView(source, R.id.layout_senderName, "field 'layoutSenderName'");
    target.layoutSenderName = finder.castView(view, R.id.layout_senderName, "field 'layoutSenderName'");
    view = finder.findRequiredView(source, R.id.audio_layout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.audio_layout, "field 'audioLayout'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tv_audioDuration, "field 'tvAudioDuration'");
    target.tvAudioDuration = finder.castView(view, R.id.tv_audioDuration, "field 'tvAudioDuration'");
    view = finder.findRequiredView(source, R.id.audioDownloadedProgress, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.audioDownloadedProgress, "field 'progressWheel'");
  }

  /**
   * Sets every field bound above back to null so the holder stops referencing the row's views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.txtChatMessage = null;
    target.txtChatMessageTimestamp = null;
    target.txtVaporTimer = null;
    target.imgChatImage = null;
    target.imgMessageStatus = null;
    target.layoutChatMessageContainer = null;
    target.layoutTimestamp = null;
    target.layoutChatBubble = null;
    target.progressBar = null;
    target.imgPlay = null;
    target.tv_grp_update = null;
    target.tv_senderName = null;
    target.imgSenderName = null;
    target.layoutSenderName = null;
    target.audioLayout = null;
    target.btnPlay = null;
    target.seekBar = null;
    target.tvAudioDuration = null;
    target.progressWheel = null;
  }
}
