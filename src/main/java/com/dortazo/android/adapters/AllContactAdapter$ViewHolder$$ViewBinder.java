/*
 * Fills the seven view fields of AllContactAdapter.ViewHolder from an inflated contact row, and
 * unbind nulls them again. The ViewHolder constructor's ButterKnife.bind call runs bind, with the
 * row as source. Each lookup must find its id, and each cast must match the field's declared type,
 * or binding throws.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class AllContactAdapter$ViewHolder$$ViewBinder<T extends AllContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, since each pair only touches its own field, but every id
   * must be present in list_contact_item.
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
    // This checkbox is the one view beyond the adapter-level binder's six; onBindViewHolder and
    // both of its listeners depend on it.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Nulls all seven fields, including the checkbox.
   */
  @Override public void unbind(T target) {
    target.imgUser = null;
    target.txtVaporUserInitials = null;
    target.layoutVaporUserIdentity = null;
    target.tvName = null;
    target.tvPhnEmail = null;
    target.layoutMain = null;
    target.checkBox = null;
  }
}
