/*
 * Connects a SendToFragment to the views of its inflated layout and releases them again. bind
 * looks up each required view by id from the source, casts it to its field type and stores it on
 * the target, then wires three buttons to the target's back, send and showGrp methods. unbind
 * clears the seven view fields but does not detach the click listeners. The text passed with each
 * lookup names the field or method for ButterKnife's error message when a view is absent or has
 * the wrong type.
 */
package com.dortazo.android.views.fragments.fades;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.clearEdittext.ClearableEditText;

public class SendToFragment$$ViewBinder<T extends SendToFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_fade_contact, "field 'lv_fade_contact'");
    target.lv_fade_contact = (CustomRecyclerView) finder.castView(view, R.id.list_fade_contact, "field 'lv_fade_contact'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (ClearableEditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_selectedContacts, "field 'tv_selectedContacts'");
    target.tv_selectedContacts = (CustomTextView) finder.castView(view, R.id.tv_selectedContacts, "field 'tv_selectedContacts'");
    view = finder.findRequiredView(source, R.id.layout_Send, "field 'layoutSend'");
    target.layoutSend = (RelativeLayout) finder.castView(view, R.id.layout_Send, "field 'layoutSend'");
    view = finder.findRequiredView(source, R.id.sv_horizontal, "field 'svHorizontal'");
    target.svHorizontal = (HorizontalScrollView) finder.castView(view, R.id.sv_horizontal, "field 'svHorizontal'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = (RelativeLayout) finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.tv_emptyView, "field 'tvEmptyView'");
    target.tvEmptyView = (CustomTextView) finder.castView(view, R.id.tv_emptyView, "field 'tvEmptyView'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap reaches back only
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Only send receives the clicked view, which it uses to disable the button.
          target.send(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_showGrps, "method 'showGrp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.showGrp();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lv_fade_contact = null;
    target.et_search = null;
    target.tv_selectedContacts = null;
    target.layoutSend = null;
    target.svHorizontal = null;
    target.rootLayout = null;
    target.tvEmptyView = null;
  }
}
