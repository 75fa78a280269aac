/*
 * Shows the privacy settings screen. onCreateView binds the layout, sets the title on the hosting
 * FragmentHolderActivity, and sets the three switches from the cached UserInfo settings before
 * registering this fragment as their listener. It then adds a copy-settings fragment and a
 * screenshot-settings fragment as children in two holders of the layout. onCheckedChanged sends
 * each toggle through UserSettingsInteractor, and the two clickable rows open the hidden-friends
 * and blocked-friends screens through the activity's fadePresenter.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.presenters.user_info.UserSettingsInteractor;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.views.activities.FragmentHolderActivity;

public class PrivacyFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.switch_appear_in_search)
    SwitchCompat switchAppearInSearch;
    @Bind(R.id.switch_block_request)
    SwitchCompat switchBlockRequests;
    @Bind(R.id.switch_allow_followers)
    SwitchCompat switchAllowFollowers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        ButterKnife.bind(this, view);
        ((FragmentHolderActivity)getActivity()).fadePresenter.changeTitle(getString(R.string.privacy));
        setSwitchState();

        switchAppearInSearch.setOnCheckedChangeListener(this);
        switchBlockRequests.setOnCheckedChangeListener(this);
        switchAllowFollowers.setOnCheckedChangeListener(this);

        // Each call adds a fragment instance through this fragment's child fragment manager, unless
        // its holder already has one. The holders must exist when the asynchronous commit runs.
        LoadCopyFragment();
        LoadHideNameFragment();

        return view;
    }

    private void setSwitchState() {
        // Runs before the listeners are attached, so these setChecked calls send no updates.
        switchAppearInSearch.setChecked(UserInfo.getInstance().getSettings().appearInUsernameSearch);
        switchBlockRequests.setChecked(UserInfo.getInstance().getSettings().acceptingFriendRequests);
        switchAllowFollowers.setChecked(UserInfo.getInstance().getSettings().allowFollow);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

        // The switch id selects a fixed number and settings key, which the interactor sends
        // together with the new checked state.
        UserSettingsInteractor interactor = new UserSettingsInteractorImpl();

        switch (buttonView.getId()) {
            case R.id.switch_appear_in_search:
                interactor.updateUserOwnSettings(10
                        , "appear_in_username_search", isChecked);
                break;
            case R.id.switch_block_request:
                interactor.updateUserOwnSettings(11
                        , "accepting_friend_requests", isChecked);
                break;
            case R.id.switch_allow_followers:
                // The followers switch is disabled while its update is sent and is enabled again
                // 1000 ms later by a runnable posted on the same view, so the user cannot toggle
                // it again within that second.
                buttonView.setEnabled(false);
                interactor.updateUserOwnSettings(17
                        , "followed", isChecked);
                buttonView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (buttonView != null) {
                            buttonView.setEnabled(true);
                        }
                    }
                }, 1000);
                break;
        }

    }

    /**
     * The cast needs the host to be a FragmentHolderActivity; any other host makes it throw
     * ClassCastException.
     */
    @OnClick(R.id.layout_hiddenFrnds)
    void openhiddenFrnds(){
        ((FragmentHolderActivity)getActivity()).fadePresenter.navigateTo(new HiddenFriendsFragment());
    }

    @OnClick(R.id.layout_blockedFrnds)
    void openBlockedFrnds(){
        ((FragmentHolderActivity)getActivity()).fadePresenter.navigateTo(new BlockedFriendsFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three switch fields to null, so nothing may use them between here and
        // the next onCreateView.
        ButterKnife.unbind(this);
    }

    /* loading copy settings fragment */
    void LoadCopyFragment(){
        // The lookup goes by container id, so any fragment already in the holder stops a second
        // add, whatever its class.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_holder_text_copy) != null) {
            return;
        }
        FragmentTransaction fts = getChildFragmentManager().beginTransaction();

        fts.add(R.id.fragment_holder_text_copy,new CopySettingsFragment());
        fts.commit();

    }

    /* loading screenshot settings fragment */
    void LoadHideNameFragment(){
        // Same check for the hide-name holder, which receives a ScreenshotSettingsFragment.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_holder_hide_name) != null) {
            return;
        }
        FragmentTransaction fts = getChildFragmentManager().beginTransaction();

        fts.add(R.id.fragment_holder_hide_name,new ScreenshotSettingsFragment());
        fts.commit();

    }
}
