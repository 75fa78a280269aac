/*
 * Connects a FadeContactsAdapter.ViewHolder to its contact-row layout. bind looks up eight
 * required views by id on the source, casts each to the type of its holder field and stores it.
 * unbind nulls the same eight fields so the holder no longer keeps the views.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FadeContactsAdapter$ViewHolder$$ViewBinder<T extends FadeContactsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_fade_user, "field 'layoutFadeContact'");
    target.layoutFadeContact = finder.castView(view, R.id.layout_fade_user, "field 'layoutFadeContact'");
    // The identity area and the photo, name and initials views use vapor-named ids, while the
    // holder fields use fade or contact names; the pairs here decide which view each field gets.
    view = finder.findRequiredView(source, R.id.layout_vapor_user_identity, "field 'layoutFadeContactIdentity'");
    target.layoutFadeContactIdentity = finder.castView(view, R.id.layout_vapor_user_identity, "field 'layoutFadeContactIdentity'");
    view = finder.findRequiredView(source, R.id.txt_vapor_contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.txt_vapor_contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.img_vapor_user, "field 'imgFadeUser'");
    target.imgFadeUser = finder.castView(view, R.id.img_vapor_user, "field 'imgFadeUser'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    // The request bar and its reject and accept buttons are bound by ids that match their field
    // names.
    view = finder.findRequiredView(source, R.id.layout_user_request, "field 'layout_user_request'");
    target.layout_user_request = finder.castView(view, R.id.layout_user_request, "field 'layout_user_request'");
    view = finder.findRequiredView(source, R.id.img_reject, "field 'img_reject'");
    target.img_reject = finder.castView(view, R.id.img_reject, "field 'img_reject'");
    view = finder.findRequiredView(source, R.id.img_accept, "field 'img_accept'");
    target.img_accept = finder.castView(view, R.id.img_accept, "field 'img_accept'");
  }

  /**
   * Must mirror the fields set in bind, so any new binding needs a matching null here.
   */
  @Override public void unbind(final T target) {
    target.layoutFadeContact = null;
    target.layoutFadeContactIdentity = null;
    target.contactName = null;
    target.imgFadeUser = null;
    target.txtVaporUserInitials = null;
    target.layout_user_request = null;
    target.img_reject = null;
    target.img_accept = null;
  }
}
