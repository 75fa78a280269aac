/*
 * Hosts the fades section as a tab strip over a pager filled by FadesAdapter, with swiping turned
 * off so that the tabs or setSelectedTab change pages. The first time page 1 is selected, a
 * preference decides whether the sent-tab explanation dialog appears. The explore button sends the
 * user to HomeActivity's find-friends tab, and the views bound in onCreateView are released in
 * onDestroyView.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadesAdapter;
import com.dortazo.android.custom_widgets.CustomViewPager;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.HomeActivity;
import com.pixplicity.easyprefs.library.Prefs;

import io.karim.MaterialTabs;

public class FadesParentFragment extends Fragment {


    @Bind(R.id.fades_parent_tab)
    MaterialTabs tabFades;
    @Bind(R.id.fades_pager)
    CustomViewPager fadesPager;

    FadesAdapter homeAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fades_parent, container, false);
        ButterKnife.bind(this, view);
        homeAdapter = new FadesAdapter(getActivity().getSupportFragmentManager(), getActivity());
        // Swiping between pages is disabled, so pages change only through the tabs or
        // setSelectedTab.
        fadesPager.setPagingEnabled(false);
        fadesPager.setAdapter(homeAdapter);
        // Keeping two pages on each side of the current one alive stops the pager from destroying
        // neighbouring page fragments.
        fadesPager.setOffscreenPageLimit(2);
        tabFades.setAllCaps(false);
        fadesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                // A missing "initialFadeSentTabOpen" key counts as true, so the dialog shows on
                // selecting page 1 until that preference is set false.
                if (position == 1) {
                    if (Prefs.getBoolean("initialFadeSentTabOpen", true)) {
                        ViewUtils.showSentTabFadeDialog(getActivity());

                    }
                }
            }
        });

        // The tabs read their pages from the pager, so this follows setAdapter.
        tabFades.setViewPager(fadesPager);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "robotoregular.ttf");
        tabFades.setTypefaceSelected(typeface);
        tabFades.setTextSize(ViewUtils.dpToPx(getActivity(), 14));
        setHasOptionsMenu(false);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The null check makes calls made before onCreateView or after unbind do nothing.
     */
    public void setSelectedTab(int item) {
        if (fadesPager != null) {
            fadesPager.setCurrentItem(item);
        }

    }

    @OnClick(R.id.btn_explore)
    void gotoExplore(){
        ((HomeActivity)getActivity()).showFindFriendsTab();
    }


}
