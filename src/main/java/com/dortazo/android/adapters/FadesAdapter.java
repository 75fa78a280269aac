package com.dortazo.android.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dortazo.android.R;
import com.dortazo.android.views.fragments.fades.ReceivedFadesFragment;
import com.dortazo.android.views.fragments.fades.SentFadesFragment;

/**
 * The two fades tabs: page 0 the received fades, page 1 the sent ones.
 */
public class FadesAdapter extends FragmentPagerAdapter {

    private final Activity activity;

    public FadesAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ReceivedFadesFragment() : new SentFadesFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.fades_tab_received : R.string.fades_tab_sent);
    }
}
