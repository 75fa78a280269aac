/*
 * Fills the six view fields of BlockedUsersAdapter.ViewHolder from an inflated blocked-user row.
 * Each view is found by id in the source and cast to the type of its same-named field. unbind sets
 * those six fields back to null.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class BlockedUsersAdapter$ViewHolder$$ViewBinder<T extends BlockedUsersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, with the quoted field name, if its id is absent, so
   * layout_follow_unfollow_item must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    // img_status is cast to the holder's Button type, so the view with this id must be a Button.
    view = finder.findRequiredView(source, R.id.img_status, "field 'img_status'");
    target.img_status = finder.castView(view, R.id.img_status, "field 'img_status'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    target.txt_vapor_user_initials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Clears exactly the six fields that bind set.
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
