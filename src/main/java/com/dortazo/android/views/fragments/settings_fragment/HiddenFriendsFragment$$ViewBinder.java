/*
 * Binds the two views of the hidden-friends layout to the fragment's fields. Each view is looked
 * up by id in the inflated view and cast to the field's type, and ButterKnife's findRequiredView
 * throws when an id is absent.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;

public class HiddenFriendsFragment$$ViewBinder<T extends HiddenFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_fade_contact, "field 'listHiddenFadeContact'");
    target.listHiddenFadeContact = finder.castView(view, R.id.list_fade_contact, "field 'listHiddenFadeContact'");
    view = finder.findRequiredView(source, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
    target.tvEmptyViewUsers = finder.castView(view, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
  }

  /**
   * Clears both fields so the fragment holds no view after its view is torn down.
   */
  @Override public void unbind(T target) {
    target.listHiddenFadeContact = null;
    target.tvEmptyViewUsers = null;
  }
}
