package com.dortazo.android.views.fragments.start_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.views.activities.StartActivity;

import de.greenrobot.event.EventBus;

/**
 * Shown once the phone book is uploaded, until the server's match starts the friend sync
 * (GetFadeContacts posts INTERRUPT_HANG_TIGHT, then FADE_CONTACTS_LOADED); the start activity then
 * moves on, once.
 */
public class HangTightFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StartActivity activity = (StartActivity) getActivity();
        activity.fadePresenter.showToolbar();
        activity.fadePresenter.hideBackNavigation();
        activity.fadePresenter.changeTitle(getString(R.string.hang_tight));
        return inflater.inflate(R.layout.fragment_hang_tight, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Not sticky: a sync event left from an earlier run must not end the wait.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventMessage event) {
        if (event.eventType == Events.INTERRUPT_HANG_TIGHT || event.eventType == Events.FADE_CONTACTS_LOADED) {
            EventBus.getDefault().unregister(this);
            ((StartActivity) getActivity()).onSuccess();
        }
    }
}
