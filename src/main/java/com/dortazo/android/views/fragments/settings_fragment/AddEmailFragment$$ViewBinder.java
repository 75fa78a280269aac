/*
 * Looks up the email input in the given source by its id and stores it in the fragment's et_email
 * field; findRequiredView fails if the id is absent, and unbind clears the field so the view is no
 * longer held.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dortazo.android.R;

public class AddEmailFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.AddEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = (EditText) finder.castView(view, R.id.et_email, "field 'et_email'");
  }

  @Override public void unbind(T target) {
    target.et_email = null;
  }
}
