/*
 * Fills the six view fields of UsersListAdapters.ViewHolder from a row view and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor calls bind. bind looks up each id in the
 * source view and casts the result to the field's type. A missing id makes findRequiredView fail,
 * and the quoted field name appears in the error message.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class UsersListAdapters$ViewHolder$$ViewBinder<T extends UsersListAdapters.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id and then casts it to the target field's declared type.
   * The single local view is reused for all six lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'img_status'");
    target.img_status = finder.castView(view, R.id.img_status, "field 'img_status'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    target.txt_vapor_user_initials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Sets the same six fields to null so the holder no longer references its views. This list must
   * match the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_username = null;
    target.imgUser = null;
    target.img_status = null;
    target.txt_vapor_user_initials = null;
    target.layout_main = null;
  }
}
