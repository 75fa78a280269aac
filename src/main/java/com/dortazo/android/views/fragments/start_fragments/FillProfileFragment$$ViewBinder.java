/*
 * Connects a FillProfileFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching target field, and attaches debounced click listeners that call
 * connectFb and updateProfilePicture. unbind clears the same five fields so the fragment keeps no
 * view references afterwards.
 */
package com.dortazo.android.views.fragments.start_fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;

public class FillProfileFragment$$ViewBinder<T extends FillProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings go into the failure message if a required id is missing from source.
   * view is reused for each lookup in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_fullName, "field 'et_fullName'");
    target.et_fullName = finder.castView(view, R.id.et_fullName, "field 'et_fullName'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.img_profilePic, "field 'img_profilePic'");
    target.img_profilePic = finder.castView(view, R.id.img_profilePic, "field 'img_profilePic'");
    // This one view is both the btnConnectFb field and the click source for connectFb, so the
    // listener goes on the view just looked up.
    view = finder.findRequiredView(source, R.id.btn_connectFb, "field 'btnConnectFb' and method 'connectFb'");
    target.btnConnectFb = finder.castView(view, R.id.btn_connectFb, "field 'btnConnectFb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.connectFb();
      }
    });
    // The add-picture button has no field; it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.imgBtn_addProfilePicture, "method 'updateProfilePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateProfilePicture();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.et_email = null;
    target.et_fullName = null;
    target.et_username = null;
    target.img_profilePic = null;
    target.btnConnectFb = null;
  }
}
