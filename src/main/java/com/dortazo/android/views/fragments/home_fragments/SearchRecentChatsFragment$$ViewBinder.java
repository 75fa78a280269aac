/*
 * Connects the search recent chats fragment to its layout. bind fills the search field, results
 * list and empty view and wires the back button's debounced click to back(), and unbind nulls
 * those three fields again.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class SearchRecentChatsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.home_fragments.SearchRecentChatsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_recent_chats, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search_recent_chats, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.list_recent_chats_search, "field 'lvResults'");
    target.lvResults = finder.castView(view, R.id.list_recent_chats_search, "field 'lvResults'");
    view = finder.findRequiredView(source, R.id.tv_emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.tv_emptyView, "field 'emptyView'");
    // No field holds the back button, so only its listener is attached and unbind leaves it out.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.lvResults = null;
    target.emptyView = null;
  }
}
