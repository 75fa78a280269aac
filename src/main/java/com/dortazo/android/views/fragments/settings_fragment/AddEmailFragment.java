/*
 * Lets the user edit their email address, prefilled from the stored "email" preference, and submit
 * it through the account presenter from a done action in the options menu. Typing non-empty text
 * sets enableBtn and invalidates the menu, so onPrepareOptionsMenu shows the done item; tapping it
 * hides the item again and sends the trimmed text. The presenter reports back through
 * showProgress, hideProgress, onSuccess and onFailure. On success the sent address is stored and
 * the holder activity steps back.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.presenters.account.AccountPresenter;
import com.dortazo.android.presenters.account.AccountPresenterImpl;
import com.dortazo.android.presenters.account.AccountView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

public class AddEmailFragment extends Fragment implements TextWatcher,AccountView{

    @Bind(R.id.et_email)
    EditText et_email;
    AccountPresenter presenter;
    MenuItem btn_done;
    View view;
    /**
     * Read by onPrepareOptionsMenu on each menu rebuild; it starts false, so the done item stays
     * hidden until the user types.
     */
    private boolean enableBtn = false;
    private String sentEmail;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_email, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        presenter = new AccountPresenterImpl(this);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.add_email));
        // The saved address is set before the listener is attached, so prefilling the field does
        // not enable the done item.
        et_email.setText(Prefs.getString("email", ""));
        et_email.addTextChangedListener(this);
        return view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a non-empty change sets the flag; clearing the field does not set it back to false.
        if (s.length() > 0) {
            enableBtn = true;
            getActivity().invalidateOptionsMenu();
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
        btn_done = menu.findItem(R.id.action_done);
        btn_done.setIcon(R.drawable.ic_action_done_active);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // btn_done is assigned in onCreateOptionsMenu, which runs before this for the same menu.
        if (enableBtn) {
            btn_done.setVisible(true);
        } else {
            btn_done.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_done:
                // Hides the done item until the user types again, so a repeat tap cannot resend
                // while the request runs.
                enableBtn = false;
                getActivity().invalidateOptionsMenu();
                sentEmail = et_email.getText().toString().trim();
                presenter.updateEmail(sentEmail);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSuccess() {
        // Stores the same trimmed text that was sent, kept from when done was tapped.
        Prefs.putString("email", sentEmail);
        ((FragmentHolderActivity) getActivity()).fadePresenter.oneStepBack();
    }

    @Override
    public void onAccountDeactivation() {

    }

    @Override
    public void onFailure(String message) {

        AppUtils.showToast(getActivity(), message);

    }

    @Override
    public void showProgress() {
        // The dialog is created once and reused; it is not shown while the activity is finishing,
        // when a window can no longer be attached.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if(!getActivity().isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(getActivity(),view);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
