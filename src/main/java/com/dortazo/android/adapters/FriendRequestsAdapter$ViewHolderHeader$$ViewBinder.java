/*
 * Binds the single header text view of a FriendRequestsAdapter.ViewHolderHeader by the tv_header
 * id and clears it on unbind. bind fails if the header layout lacks that id.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FriendRequestsAdapter$ViewHolderHeader$$ViewBinder<T extends FriendRequestsAdapter.ViewHolderHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
  }

  @Override public void unbind(T target) {
    target.tvHeader = null;
  }
}
