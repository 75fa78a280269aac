/*
 * Profile setup screen shown during start-up. It prefills email, full name, username and avatar
 * from stored preferences, and lets the user import name, email and picture through Facebook
 * login. The user can also pick or clear a profile picture and submit name and username through
 * ProfilePresenter. The showBtn flag is the shared state that decides whether the toolbar done
 * action shows; text changes, submission and presenter errors set it, then invalidate the options
 * menu so onPrepareOptionsMenu reapplies it. Image picker and Facebook login results both arrive
 * in onActivityResult, split by request code, and a successful save stores the submitted values
 * and moves on to ContactPermissionFragment.
 */
package com.dortazo.android.views.fragments.start_fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.presenters.profle.ProfilePresenter;
import com.dortazo.android.presenters.profle.ProfilePresenterImpl;
import com.dortazo.android.presenters.profle.ProfileView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.StartActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment watches username edits itself to decide when the done action is offered.
 */
public class FillProfileFragment extends Fragment implements ProfileView, TextWatcher {
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_fullName)
    EditText et_fullName;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.img_profilePic)
    SimpleDraweeView img_profilePic;
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog;
    @Bind(R.id.btn_connectFb)
    RelativeLayout btnConnectFb;
    /**
     * Receives login results forwarded from onActivityResult; it is handed to LoginManager in
     * registerCallback.
     */
    CallbackManager callbackManager;
    /**
     * Whether the done menu item is enabled and visible, read in onPrepareOptionsMenu.
     */
    boolean showBtn = false;
    /**
     * Trimmed name and username captured when done is tapped; onSaveSuccess writes them to
     * preferences.
     */
    private String sentFullName;
    private String sentUsername;

    /**
     * Set in onCreateOptionsMenu and toggled in onPrepareOptionsMenu.
     */
    MenuItem btn_done;
    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult; it is
     * distinct from 101, the image picker result code.
     */
    private final int REQUEST_CAMERA_PERMISSION = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_profile, container, false);
        // Binding must happen before any field below is touched; the fields are null until now and
        // again after onDestroyView.
        ButterKnife.bind(this, view);
        // Without this, onCreateOptionsMenu is not called and the done item never exists.
        setHasOptionsMenu(true);

        et_email.setText(Prefs.getString("email", "").trim());
        et_fullName.setText(Prefs.getString("full_name", "").trim());
        et_username.setText(Prefs.getString("username", "").trim());
        // A stored username offers done at once. The text watcher is added only further down, so
        // the setText above does not reach onTextChanged and the flag is set here instead, on any
        // non-zero length.
        if (et_username.getText().toString().length() > 0) {
            showBtn = true;
            getActivity().invalidateOptionsMenu();
        }
        img_profilePic.setImageURI(Uri.parse(Prefs.getString("avatar", "")));


        // The callback manager must exist before registerCallback passes it to LoginManager, and
        // the presenter before any click or callback uses it.
        callbackManager = CallbackManager.Factory.create();
        registerCallback();
        profilePresenter = new ProfilePresenterImpl(this, getActivity());

        ((StartActivity) getActivity()).fadePresenter.showToolbar();
        ((StartActivity) getActivity()).fadePresenter.hideBackNavigation();
        ((StartActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.create_your_profile));

        et_username.addTextChangedListener(this);
        // Clearing focus and hiding the keyboard keeps the soft keyboard closed when the screen
        // first opens.
        et_fullName.clearFocus();
        et_email.clearFocus();
        et_username.clearFocus();
        AppUtils.hideKeyboard(getActivity(), et_username);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before onCreateView has run or after the view is destroyed, when the
        // bound fields cannot be used.
        if (isVisibleToUser && getView() != null) {
            AppUtils.hideKeyboard(getActivity(), et_username);
        }
    }


    //This method gives all user fullName, email, public_profile url
    public void registerCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Skips the profile request when the hosting activity is already closing.
                if (!getActivity().isFinishing()) {

                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    // Name and email are each written to the field and to
                                    // preferences, so they are prefilled next time; a missing
                                    // email only shows a toast.
                                    if (object != null) {
                                        try {
                                            if (object.has("name")) {
                                                String name = object.getString("name");
                                                et_fullName.setText(name);
                                                Prefs.putString("full_name", name);
                                            }

                                            if (object.has("email")) {
                                                String email = object.getString("email");
                                                et_email.setText(email);
                                                Prefs.putString("email", email);
                                            } else {
                                                Toast.makeText(getActivity(), "We couldn't find your email !", Toast.LENGTH_SHORT).show();
                                            }

                                            // getJSONObject throws when picture or data is absent,
                                            // which jumps to the catch below and leaves the
                                            // connect button visible.
                                            if (object.getJSONObject("picture").getJSONObject("data").getString("url") != null) {
                                                img_profilePic.setImageURI(Uri.parse(object.getJSONObject("picture").getJSONObject("data").getString("url")));
                                                profilePresenter.SaveProfilePictureRemoteUrl(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                            }

                                            // Reached only when every step above succeeds;
                                            // INVISIBLE keeps the button's space in the layout.
                                            btnConnectFb.setVisibility(View.INVISIBLE);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // Only the listed fields come back from the me request; the picture URL
                    // arrives nested as picture.data.url.
                    parameters.putString("fields", "id, name, first_name, last_name, email, picture");
                    request.setParameters(parameters);
                    // Runs asynchronously; the callback above fills the fields once the response
                    // arrives.
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
                Log.d("On Cancel called", "On Cancel Called.");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("On Error Occur", "On Error Occur");
            }
        });
    }

    @OnClick(R.id.btn_connectFb)
    void connectFb() {
        // Ends any current session so the login below starts fresh and asks for the email,
        // public_profile and user_birthday permissions. The result reaches registerCallback
        // through onActivityResult.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(FillProfileFragment.this, Arrays.asList("email", "public_profile", "user_birthday"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the image picker, started from updateProfilePicture or after the camera
        // permission is granted. Any other code goes to the callback manager, which delivers login
        // results to registerCallback.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the cropped image's file name in the filename extra, and
                    // the presenter saves it.
                    profilePresenter.SaveProfilePicture(data.getStringExtra("filename"));
                }
                break;
            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSaveSuccess() {
        // Name and username are stored only after the save succeeds. The email pref is written
        // only by the Facebook path. The values are those sent, kept from when done was tapped.
        Prefs.putString("full_name", sentFullName);
        Prefs.putString("username", sentUsername);
        ((StartActivity) getActivity()).fadePresenter.navigateTo(new ContactPermissionFragment());
    }

    @Override
    public void onError(String error) {
        // A failed save offers done again, since submitting hid it.
        showBtn = true;
        getActivity().invalidateOptionsMenu();
        AppUtils.showToast(getActivity(), error);
    }

    @Override
    public void onProfilePictureSaveSuccess() {
        // img_profilePic is null once the view is unbound, so a late callback acts only while the
        // view exists and an avatar is stored.
        if (img_profilePic != null && Prefs.contains("avatar")) {
            img_profilePic.setImageURI(Uri.parse(Prefs.getString("avatar", "")));
            img_profilePic.requestFocus();
            AppUtils.showToast(getActivity(), "Profile picture updated successfully");
        }
    }

    @Override
    public void onProfilePictureRemoveSuccess() {
        AppUtils.showToast(getActivity(), "Profile picture removed successfully");
        Prefs.remove("avatar");
        if (img_profilePic != null) {
            img_profilePic.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // Nothing is shown on a finishing activity, and a second call while the dialog is showing
        // does nothing.
        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    ProfilePresenter profilePresenter;

    @OnClick(R.id.imgBtn_addProfilePicture)
    void updateProfilePicture() {
        // The dialog has no title, sits centered and has a transparent window background, so only
        // the inflated layout is visible.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.image_select_layout);
        dialog.setCanceledOnTouchOutside(true);

        Button layoutGallery = (Button) dialog.findViewById(R.id.layout_gallery);
        Button layoutCamera = (Button) dialog.findViewById(R.id.layout_camera);
        Button layoutClear = (Button) dialog.findViewById(R.id.layout_clear);
        View dividerClear = dialog.findViewById(R.id.divider_clear);

        // The clear option and its divider appear only when an avatar is stored.
        if (TextUtils.isEmpty(Prefs.getString("avatar", ""))) {
            layoutClear.setVisibility(View.GONE);
            dividerClear.setVisibility(View.GONE);
        } else {
            layoutClear.setVisibility(View.VISIBLE);
            dividerClear.setVisibility(View.VISIBLE);
        }

        layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // From API 23 the camera permission is checked at run time; on older versions the
                // camera picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ViewUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                        startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA).putExtra(Utils.IS_CROP_ENABLE, true), 101);
                    } else {
                        // When the system advises a rationale, an OK/Cancel message comes first
                        // and the request is made only on OK; otherwise the request is made at
                        // once. Either way the answer arrives in onRequestPermissionsResult.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            ViewUtils.showMessageOKCancel(getActivity(), "Allow FADE to access your Camera",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(
                                                    new String[]{Manifest.permission.CAMERA},
                                                    REQUEST_CAMERA_PERMISSION);
                                        }
                                    });
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CAMERA_PERMISSION);
                        }
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA).putExtra(Utils.IS_CROP_ENABLE, true), 101);
                }

            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The gallery path has no permission check here; like the camera path it asks for
                // cropping and returns under code 101.
                startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_GALLERY).putExtra(Utils.IS_CROP_ENABLE, true), 101);
            }
        });

        layoutClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The outcome comes back through onProfilePictureRemoveSuccess.
                profilePresenter.RemoveProfilePicture();
            }
        });
        dialog.show();
        // The width is set after show; 260 dp becomes 520 px at density 2.0.
        dialog.getWindow().setLayout(dpToPx(260, getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int dpToPx(int dps, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 260 dp at density 1.5 gives
        // 390.5, cast to 390.
        return (int) (dps * scale + 0.5f);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is kept so onPrepareOptionsMenu can toggle it on each invalidation.
        getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
        btn_done = menu.findItem(R.id.action_done);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Enabled and visible both follow showBtn; when it is false the item is disabled and
        // hidden.
        if (!showBtn) {
            btn_done.setEnabled(showBtn);
            btn_done.setVisible(false);
        } else if (showBtn) {
            btn_done.setEnabled(showBtn);
            btn_done.setVisible(true);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRes = true;
        switch (item.getItemId()) {
            case R.id.action_done:
                // The values are captured before validation, so they reflect the latest tap even
                // when validation then stops the submit.
                sentFullName = et_fullName.getText().toString().trim();
                sentUsername = et_username.getText().toString().trim();
                // An empty email is accepted and still sent. A non-empty one must pass
                // isEmailValid, or the field shows an error and nothing is sent. For example, a
                // blank email with username sam submits, while email x shows Invalid Email.
                if (!TextUtils.isEmpty(et_email.getText().toString().trim())) {
                    if (AppUtils.isEmailValid(et_email.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(et_username.getText().toString().trim())) {
                            profilePresenter.updateNameandUsername(et_username.getText().toString().trim(), et_fullName.getText().toString().trim(), et_email.getText().toString().trim());
                            // Hiding done right after sending blocks a repeat submit until onError
                            // offers it again.
                            showBtn = false;
                            getActivity().invalidateOptionsMenu();
                        } else {
                            Toast.makeText(getActivity(), "Please fill the username first.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        et_email.setError("Invalid Email.");
                    }

                } else {
                    if (!TextUtils.isEmpty(et_username.getText().toString().trim())) {
                        profilePresenter.updateNameandUsername(et_username.getText().toString().trim(), et_fullName.getText().toString().trim(), et_email.getText().toString().trim());
                        showBtn = false;
                        getActivity().invalidateOptionsMenu();
                    } else {
                        Toast.makeText(getActivity(), "Please fill the username first.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Any other item falls back to the default handling and its result.
                bRes = super.onOptionsItemSelected(item);
                break;
        }
        return bRes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw, untrimmed text: ab hides done, abc shows it, and three spaces also show
        // it.
        if (s.length() >= 3) {
            showBtn = true;
        } else {
            showBtn = false;
        }
        // Invalidation makes onPrepareOptionsMenu apply the new flag.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the picture callbacks check
        // img_profilePic for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // When the configuration reports the keyboard hidden, the soft input is closed through the
        // decor view's window token; other values are ignored.
        switch (config.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_YES:
                // Hidden
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                break;

            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // The result array can be empty if the request was interrupted; only an explicit
                // grant opens the camera picker under code 101.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA).putExtra(Utils.IS_CROP_ENABLE, true), 101);
                }
            }
            break;
            default:
                break;
        }
    }
}
