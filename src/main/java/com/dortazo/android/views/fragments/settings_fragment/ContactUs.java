package com.dortazo.android.views.fragments.settings_fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortazo.android.R;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

/**
 * Settings "Contact us": the message typed here goes to the support address through the user's
 * e-mail app.
 */
public class ContactUs extends Fragment {

    EditText etMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        etMessage = (EditText) view.findViewById(R.id.et_message);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.contact_us));
    }

    void send() {
        String message = etMessage.getText().toString().trim();
        if (message.length() == 0) {
            AppUtils.showToast(getActivity(), getString(R.string.enter_message));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_us_mail_id)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_subject));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(intent);
            etMessage.setText("");
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(getActivity(), getString(R.string.no_app_found));
        }
    }
}
