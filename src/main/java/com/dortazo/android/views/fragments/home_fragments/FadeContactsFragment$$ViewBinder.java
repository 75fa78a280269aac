/*
 * Binds the views of a FadeContactsFragment. Each required view is found by id in the source and
 * cast into the matching field of the target. Three views also get a debounced click listener that
 * calls addUser, addfromContact or inviteUser on the fragment. bind must run before the fragment
 * reads any of these fields, and unbind clears them again.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class FadeContactsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.home_fragments.FadeContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so every
    // id here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.list_fade_contact, "field 'lv_fade_contact'");
    target.lv_fade_contact = finder.castView(view, R.id.list_fade_contact, "field 'lv_fade_contact'");
    view = finder.findRequiredView(source, R.id.swipe_layout_fade_contacts, "field 'swipe_layout_fade_contacts'");
    target.swipe_layout_fade_contacts = finder.castView(view, R.id.swipe_layout_fade_contacts, "field 'swipe_layout_fade_contacts'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.et_Search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_Search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.searchBox, "field 'searchBox'");
    target.searchBox = finder.castView(view, R.id.searchBox, "field 'searchBox'");
    // This view backs both a field and a click method, so it is cast into the field first and then
    // given its listener.
    view = finder.findRequiredView(source, R.id.layout_add_user, "field 'layoutAddUser' and method 'addUser'");
    target.layoutAddUser = finder.castView(view, R.id.layout_add_user, "field 'layoutAddUser'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so a double tap
    // opens the find-friends tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUser();
      }
    });
    view = finder.findRequiredView(source, R.id.add_from_contact, "field 'addFromContact' and method 'addfromContact'");
    target.addFromContact = finder.castView(view, R.id.add_from_contact, "field 'addFromContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addfromContact();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
    target.tvEmptyViewUsers = finder.castView(view, R.id.tv_emptyView_users, "field 'tvEmptyViewUsers'");
    // layout_invite_frnd is bound only for its click and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_invite_frnd, "method 'inviteUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.inviteUser();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are nulled, in the same set that bind filled; the click listeners stay
    // attached to the views themselves.
    target.lv_fade_contact = null;
    target.swipe_layout_fade_contacts = null;
    target.empty_view = null;
    target.etSearch = null;
    target.imgSearch = null;
    target.searchBox = null;
    target.layoutAddUser = null;
    target.addFromContact = null;
    target.tvEmptyViewUsers = null;
  }
}
