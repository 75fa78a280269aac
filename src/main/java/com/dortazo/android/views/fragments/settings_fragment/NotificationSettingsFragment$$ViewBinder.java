/*
 * Connects a NotificationSettingsFragment to its inflated layout: bind looks up each required view
 * by id in source, casts it into the matching field of the target, and gives the sound row a click
 * listener that calls showSoundPopup. findRequiredView throws when an id is absent, and the quoted
 * field or method name goes into that error. unbind later clears the five view fields, while the
 * click listener set in bind stays on the view.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class NotificationSettingsFragment$$ViewBinder<T extends NotificationSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_message_sound, "field 'tvMessageSound'");
    target.tvMessageSound = finder.castView(view, R.id.txt_message_sound, "field 'tvMessageSound'");
    view = finder.findRequiredView(source, R.id.switch_indicator_outside, "field 'switchIndicatorOutside'");
    target.switchIndicatorOutside = finder.castView(view, R.id.switch_indicator_outside, "field 'switchIndicatorOutside'");
    view = finder.findRequiredView(source, R.id.switch_icon_alert_outside, "field 'switchAppIconAlert'");
    target.switchAppIconAlert = finder.castView(view, R.id.switch_icon_alert_outside, "field 'switchAppIconAlert'");
    view = finder.findRequiredView(source, R.id.switch_indicator_inside, "field 'switchIndicatorInside'");
    target.switchIndicatorInside = finder.castView(view, R.id.switch_indicator_inside, "field 'switchIndicatorInside'");
    view = finder.findRequiredView(source, R.id.switch_sound_inside, "field 'switchSoundInside'");
    target.switchSoundInside = finder.castView(view, R.id.switch_sound_inside, "field 'switchSoundInside'");
    view = finder.findRequiredView(source, R.id.layout_message_sound, "method 'showSoundPopup'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has run
    // on the main thread, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSoundPopup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMessageSound = null;
    target.switchIndicatorOutside = null;
    target.switchAppIconAlert = null;
    target.switchIndicatorInside = null;
    target.switchSoundInside = null;
  }
}
