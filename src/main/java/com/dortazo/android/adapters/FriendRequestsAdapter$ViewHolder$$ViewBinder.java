/*
 * Looks up each of the seven views a friend-request row needs by resource id and assigns it to the
 * matching field of a FriendRequestsAdapter.ViewHolder, then clears those fields again in unbind.
 * ButterKnife calls bind and unbind through its ViewBinder interface. The quoted field names
 * passed with each lookup only label the failure message when a view can't be found or cast.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FriendRequestsAdapter$ViewHolder$$ViewBinder<T extends FriendRequestsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from source, so the row layout must contain every
   * one of these ids. castView then casts to the field's declared type and fails on a type
   * mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'img_cancel'");
    target.img_cancel = finder.castView(view, R.id.img_cancel, "field 'img_cancel'");
    view = finder.findRequiredView(source, R.id.img_accept, "field 'img_accept'");
    target.img_accept = finder.castView(view, R.id.img_accept, "field 'img_accept'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    target.txt_vapor_user_initials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txt_vapor_user_initials'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.layout_main, "field 'layout_main'");
  }

  /**
   * Sets every bound field back to null so the holder no longer references the row's views. The
   * order of these assignments carries no meaning.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_username = null;
    target.imgUser = null;
    target.img_cancel = null;
    target.img_accept = null;
    target.txt_vapor_user_initials = null;
    target.layout_main = null;
  }
}
