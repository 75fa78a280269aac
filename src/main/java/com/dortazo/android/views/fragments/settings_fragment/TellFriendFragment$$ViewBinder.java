/*
 * Binds TellFriendFragment's five share buttons. bind finds each button by id in the inflated
 * source and attaches a debounced listener that calls the matching no-argument handler on the
 * fragment. No view is kept as a field, which is why unbind has nothing to clear.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class TellFriendFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.TellFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A button missing from the layout makes findRequiredView throw, with a message naming the
    // handler method that needed it.
    view = (View) finder.findRequiredView(source, R.id.btn_text_message, "method 'textMessage'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.textMessage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_email, "method 'email'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.email();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_facebook, "method 'facebook'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.facebook();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_twitter, "method 'twitter'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.twitter();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_copy_link, "method 'copyLink'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.copyLink();
      }
    });
  }

  /**
   * Empty because bind assigns no fields. The listeners stay on the buttons.
   */
  @Override
  public void unbind(T target) {
  }
}
