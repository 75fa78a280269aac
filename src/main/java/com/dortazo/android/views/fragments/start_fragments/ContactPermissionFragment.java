/*
 * Shows a start-flow screen that asks for READ_CONTACTS access and then starts contact loading.
 * The done menu item checks the permission on API 23 and above, asking with an optional rationale
 * dialog, and otherwise fetches directly. onRequestPermissionsResult fetches on a grant.
 * fetchContacts shows a progress dialog, starts the ContactsLoader service and hides the done
 * item. An EventBus subscription waits for ALL_CONTACTS_UPLOADED, then dismisses the dialog and
 * replaces this fragment with HangTightFragment. The host activity must be a StartActivity,
 * because the code casts to it to reach fadePresenter.
 */
package com.dortazo.android.views.fragments.start_fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.services.ContactsLoader;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;

import de.greenrobot.event.EventBus;

public class ContactPermissionFragment extends Fragment {
  @Bind(R.id.layoutmain) LinearLayout layout_main;
  @Bind(R.id.img_permission_explanation) LinearLayout tv_permission_explanation;
  @Bind(R.id.tv_permission_needed) CustomTextView tv_permission_needed;
  @Bind(R.id.layout_skip) RelativeLayout layout_skip;
  ProgressDialog progressDialog;
  MenuItem btn_done;
  /**
   * enableBtn drives the done item's visibility in onPrepareOptionsMenu and turns false once
   * fetching starts. hideSkip comes from the fragment arguments.
   */
  private boolean enableBtn = true, hideSkip = false;
  /**
   * The request code passed to requestPermissions, which must equal the case 1 label in
   * onRequestPermissionsResult.
   */
  private final int REQUEST_CONTACT;

  public ContactPermissionFragment(){
    REQUEST_CONTACT = 1;
  }

  /**
   * The flag goes into the arguments Bundle rather than a field, so onCreateView can read it back
   * when the fragment is recreated.
   */
  public static ContactPermissionFragment newInstance(boolean hideSkipBtn){
    Bundle args = new Bundle();
    args.putBoolean("hideSkip", hideSkipBtn);
    ContactPermissionFragment f = new ContactPermissionFragment();
    f.setArguments(args);
    return f;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact_permission, container, false);
        ButterKnife.bind(this, view);


        if(getArguments() != null) {
          // When the key is absent, this defaults to false and the skip option stays visible.
          hideSkip = getArguments().getBoolean("hideSkip", false);
        }
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
        if(getActivity() != null && !getActivity().isFinishing()) {
            // The dialog is built only for a live activity, which is why later code null-checks
            // progressDialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching Contacts from Phonebook...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        SpannableString content = new SpannableString(getString(R.string.contact_permision_text_2));
        // The underline runs from index 8 to the end. For a 20-character string, characters 8 to
        // 19 are underlined. The text needs at least 8 characters or setSpan rejects the range.
        content.setSpan(new UnderlineSpan(), 8, content.length(), 0);
        tv_permission_needed.setText(content);
        ((StartActivity) getActivity()).fadePresenter.showToolbar();
        ((StartActivity) getActivity()).fadePresenter.showBackNavigation();
        ((StartActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.connect_with_friends));
        if(hideSkip){
          layout_skip.setVisibility(View.GONE);
        }
        return view;
    }



  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
    getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
    // Keeps the item so onPrepareOptionsMenu can toggle it without searching the menu again.
    btn_done = menu.findItem(R.id.action_done);
  }
  @Override public void onPrepareOptionsMenu(Menu menu){
    // false disables and hides the done item, and true enables and shows it.
    if(!enableBtn){
      btn_done.setEnabled(enableBtn);
      btn_done.setVisible(false);
    }
    else if(enableBtn){
      btn_done.setEnabled(enableBtn);
      btn_done.setVisible(true);
    }
    super.onPrepareOptionsMenu(menu);

  }

  @Override public boolean onOptionsItemSelected(final MenuItem item){
    switch(item.getItemId()){
      case R.id.action_done:
        // Below API 23, permissions are granted at install time, so the else branch fetches
        // immediately.
        if (Build.VERSION.SDK_INT >= 23) {
          if (ViewUtils.isPermissionGranted(getActivity(), Manifest.permission.READ_CONTACTS)) {
            fetchContacts();
          }
          else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              // This is true when the user has denied the permission before, so the rationale
              // dialog appears first and its OK button re-issues the request.
              if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                ViewUtils.showMessageOKCancel(getActivity(), "Allow FADE to access your Contacts", new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= 23) {
                      requestPermissions(new String[] {Manifest.permission.READ_CONTACTS},
                          REQUEST_CONTACT);
                    }
                  }
                });

              }
              else {
                // No rationale is due, so the system dialog is requested directly. The result
                // arrives in onRequestPermissionsResult.
                requestPermissions(new String[] {Manifest.permission.READ_CONTACTS},
                    REQUEST_CONTACT);
              }
            }
          }
        }
        else{
          fetchContacts();
        }
        // Returning true marks the done selection as handled.
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void fetchContacts(){
    FlurryPost.event(Constants.Allow_access_to_contacts);
    // Showing the dialog only when it is not already visible avoids a second show call when
    // fetchContacts runs again.
    if(progressDialog!= null && !getActivity().isFinishing() && !progressDialog.isShowing()){
      progressDialog.show();
    }
    StartContactLoading();
    // Hiding the done item stops a second fetch from starting. invalidateOptionsMenu triggers
    // onPrepareOptionsMenu to apply the change.
    enableBtn = false;
    getActivity().invalidateOptionsMenu();
  }

    @Override public void onDetach() {
        super.onDetach();
    }


    @OnClick(R.id.layout_skip)
    void skip() {
        // Finishes the start activity so it is closed behind HomeActivity, then logs the denial
        // event.
        getActivity().finish();
        startActivity(new Intent(getActivity(), HomeActivity.class));
        FlurryPost.event(Constants.Denied_access_to_contacts);

    }

    @OnClick(R.id.tv_permission_needed)
    void whyPermissionNeeded() {
           // Swaps the main content for the explanation panel.
           layout_main.setVisibility(View.GONE);
            tv_permission_explanation.setVisibility(View.VISIBLE);

    }

  void StartContactLoading() {
    // The service is started only when it is not already running, so repeated fetches do not
    // launch it again.
    if (!AppUtils.isMyServiceRunning(ContactsLoader.class, getActivity()))
      getActivity().startService(new Intent(getActivity(), ContactsLoader.class));
  }

  @Override public void onResume() {
    super.onResume();
    // The guard prevents double registration on repeated resumes. Unregistering happens only in
    // onDestroy, so events still arrive while the fragment is paused.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The dialog is dismissed so its window does not outlive the fragment.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  public void onEvent(EventMessage event) {
    // Event types other than ALL_CONTACTS_UPLOADED are ignored.
    if(event.eventType == Events.ALL_CONTACTS_UPLOADED){
        // A failed navigation, for example when the activity is gone or is not a StartActivity, is
        // printed and swallowed rather than crashing.
        try{
          if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
          }
          ((StartActivity) getActivity()).fadePresenter.navigateReplacingCurrentOffBackStack(ContactPermissionFragment.this, new HangTightFragment());
        }catch (Exception e){
          e.printStackTrace();
        }

    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      // The label matches REQUEST_CONTACT, and other request codes fall through with no action.
      case 1: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {

            // Only the first result is checked because a single permission was requested.
            fetchContacts();

        }
        return;
      }
    }
  }


}
