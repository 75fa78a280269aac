/*
 * Binds the two views the blocked-users screen needs: the recycler view under list_fade_contact
 * into listHiddenFadeContact, and the empty-state text under tv_emptyView_users into
 * tvEmptyViewUsers. findRequiredView fails if either id is absent from the source, and unbind sets
 * both fields back to null.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;

public class BlockedFriendsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.BlockedFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_fade_contact, "field 'listHiddenFadeContact'");
    target.listHiddenFadeContact = (CustomRecyclerView) finder.castView(view, R.id.list_fade_contact, "field 'listHiddenFadeContact'");
    view = (View) finder.findRequiredView(source, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
    target.tvEmptyViewUsers = (CustomTextView) finder.castView(view, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
  }

  @Override public void unbind(T target) {
    target.listHiddenFadeContact = null;
    target.tvEmptyViewUsers = null;
  }
}
