/*
 * Binds the contact-permission fragment's four layout views into its fields by resource id and
 * casts each to its declared type. It also attaches click handlers that call skip and
 * whyPermissionNeeded. bind must run on the inflated layout before the fields are read. unbind
 * clears the same four fields afterwards.
 */
package com.dortazo.android.views.fragments.start_fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

/**
 * A view binder.
 */
public class ContactPermissionFragment$$ViewBinder<T extends ContactPermissionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field in that failure message.
        view = (View) finder.findRequiredView(source, R.id.layoutmain, "field 'layout_main'");
        target.layout_main = (LinearLayout) finder.castView(view, R.id.layoutmain, "field 'layout_main'");
        view = (View) finder.findRequiredView(source, R.id.img_permission_explanation, "field 'tv_permission_explanation'");
        target.tv_permission_explanation = (LinearLayout) finder.castView(view, R.id.img_permission_explanation, "field 'tv_permission_explanation'");
        // This view fills a field and also triggers a method, so the description names both for
        // error reporting.
        view = (View) finder.findRequiredView(source, R.id.tv_permission_needed, "field 'tv_permission_needed' and method 'whyPermissionNeeded'");
        target.tv_permission_needed = (CustomTextView) finder.castView(view, R.id.tv_permission_needed, "field 'tv_permission_needed'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whyPermissionNeeded();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_skip, "field 'layout_skip' and method 'skip'");
        target.layout_skip = (RelativeLayout) finder.castView(view, R.id.layout_skip, "field 'layout_skip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field keeps the fragment from holding views after its layout is
        // gone.
        target.layout_main = null;
        target.tv_permission_explanation = null;
        target.tv_permission_needed = null;
        target.layout_skip = null;
    }
}
