/*
 * Fragment whose view is only the fragment_full_screen_media layout, inflated without attaching it
 * to the container; it keeps no state and has no logic of its own.
 */
package com.dortazo.android.views.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;

public class FullScreenMediaFragment extends Fragment {

    public FullScreenMediaFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_full_screen_media,
                container, false);
    }
}
