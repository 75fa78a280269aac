/*
 * Shows the help screen: a version label plus rows for hints and tips, help and FAQ, and the app
 * tour. The first two rows log an analytics event and open an in-app web page, taking its URL and
 * title from string resources; the tour row opens the start wizard. Each row opens through the
 * holder activity's fadePresenter, so the fragment must sit in a FragmentHolderActivity.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.fragments.start_fragments.GetStartedWizardFragment;

public class FaqFragment extends Fragment{


    public FaqFragment() {
    }

    @Bind(R.id.tv_version_name)
    CustomTextView tvVersionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        // append keeps the label's layout text and adds the version after it.
        tvVersionName.append(" 3.3.0");
        return view;
    }

    /**
     * Setting the title in onResume rather than onCreateView reapplies it each time the fragment
     * returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.faq));
    }

    @OnClick(R.id.layout_hints_tips)
    void tips() {
        FlurryPost.event(Constants.settings_top_hints_and_tips);
        ((FragmentHolderActivity) getActivity()).fadePresenter.navigateTo(OpenInappWebpage.newInstance(getResources().getString(R.string.url_hints_and_tips), getString(R.string.hints_tips)));
    }

    @OnClick(R.id.layout_help_faq)
    void faq() {
        FlurryPost.event(Constants.FAQ);
        ((FragmentHolderActivity) getActivity()).fadePresenter.navigateTo(OpenInappWebpage.newInstance(getResources().getString(R.string.url_help_and_faq), getString(R.string.help_faq)));
    }

    /**
     * Passes true to the wizard; no analytics event is logged for this row.
     */
    @OnClick(R.id.layout_tour)
    void tour() {
        ((FragmentHolderActivity) getActivity()).fadePresenter.navigateTo(GetStartedWizardFragment.newInstance(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed, since the fragment instance can
        // outlive its view.
        ButterKnife.unbind(this);
    }
}
