/*
 * Shows two switches that control copying in regular and fade mode, set from the cached UserInfo
 * settings when the view is created. Each toggle logs an analytics event and sends the new value
 * to UserSettingsInteractorImpl under the key of the switch that changed.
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
import com.dortazo.android.presenters.copy_settings.CopyPresenter;
import com.dortazo.android.presenters.copy_settings.CopyPresenterImpl;
import com.dortazo.android.presenters.user_info.UserSettingsInteractor;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.utils.Constants;

/**
 * Class {@link CopySettingsFragment} is responsible to show copy settings to the user
 */
public class CopySettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.switch_copy_regular)
    SwitchCompat switchCopyRegular;

    @Bind(R.id.switch_copy_fade)
    SwitchCompat switchCopyFade;


    CopyPresenter mPresenter;

    public CopySettingsFragment(){}


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_copy_settngs, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new CopyPresenterImpl();
        // The initial states are set before the listeners are attached, so loading them does not
        // trigger analytics events or settings updates.
        setSwitchState();


        switchCopyRegular.setOnCheckedChangeListener(this);
        switchCopyFade.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A new interactor is made for each toggle; the switch id alone decides which key,
        // copy_chat or vapor_copy_chat, is sent with isChecked.
        UserSettingsInteractor interactor = new UserSettingsInteractorImpl();
        // Any other view id matches no case, so nothing is logged or sent.
        switch (buttonView.getId()) {

            case R.id.switch_copy_regular:
                FlurryPost.event(Constants.Allow_Copy_Regular_mode);
                interactor.updateUserOwnSettings(1, "copy_chat", isChecked);
                break;
            case R.id.switch_copy_fade:
                FlurryPost.event(Constants.Allow_Copy_Fade_mode);
                interactor.updateUserOwnSettings(2, "vapor_copy_chat", isChecked);
                break;
        }
    }

    private void setSwitchState() {

        // The initial state mirrors regular_copy_chat and vapor_copy_chat from the cached UserInfo
        // settings.
        if (UserInfo.getInstance().getSettings().regular_copy_chat) {
            switchCopyRegular.setChecked(true);
        } else {
            switchCopyRegular.setChecked(false);
        }
        switchCopyFade.setChecked(UserInfo.getInstance().getSettings().vapor_copy_chat);

    }
}
