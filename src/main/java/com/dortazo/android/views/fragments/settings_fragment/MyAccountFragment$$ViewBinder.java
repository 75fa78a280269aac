/*
 * Wires the two tappable rows of the account layout to the fragment's addEmail and deactivate_acnt
 * methods. It uses ButterKnife's DebouncingOnClickListener, which drops a repeat click that
 * arrives before the next frame.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class MyAccountFragment$$ViewBinder<T extends MyAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_add_email, "method 'addEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_deactivate_acnt, "method 'deactivate_acnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deactivate_acnt();
      }
    });
  }

  /**
   * Nothing to release, since no view is stored in a field of the target.
   */
  @Override public void unbind(T target) {
  }
}
