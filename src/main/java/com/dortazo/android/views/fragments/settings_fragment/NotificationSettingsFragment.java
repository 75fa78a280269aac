/*
 * Shows the notification settings screen and sends each change back. onCreateView inflates and
 * binds the layout, sets the screen title on the hosting FragmentHolderActivity, and fills the
 * sound label from Prefs. onViewCreated then sets the four switches from the cached UserInfo
 * settings and only afterwards attaches this fragment as their listener, and each user toggle then
 * goes through onCheckedChanged to UserSettingsInteractor. Tapping the sound row opens the system
 * notification-ringtone picker, and onActivityResult stores the chosen sound's uri and title in
 * Prefs and shows the title.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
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
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.presenters.user_info.UserSettingsInteractor;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

public class NotificationSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the ringtone picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int NEW_MESSAGE_SOUND = 1;

    @Bind(R.id.switch_indicator_outside)
    SwitchCompat switchIndicatorOutside;
    @Bind(R.id.switch_icon_alert_outside)
    SwitchCompat switchAppIconAlert;
    @Bind(R.id.switch_indicator_inside)
    SwitchCompat switchIndicatorInside;
    @Bind(R.id.switch_sound_inside)
    SwitchCompat switchSoundInside;

    @Bind(R.id.txt_message_sound)
    CustomTextView tvMessageSound;

    //Load sound for notification from device
    @OnClick(R.id.layout_message_sound)
    void showSoundPopup() {
        // The picker lists only notification sounds, is titled with the new_message_sound string,
        // and opens with the uri from AppUtils.getNotificationSoundUri() as its current selection.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, this.getResources().getString(R.string.new_message_sound));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, AppUtils.getNotificationSoundUri());
        startActivityForResult(intent, NEW_MESSAGE_SOUND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri = null;
        String title = null;

        // A cancelled picker, or any result other than RESULT_OK, leaves the stored sound and the
        // label unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == NEW_MESSAGE_SOUND) {
            try {
                // Any exception from reading the extra or from looking up the ringtone and its
                // title is printed and swallowed, so a failed lookup keeps the previous choice in
                // place.
                uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                Ringtone ringtone = RingtoneManager.getRingtone(getActivity().getApplicationContext(), uri);
                title = ringtone.getTitle(getActivity().getApplicationContext());

                // Only a non-null uri is saved; both keys are written together, and the label is
                // then read back from Prefs with Default as the fallback.
                if (uri != null) {
                    Prefs.putString("NotificationSound", String.valueOf(uri));
                    Prefs.putString("NotificationSoundName", title);
                    tvMessageSound.setText(Prefs.getString("NotificationSoundName", "Default"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificatons_settings, container, false);
        // Binding has to come before the label is set below, because tvMessageSound is null until
        // then.
        ButterKnife.bind(this, view);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.notifications));

        // set custom sound name
        if (Prefs.contains("NotificationSoundName")) {
            tvMessageSound.setText(Prefs.getString("NotificationSoundName", "Default"));
        } else {
            // With no stored name the label shows the literal text Default, the same fallback that
            // onActivityResult uses.
            tvMessageSound.setText("Default");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switch states are set before the listeners are attached; in the reverse order, each
        // setChecked that changed a switch would fire onCheckedChanged and send the current value
        // back as an update.
        setSwitchState();

        switchIndicatorOutside.setOnCheckedChangeListener(this);
        switchAppIconAlert.setOnCheckedChangeListener(this);
        switchIndicatorInside.setOnCheckedChangeListener(this);
        switchSoundInside.setOnCheckedChangeListener(this);
    }

    private void setSwitchState() {
        // Returns without touching any switch when one of them is unbound, for example after
        // unbind has set the fields to null.
        if (switchAppIconAlert == null || switchIndicatorOutside == null
                || switchIndicatorInside == null || switchSoundInside == null) {
            return;
        }
        if (UserInfo.getInstance().getSettings().alertIndicator)
            switchIndicatorOutside.setChecked(true);
        else switchIndicatorOutside.setChecked(false);

        if (UserInfo.getInstance().getSettings().alertPreview)
            switchIndicatorInside.setChecked(true);
        else switchIndicatorInside.setChecked(false);

        if (UserInfo.getInstance().getSettings().alertAppIcon)
            switchAppIconAlert.setChecked(true);
        else switchAppIconAlert.setChecked(false);

        if (UserInfo.getInstance().getSettings().soundIndicator)
            switchSoundInside.setChecked(true);
        else switchSoundInside.setChecked(false);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new interactor is made for each toggle; each switch id maps to a fixed number and
        // settings key, sent with the new checked state, and an id not listed here sends nothing.
        UserSettingsInteractor interactor = new UserSettingsInteractorImpl();
        switch (buttonView.getId()) {
            case R.id.switch_indicator_outside:
                interactor.updateUserOwnSettings(12
                        , "alert_indicator", isChecked);
                break;
            case R.id.switch_icon_alert_outside:
                interactor.updateUserOwnSettings(13
                        , "alert_app_icon", isChecked);
                break;
            case R.id.switch_indicator_inside:
                interactor.updateUserOwnSettings(14
                        , "alert_preview", isChecked);
                break;
            case R.id.switch_sound_inside:
                interactor.updateUserOwnSettings(15
                        , "sound_indicator", isChecked);
        }
    }
}
