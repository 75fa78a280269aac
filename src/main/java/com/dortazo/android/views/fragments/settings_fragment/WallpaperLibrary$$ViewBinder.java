/*
 * Looks up the required grid view in the source and stores it in the fragment's gridView field on
 * bind, then sets that field back to null on unbind so the fragment stops holding the view.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class WallpaperLibrary$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.WallpaperLibrary> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.grid_wallpaper, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_wallpaper, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
