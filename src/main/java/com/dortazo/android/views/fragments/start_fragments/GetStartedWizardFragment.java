package com.dortazo.android.views.fragments.start_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.adapters.TourSlideAdapter;
import com.dortazo.android.views.activities.FadeActivity;

/**
 * The tour slides. A new user leaves it through "Get started" to sign-up; opened from settings it
 * only shows the slides, and Back returns.
 */
public class GetStartedWizardFragment extends Fragment {

    public static GetStartedWizardFragment newInstance(boolean fromSettings) {
        Bundle args = new Bundle();
        args.putBoolean("fromSettings", fromSettings);
        GetStartedWizardFragment f = new GetStartedWizardFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_started_wizard, container, false);
        ((ViewPager) view.findViewById(R.id.tour_pager)).setAdapter(new TourSlideAdapter(getActivity()));
        View btnGetStarted = view.findViewById(R.id.btn_get_started);
        final FadeActivity activity = (FadeActivity) getActivity();
        if (getArguments().getBoolean("fromSettings")) {
            btnGetStarted.setVisibility(View.GONE);
            activity.fadePresenter.changeTitle(getString(R.string.tour));
        } else {
            activity.fadePresenter.hideToolbar();
            btnGetStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.fadePresenter.navigateTo(new SignUpFragment());
                }
            });
        }
        return view;
    }
}
