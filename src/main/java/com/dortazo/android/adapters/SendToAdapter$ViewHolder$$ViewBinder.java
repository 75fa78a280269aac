/*
 * Binds the five child views of a SendToAdapter contact row to the fields of its ViewHolder. bind
 * looks up each id in the source view and casts the result to the field's type. ButterKnife's
 * findRequiredView fails with the quoted field name if an id is absent from the inflated layout.
 * unbind nulls the same five fields so the holder no longer refers to the row's views.
 */
package com.dortazo.android.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class SendToAdapter$ViewHolder$$ViewBinder<T extends SendToAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast onto a field of the same name in SendToAdapter.ViewHolder,
    // so the ids here must match that class's @Bind annotations.
    view = finder.findRequiredView(source, R.id.layout_fade_user, "field 'layoutFadeContact'");
    target.layoutFadeContact = finder.castView(view, R.id.layout_fade_user, "field 'layoutFadeContact'");
    view = finder.findRequiredView(source, R.id.txt_vapor_contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.txt_vapor_contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.img_vapor_user, "field 'imgFadeUser'");
    target.imgFadeUser = finder.castView(view, R.id.img_vapor_user, "field 'imgFadeUser'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    view = finder.findRequiredView(source, R.id.checkBox_sendTo, "field 'checkBoxSendTo'");
    target.checkBoxSendTo = finder.castView(view, R.id.checkBox_sendTo, "field 'checkBoxSendTo'");
  }

  @Override public void unbind(T target) {
    target.layoutFadeContact = null;
    target.contactName = null;
    target.imgFadeUser = null;
    target.txtVaporUserInitials = null;
    target.checkBoxSendTo = null;
  }
}
