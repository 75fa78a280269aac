/*
 * Connects a ScreenshotSettingsFragment to its layout: bind finds the four required switches by id
 * in source and casts them into the target's fields, and findRequiredView throws, naming the
 * field, if an id is absent. unbind sets the same four fields back to null.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class ScreenshotSettingsFragment$$ViewBinder<T extends ScreenshotSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_hide_regular, "field 'switchHideRegular'");
    target.switchHideRegular = finder.castView(view, R.id.switch_hide_regular, "field 'switchHideRegular'");
    view = finder.findRequiredView(source, R.id.switch_hide_fade, "field 'switchHideFade'");
    target.switchHideFade = finder.castView(view, R.id.switch_hide_fade, "field 'switchHideFade'");
    view = finder.findRequiredView(source, R.id.switch_get_alert, "field 'switchGetAlert'");
    target.switchGetAlert = finder.castView(view, R.id.switch_get_alert, "field 'switchGetAlert'");
    view = finder.findRequiredView(source, R.id.switch_erase_chat, "field 'switchEraseChat'");
    target.switchEraseChat = finder.castView(view, R.id.switch_erase_chat, "field 'switchEraseChat'");
  }

  @Override
  public void unbind(T target) {
    target.switchHideRegular = null;
    target.switchHideFade = null;
    target.switchGetAlert = null;
    target.switchEraseChat = null;
  }
}
