/*
 * Binds a ContactInfoFragment's views to its fields and wires its invite button, then clears those
 * fields on unbind. bind finds each view by id in source, casts it to the field's type and stores
 * it on target. The button's view also gets a click listener that calls target.invite(). unbind
 * nulls the same five fields, so it pairs with an earlier bind once the view is torn down.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class ContactInfoFragment$$ViewBinder<T extends ContactInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_contactName, "field 'tv_contactName'");
    target.tv_contactName = finder.castView(view, R.id.tv_contactName, "field 'tv_contactName'");
    view = finder.findRequiredView(source, R.id.img_Useravatar, "field 'img_Useravatar'");
    target.img_Useravatar = finder.castView(view, R.id.img_Useravatar, "field 'img_Useravatar'");
    view = finder.findRequiredView(source, R.id.tv_numberType, "field 'tv_numberType'");
    target.tv_numberType = finder.castView(view, R.id.tv_numberType, "field 'tv_numberType'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.btn_invite_to_vapor_chat, "field 'btn_invite_to_vapor_chat' and method 'invite'");
    target.btn_invite_to_vapor_chat = finder.castView(view, R.id.btn_invite_to_vapor_chat, "field 'btn_invite_to_vapor_chat'");
    // The listener goes on the same view that was just cast into the button field.
    // DebouncingOnClickListener ignores rapid repeat taps, so invite runs once per press.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.invite();
        }
      });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.tv_contactName = null;
    target.img_Useravatar = null;
    target.tv_numberType = null;
    target.tv_number = null;
    target.btn_invite_to_vapor_chat = null;
  }
}
