/*
 * Binds the fragment's single recycler view: bind finds the user_list view, casts it and stores it
 * in usersListView, and unbind sets that field back to null.
 */
package com.dortazo.android.views.fragments.follow_unfollow;

import android.view.View;

import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomRecyclerView;

public class FollowUnfollowListFragment$$ViewBinder<T extends FollowUnfollowListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_list, "field 'usersListView'");
        target.usersListView = finder.castView(view, R.id.user_list, "field 'usersListView'");
    }

    @Override
    public void unbind(T target) {
        target.usersListView = null;
    }
}
