/*
 * Connects the views of one contact row to the fields of an AllContactAdapter. bind finds each
 * view by id in the source, casts it to its field's type and stores it in that field. unbind sets
 * the same fields back to null, so the adapter no longer holds the row's views.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class AllContactAdapter$$ViewBinder<T extends AllContactAdapter> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, if an id is missing from the source, so all
   * six ids must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    view = finder.findRequiredView(source, R.id.layout_vapor_user_identity, "field 'layoutVaporUserIdentity'");
    target.layoutVaporUserIdentity = finder.castView(view, R.id.layout_vapor_user_identity, "field 'layoutVaporUserIdentity'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phn_email, "field 'tvPhnEmail'");
    target.tvPhnEmail = finder.castView(view, R.id.tv_phn_email, "field 'tvPhnEmail'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    target.layoutMain = finder.castView(view, R.id.layout_main, "field 'layoutMain'");
  }

  /**
   * Clears exactly the six fields that bind set; the adapter has no checkbox field to clear.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.txtVaporUserInitials = null;
    target.layoutVaporUserIdentity = null;
    target.tvName = null;
    target.tvPhnEmail = null;
    target.layoutMain = null;
  }
}
