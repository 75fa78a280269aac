/*
 * Wires ChatActivity's annotated fields and click methods to the views of its layout. bind looks
 * up each view by resource id in source and casts it into the matching field on target. For five
 * ids it also attaches a click listener that calls back into the activity; two of those ids, the
 * back area and the attach button, have no field. unbind only sets the fields back to null and
 * leaves the listeners on the views.
 */
package com.dortazo.android.views.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ChatActivity$$ViewBinder<T extends com.dortazo.android.views.activities.ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a missing id fails the whole bind, and the quoted text names
   * the field or method in that error. A view whose type does not match its field fails the same
   * way in castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = (EmojiconEditText) finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.list_active_chat, "field 'activeChatList'");
    target.activeChatList = (ListView) finder.castView(view, R.id.list_active_chat, "field 'activeChatList'");
    // One lookup serves both the btnFadeTimer field and the fadeTimer listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_fade_timer, "field 'btnFadeTimer' and method 'fadeTimer'");
    target.btnFadeTimer = (CustomTextView) finder.castView(view, R.id.btn_fade_timer, "field 'btnFadeTimer'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap runs fadeTimer once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.fadeTimer(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_chat_window, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar_chat_window, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txt_username_chat_window, "field 'tv_toolbar_title'");
    target.tv_toolbar_title = (CustomTextView) finder.castView(view, R.id.txt_username_chat_window, "field 'tv_toolbar_title'");
    view = finder.findRequiredView(source, R.id.img_user_chat_window, "field 'imgUser'");
    target.imgUser = (SimpleDraweeView) finder.castView(view, R.id.img_user_chat_window, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_typing_chat_window, "field 'tvTypingStatus'");
    target.tvTypingStatus = (CustomTextView) finder.castView(view, R.id.txt_typing_chat_window, "field 'tvTypingStatus'");
    view = finder.findRequiredView(source, R.id.layout_chat_window, "field 'layout_chat_window'");
    target.layout_chat_window = (RelativeLayout) finder.castView(view, R.id.layout_chat_window, "field 'layout_chat_window'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'btnemoji' and method 'openSmileys'");
    target.btnemoji = (ImageButton) finder.castView(view, R.id.btn_emoji, "field 'btnemoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.openSmileys();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hidden_contact_info, "field 'layoutHiddenContactInfo'");
    target.layoutHiddenContactInfo = (LinearLayout) finder.castView(view, R.id.layout_hidden_contact_info, "field 'layoutHiddenContactInfo'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    target.txt_vapor_user_initials = (CustomTextView) finder.castView(view, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    view = finder.findRequiredView(source, R.id.layout_chat_window_bottom, "field 'layoutChatWindowBottom'");
    target.layoutChatWindowBottom = (RelativeLayout) finder.castView(view, R.id.layout_chat_window_bottom, "field 'layoutChatWindowBottom'");
    view = finder.findRequiredView(source, R.id.txt_hidden_contact_info, "field 'tvHiddenContactName'");
    target.tvHiddenContactName = (CustomTextView) finder.castView(view, R.id.txt_hidden_contact_info, "field 'tvHiddenContactName'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendMessage'");
    target.tvSend = (CustomTextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.sendMessage();
      }
    });
    // Only a listener is attached here. ChatActivity.setupToolbar runs after bind and sets its own
    // listener on the back area it finds in the toolbar, replacing this one.
    view = finder.findRequiredView(source, R.id.layout_back_chat_window, "method 'onToolbarBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        target.onToolbarBackPress();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_attach_media, "method 'openCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view
      ) {
        // openCamera receives the tapped view and uses it to hide the keyboard before asking for
        // permissions.
        target.openCamera(view);
      }
    });
  }

  /**
   * Only the fourteen bound fields are cleared; the click listeners stay on the views and keep
   * their reference to target.
   */
  @Override public void unbind(T target) {
    target.etMessage = null;
    target.activeChatList = null;
    target.btnFadeTimer = null;
    target.toolbar = null;
    target.tv_toolbar_title = null;
    target.imgUser = null;
    target.tvTypingStatus = null;
    target.layout_chat_window = null;
    target.btnemoji = null;
    target.layoutHiddenContactInfo = null;
    target.txt_vapor_user_initials = null;
    target.layoutChatWindowBottom = null;
    target.tvHiddenContactName = null;
    target.tvSend = null;
  }
}
