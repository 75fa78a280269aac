package com.dortazo.android.views.fragments.start_fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortazo.android.R;
import com.dortazo.android.adapters.CountryCodeAdapter;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.presenters.signup.SignUpView;
import com.dortazo.android.presenters.signup.SignupPresenter;
import com.dortazo.android.presenters.signup.SignupPresenterImpl;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.StartActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * Phone number entry: a country picked from the country list gives the dialling code, Done asks
 * the server to text a code, and success moves on to the code confirmation.
 */
public class SignUpFragment extends Fragment implements SignUpView {

    EditText etPhoneNumber;
    ImageView imgCountryFlag;
    TextView tvCountry;
    CountryCodeAdapter countryCodeAdapter;
    SignupPresenter signupPresenter;
    ProgressDialog progressDialog;
    String areaCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        etPhoneNumber = (EditText) view.findViewById(R.id.et_phone_number);
        imgCountryFlag = (ImageView) view.findViewById(R.id.img_country_flag);
        tvCountry = (TextView) view.findViewById(R.id.tv_country);
        setHasOptionsMenu(true);
        signupPresenter = new SignupPresenterImpl(this, getActivity());
        countryCodeAdapter = new CountryCodeAdapter(getActivity());
        selectCountry(deviceCountry());
        view.findViewById(R.id.layout_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
        StartActivity activity = (StartActivity) getActivity();
        activity.fadePresenter.showToolbar();
        activity.fadePresenter.showBackNavigation();
        activity.fadePresenter.changeTitle(getString(R.string.your_phone_number));
        return view;
    }

    /**
     * The entry named like the device's country, else the first one.
     */
    int deviceCountry() {
        String country = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
        for (int i = 0; i < countryCodeAdapter.getCount(); i++) {
            if (country.equals(country(i).get("name"))) {
                return i;
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    HashMap<String, String> country(int position) {
        return (HashMap<String, String>) countryCodeAdapter.getItem(position);
    }

    void selectCountry(int position) {
        areaCode = country(position).get("code");
        tvCountry.setText(country(position).get("name") + " (+" + areaCode + ")");
        imgCountryFlag.setImageResource(countryCodeAdapter.getDrawableId(position));
    }

    void showCountryList() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(getActivity());
        listView.setFastScrollEnabled(true);
        listView.setAdapter(countryCodeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCountry(position);
                dialog.dismiss();
            }
        });
        dialog.setContentView(listView);
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            signupPresenter.VerifyMobile(etPhoneNumber.getText().toString(), areaCode);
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
    public void onFailure(String msg) {
        AppUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onSuccess() {
        takeToConfirmationScreen();
    }

    /**
     * The number as sent ("code.number") is in Prefs "phone_number" by now.
     */
    @Override
    public void takeToConfirmationScreen() {
        AppUtils.hideKeyboard(getActivity(), etPhoneNumber);
        ((StartActivity) getActivity()).fadePresenter.navigateTo(new PhoneConfirmationFragment());
    }
}
