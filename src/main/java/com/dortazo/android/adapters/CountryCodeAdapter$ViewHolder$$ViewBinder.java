/*
 * Connects a CountryCodeAdapter.ViewHolder to its row layout: bind looks up three required views
 * by id on the source and stores them in the holder, and unbind sets the same fields back to null.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class CountryCodeAdapter$ViewHolder$$ViewBinder<T extends CountryCodeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // countryName is filled from the contactName id, and countryIcon from the contactIcon id.
    view = finder.findRequiredView(source, R.id.contactName, "field 'countryName'");
    target.countryName = finder.castView(view, R.id.contactName, "field 'countryName'");
    view = finder.findRequiredView(source, R.id.contactIcon, "field 'countryIcon'");
    target.countryIcon = finder.castView(view, R.id.contactIcon, "field 'countryIcon'");
    view = finder.findRequiredView(source, R.id.dummyView, "field 'dummyView'");
    target.dummyView = view;
  }

  @Override public void unbind(final T target) {
    target.countryName = null;
    target.countryIcon = null;
    target.dummyView = null;
  }
}
