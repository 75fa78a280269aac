/*
 * Finds the two copy-permission switches, switch_copy_regular and switch_copy_fade, in the source
 * by id, casts each to SwitchCompat and stores it in the fragment. findRequiredView fails when an
 * id is missing, and unbind nulls both fields.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class CopySettingsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.CopySettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.switch_copy_regular, "field 'switchCopyRegular'");
    target.switchCopyRegular = (SwitchCompat) finder.castView(view, R.id.switch_copy_regular, "field 'switchCopyRegular'");
    view = (View) finder.findRequiredView(source, R.id.switch_copy_fade, "field 'switchCopyFade'");
    target.switchCopyFade = (SwitchCompat) finder.castView(view, R.id.switch_copy_fade, "field 'switchCopyFade'");
  }

  @Override public void unbind(T target) {
    target.switchCopyRegular = null;
    target.switchCopyFade = null;
  }
}
