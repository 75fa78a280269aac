/*
 * Binds the thumbnail image and the radio button of a GalleryAdapter.ViewHolder by the
 * img_thumbnail and radio_btn ids, and nulls both in unbind. A missing id, or a view of a
 * different type, makes bind fail.
 */
package com.dortazo.android.adapters;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;

public class GalleryAdapter$ViewHolder$$ViewBinder<T extends GalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_thumbnail, "field 'imgThumbnail'");
    target.imgThumbnail = finder.castView(view, R.id.img_thumbnail, "field 'imgThumbnail'");
    view = finder.findRequiredView(source, R.id.radio_btn, "field 'radioButton'");
    target.radioButton = finder.castView(view, R.id.radio_btn, "field 'radioButton'");
  }

  @Override public void unbind(T target) {
    target.imgThumbnail = null;
    target.radioButton = null;
  }
}
