/*
 * Connects a PreferencesFragment to its layout: bind finds the two required FrameLayout holders by
 * id in source and stores them in the target's fields, throwing if either id is absent, and unbind
 * sets both fields back to null.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class PreferencesFragment$$ViewBinder<T extends PreferencesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_holder1, "field 'fragmentHolder1'");
    target.fragmentHolder1 = finder.castView(view, R.id.fragment_holder1, "field 'fragmentHolder1'");
    view = finder.findRequiredView(source, R.id.fragment_holder2, "field 'fragmentHolder2'");
    target.fragmentHolder2 = finder.castView(view, R.id.fragment_holder2, "field 'fragmentHolder2'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentHolder1 = null;
    target.fragmentHolder2 = null;
  }
}
