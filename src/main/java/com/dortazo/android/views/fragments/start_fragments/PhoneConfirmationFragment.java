package com.dortazo.android.views.fragments.start_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.gcm.RegisterGcmIdToServer;
import com.dortazo.android.presenters.phone_confirmation.PhoneConfirmationView;
import com.dortazo.android.presenters.phone_confirmation.PhonePresenter;
import com.dortazo.android.presenters.phone_confirmation.PhonePresenterImpl;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.StartActivity;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Entry of the 5-character code texted to the number from sign-up. Once it is confirmed the user
 * is verified and goes on to the profile; Back no longer leads here.
 */
public class PhoneConfirmationFragment extends Fragment implements PhoneConfirmationView {

    EditText etCode;
    PhonePresenter phonePresenter;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_confirmation, container, false);
        etCode = (EditText) view.findViewById(R.id.et_code);
        ((TextView) view.findViewById(R.id.tv_code_sent_to)).setText(getString(R.string.code_sent_to, AppUtils.formatNumber(Prefs.getString("phone_number", ""))));
        setHasOptionsMenu(true);
        phonePresenter = new PhonePresenterImpl(getActivity(), this);
        StartActivity activity = (StartActivity) getActivity();
        activity.fadePresenter.showToolbar();
        activity.fadePresenter.showBackNavigation();
        activity.fadePresenter.changeTitle(getString(R.string.confirm_your_number));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            phonePresenter.confirmPhone(Prefs.getString("phone_number", ""), etCode.getText().toString());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        showProfile();
    }

    @Override
    public void onFailure(String msg) {
        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * The push token is registered now that the account has its password: the contact match that
     * ends the onboarding arrives as a push.
     */
    @Override
    public void showProfile() {
        AppUtils.hideKeyboard(getActivity(), etCode);
        getActivity().startService(new Intent(getActivity(), RegisterGcmIdToServer.class));
        ((StartActivity) getActivity()).fadePresenter.navigateToInitialFragment(new FillProfileFragment());
    }
}
