/*
 * Shows screenshot-related settings that PrivacyFragment and PreferencesFragment place in a holder
 * of their own layouts. onCreateView binds the layout, creates the presenter, sets
 * switchHideRegular from the cached UserInfo settings and then registers this fragment as that
 * switch's listener. A later toggle is logged as an analytics event through FlurryPost and then
 * sent through UserSettingsInteractor. The firstTime flag guards onCheckedChanged and is cleared
 * by setSwitchState.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.presenters.screenshot_settings.ScreenshotSettingsPresenter;
import com.dortazo.android.presenters.screenshot_settings.ScreenshotSettingsPresenterImpl;
import com.dortazo.android.presenters.user_info.UserSettingsInteractor;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.utils.Constants;

public class ScreenshotSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.switch_hide_regular)
    SwitchCompat switchHideRegular;
    @Bind(R.id.switch_hide_fade)
    SwitchCompat switchHideFade;
    @Bind(R.id.switch_get_alert)
    SwitchCompat switchGetAlert;
    @Bind(R.id.switch_erase_chat)
    SwitchCompat switchEraseChat;

    ScreenshotSettingsPresenter mPresenter;

    /**
     * Stays true until setSwitchState runs; while it is true, onCheckedChanged sends nothing.
     */
    boolean firstTime = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screenshot_settings, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new ScreenshotSettingsPresenterImpl();
        setSwitchState();
        switchHideRegular.setOnCheckedChangeListener(this);
        return view;
    }

    private void setSwitchState() {
        // Both branches clear firstTime, and this runs in onCreateView before the listener is
        // attached, so every later toggle of the switch passes the guard.
        if (UserInfo.getInstance().getSettings().hideMyName_RegularMode) {
            switchHideRegular.setChecked(true);
            firstTime = false;
        } else {
            switchHideRegular.setChecked(false);
            firstTime = false;
        }
    }

    /**
     * Each of the three info methods passes the hosting activity to the presenter, which shows the
     * matching dialog; mPresenter is null until onCreateView has run.
     */
    void openHideNameInfo() {
        mPresenter.showHideNameInfoDialog(getActivity());
    }

    void openFadeInfo() {
        mPresenter.showFadeModeInfoDialog(getActivity());
    }

    void openEraseInfo() {
        mPresenter.showEraseChatInfoDialog(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        UserSettingsInteractor interactor = new UserSettingsInteractorImpl();

        // For switch_hide_regular the analytics event is recorded before the update with key
        // hide_my_name; any other id sends nothing.
        if (!firstTime) {
            switch (buttonView.getId()) {
                case R.id.switch_hide_regular:
                    FlurryPost.event(Constants.Hide_my_name_regular_mode);

                    interactor.updateUserOwnSettings(3
                            , "hide_my_name", isChecked);
                    break;
            }
        }
    }

}
