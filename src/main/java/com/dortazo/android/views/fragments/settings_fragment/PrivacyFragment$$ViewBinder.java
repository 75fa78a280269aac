/*
 * Connects a PrivacyFragment to its layout: bind finds the three required switches by id in source
 * and casts them into the target's fields, then gives the hidden-friends and blocked-friends rows
 * click listeners that call openhiddenFrnds and openBlockedFrnds. A missing id makes
 * findRequiredView throw, naming the field or method in its message. unbind clears only the three
 * switch fields.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class PrivacyFragment$$ViewBinder<T extends PrivacyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_appear_in_search, "field 'switchAppearInSearch'");
    target.switchAppearInSearch = finder.castView(view, R.id.switch_appear_in_search, "field 'switchAppearInSearch'");
    view = finder.findRequiredView(source, R.id.switch_block_request, "field 'switchBlockRequests'");
    target.switchBlockRequests = finder.castView(view, R.id.switch_block_request, "field 'switchBlockRequests'");
    view = finder.findRequiredView(source, R.id.switch_allow_followers, "field 'switchAllowFollowers'");
    target.switchAllowFollowers = finder.castView(view, R.id.switch_allow_followers, "field 'switchAllowFollowers'");
    view = finder.findRequiredView(source, R.id.layout_hiddenFrnds, "method 'openhiddenFrnds'");
    // Both row listeners are debounced, so a quick repeat tap does not push the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openhiddenFrnds();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_blockedFrnds, "method 'openBlockedFrnds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBlockedFrnds();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.switchAppearInSearch = null;
    target.switchBlockRequests = null;
    target.switchAllowFollowers = null;
  }
}
