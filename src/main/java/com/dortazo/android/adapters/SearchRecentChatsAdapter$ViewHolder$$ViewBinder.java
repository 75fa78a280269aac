/*
 * Connects the four views of one recent-chat row to the fields of
 * SearchRecentChatsAdapter.ViewHolder. bind looks up each view by resource id in the source and
 * casts it to the field's type, and unbind sets those fields back to null. bind must run before
 * the holder's fields are read.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class SearchRecentChatsAdapter$ViewHolder$$ViewBinder<T extends com.dortazo.android.adapters.SearchRecentChatsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field name is used in that failure's message.
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    view = finder.findRequiredView(source, R.id.img_recent_chat_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_recent_chat_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_recent_user_chat_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_recent_user_chat_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtInitial'");
    target.txtInitial = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtInitial'");
  }

  @Override public void unbind(T target) {
    target.layoutRecentChat = null;
    target.imgUser = null;
    target.txtUserName = null;
    target.txtInitial = null;
  }
}
