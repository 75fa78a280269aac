/*
 * Connects the six views of a follow or unfollow row to the fields of
 * FollowUnfollowAdapter.ViewHolder. bind finds each view by id in source, casts it to the field
 * type and assigns it. img_status is cast to a Button even though its name suggests an image.
 * unbind nulls the same fields. The holder's constructor triggers bind, so every field is set
 * before onBindViewHolder uses it.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FollowUnfollowAdapter$ViewHolder$$ViewBinder<T extends FollowUnfollowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes each of these ids mandatory in the row layout. The quoted text names
   * the field in the failure raised when a view is absent.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (CustomTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (CustomTextView) finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = (SimpleDraweeView) finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'img_status'");
    target.img_status = (Button) finder.castView(view, R.id.img_status, "field 'img_status'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    target.txt_vapor_user_initials = (CustomTextView) finder.castView(view, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = (LinearLayout) finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Releases all six view references. The holder should not be bound to data afterwards unless
   * bind runs again.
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
