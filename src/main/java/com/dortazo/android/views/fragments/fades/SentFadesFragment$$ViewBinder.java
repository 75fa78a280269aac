/*
 * Wires the two views of SentFadesFragment's layout into its fields: bind looks each one up by id
 * and casts it to the field's type, and unbind clears both fields so the fragment holds no view
 * references.
 */
package com.dortazo.android.views.fragments.fades;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;

public class SentFadesFragment$$ViewBinder<T extends SentFadesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is only used in the error raised when the id is missing from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.rv_sent_fade, "field 'rvSentFade'");
        target.rvSentFade = finder.castView(view, R.id.rv_sent_fade, "field 'rvSentFade'");
        view = finder.findRequiredView(source, R.id.tv_emptyView, "field 'tvEmptyView'");
        target.tvEmptyView = finder.castView(view, R.id.tv_emptyView, "field 'tvEmptyView'");
    }

    @Override
    public void unbind(T target) {
        target.rvSentFade = null;
        target.tvEmptyView = null;
    }
}
