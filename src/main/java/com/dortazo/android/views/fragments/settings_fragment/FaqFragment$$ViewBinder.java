/*
 * Binds the version label into tvVersionName and wires three layouts to the fragment's tips, faq
 * and tour methods. Each click listener is a DebouncingOnClickListener, which drops a click that
 * arrives right after another, so a double tap runs the action once. unbind clears only
 * tvVersionName; the click listeners stay set on their views.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FaqFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.FaqFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = (CustomTextView) finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    // The tips, faq and tour layouts are looked up only to attach listeners, so they are not
    // stored on the fragment.
    view = (View) finder.findRequiredView(source, R.id.layout_hints_tips, "method 'tips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tips();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_help_faq, "method 'faq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.faq();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_tour, "method 'tour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tour();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvVersionName = null;
  }
}
