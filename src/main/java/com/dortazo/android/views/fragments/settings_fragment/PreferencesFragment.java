package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.views.activities.FragmentHolderActivity;

/**
 * Container screen that shows the copy settings and screenshot settings fragments in two holders
 * of its own layout.
 */
public class PreferencesFragment extends Fragment {

    @Bind(R.id.fragment_holder1)
    FrameLayout fragmentHolder1;
    @Bind(R.id.fragment_holder2)
    FrameLayout fragmentHolder2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preferences, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // The title is set in onResume, so it is applied again each time this screen comes back to
        // the front.
        super.onResume();
        ((FragmentHolderActivity)getActivity()).fadePresenter.changeTitle(getString(R.string.preference));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copy settings are queued before screenshot settings. Each goes into its own holder, so
        // this order only fixes which commit runs first.
        LoadCopyFragment();
        LoadScreenshotFragment();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /* loading screenshot settings fragment */
    void LoadScreenshotFragment(){
        // This uses the activity's fragment manager, so the added fragment is not a child of this
        // one. The holder id must be in the activity's view hierarchy when the asynchronous commit
        // runs. replace drops an instance left from an earlier view of this screen.
        FragmentTransaction fts = getActivity().getSupportFragmentManager().beginTransaction();

        fts.replace(R.id.fragment_holder1,new ScreenshotSettingsFragment());
        fts.commit();

    }

    /* loading copy settings fragment */
    void LoadCopyFragment(){
        FragmentTransaction fts = getActivity().getSupportFragmentManager().beginTransaction();

        fts.replace(R.id.fragment_holder2,new CopySettingsFragment());
        fts.commit();

    }
}
