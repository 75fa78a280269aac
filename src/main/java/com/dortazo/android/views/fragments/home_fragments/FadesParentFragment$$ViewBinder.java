/*
 * Binds FadesParentFragment's tab strip and pager fields by id and sends clicks on btn_explore,
 * debounced, to gotoExplore. unbind nulls only the two fields, since the button is bound solely
 * for its click.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class FadesParentFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.home_fragments.FadesParentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fades_parent_tab, "field 'tabFades'");
    target.tabFades = finder.castView(view, R.id.fades_parent_tab, "field 'tabFades'");
    view = finder.findRequiredView(source, R.id.fades_pager, "field 'fadesPager'");
    target.fadesPager = finder.castView(view, R.id.fades_pager, "field 'fadesPager'");
    // The button is looked up only to receive its click listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_explore, "method 'gotoExplore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.gotoExplore();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabFades = null;
    target.fadesPager = null;
  }
}
