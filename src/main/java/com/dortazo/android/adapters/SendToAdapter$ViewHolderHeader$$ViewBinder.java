/*
 * Binds the single title view of a SendToAdapter header row to ViewHolderHeader.tvHeader, failing
 * through ButterKnife if the id is missing, and nulls it again on unbind.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class SendToAdapter$ViewHolderHeader$$ViewBinder<T extends SendToAdapter.ViewHolderHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
    target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
  }

  @Override public void unbind(T target) {
    target.tvHeader = null;
  }
}
