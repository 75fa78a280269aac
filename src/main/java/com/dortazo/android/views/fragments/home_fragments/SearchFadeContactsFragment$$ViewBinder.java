/*
 * Connects the search fade contacts fragment to its layout. bind finds each required view, casts
 * it into the matching target field and attaches debounced click listeners that call onClick and
 * back, and unbind nulls the three fields again.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class SearchFadeContactsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.home_fragments.SearchFadeContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_fade_contact, "field 'lv_fade_contact'");
    target.lv_fade_contact = finder.castView(view, R.id.list_fade_contact, "field 'lv_fade_contact'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // This view is used both as a field and for a click handler, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.layout_new_grp, "field 'layoutNewGrp' and method 'onClick'");
    target.layoutNewGrp = finder.castView(view, R.id.layout_new_grp, "field 'layoutNewGrp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back button is bound only for its click, so no field is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_fade_contact = null;
    target.et_search = null;
    target.layoutNewGrp = null;
  }
}
