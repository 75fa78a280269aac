/*
 * Connects three required views in the source to the fragment's camera, gallery and wallpaper
 * methods through debouncing click listeners, so each tap calls the matching method on the target.
 * Only listeners are set and no fields are assigned, so unbind has nothing to clear.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;

public class WallpapersFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.WallpapersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_camera, "method 'camera'");
    // The debouncing listener drops a repeated tap that comes before the next frame, so a quick
    // double tap does not start two actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.camera();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_gallery, "method 'gallery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.gallery();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.layout_wallpaper, "method 'wallpaper'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.wallpaper();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
