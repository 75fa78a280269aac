/*
 * Hosts the account settings screen. One row opens the add-email screen; the other asks for
 * confirmation and then asks AccountPresenter to deactivate the account. The presenter is given
 * this fragment as its AccountView, so it can report progress, failure and deactivation through
 * the callbacks here. On deactivation the fragment wipes local state in a fixed order
 * (preferences, the current user, local tables, notifications, background services). It then
 * restarts the app at StartActivity in a fresh task.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UserContactEmail;
import com.dortazo.android.database.contacts.UserContactNumber;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.presenters.account.AccountPresenter;
import com.dortazo.android.presenters.account.AccountPresenterImpl;
import com.dortazo.android.presenters.account.AccountView;
import com.dortazo.android.services.FadeTimerService;
import com.dortazo.android.services.ImageDownloader;
import com.dortazo.android.services.ImageUploaderService;
import com.dortazo.android.services.VideoDownloaderService;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.language.Delete;

public class MyAccountFragment extends Fragment implements AccountView {

    AccountPresenter accountPresenter;
    /**
     * Created lazily by the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, view);
        accountPresenter = new AccountPresenterImpl(this);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.account));
        return view;
    }

    @OnClick(R.id.layout_add_email)
    void addEmail() {
        ((FragmentHolderActivity) getActivity()).fadePresenter.navigateTo(new AddEmailFragment());
    }

    @OnClick(R.id.layout_deactivate_acnt)
    void deactivate_acnt() {
        showDeactivationDialog();
    }

    /**
     * Builds a centered dialog with a transparent background and no title bar. Cancel only
     * dismisses it. Deactivate dismisses it, logs an analytics event and starts deactivation.
     * Tapping outside also closes it.
     */
    void showDeactivationDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_deactive_layout);
        dialog.setCanceledOnTouchOutside(true);

        Button button = (Button) dialog.findViewById(R.id.btn_cancel);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btn_deac = (Button) dialog.findViewById(R.id.btn_deactivate);
        btn_deac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Logs the deactivation event before calling the presenter, so the event is
                // recorded even if deactivation later fails.
                FlurryPost.event(Constants.Deativate_Account);
                accountPresenter.deactiveAccount();
            }
        });

        dialog.show();

        // Width is set after show() to 260 dp converted to pixels, and height follows the content.
        // For example, at density 2.0 the width is 520 px.
        dialog.getWindow().setLayout(dpToPx(260, getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest pixel by adding 0.5
     * before truncation. For example, 101 dp at density 1.5 is 151.5; adding 0.5 gives 152.0,
     * which is cast to 152.
     */
    int dpToPx(int dps, Context ctx) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Wipes what the signed-in user left on the device before leaving. It clears all preferences
     * synchronously with commit, resets UserInfo's user, and deletes every row of the listed
     * DBFlow tables.
     */
    @Override
    public void onAccountDeactivation() {
        Prefs.clear().commit();
        UserInfo.resetUser();

        Delete.tables(
                UserContact.class,
                UserContactEmail.class,
                UserContactNumber.class,
                UsersSettings.class,
                Chats.class,
                Message.class,
                Groups.class,
                GroupsUsers.class,
                MultiFadesUsers.class,
                RecentUsers.class,
                FadesGroup.class
        );

        // Notifications and services are stopped after the data is gone and before the restart,
        // while getActivity() is still available, since both steps use it.
        clearAllNotification();
        stopServices();
        Intent mStartActivity = new Intent(getActivity(), StartActivity.class);
        if (mStartActivity != null) {
            mStartActivity.setAction(Intent.ACTION_MAIN);
            mStartActivity.addCategory(Intent.CATEGORY_HOME);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // setFlags replaces rather than adds, so only this last call counts. The new
            // StartActivity starts in a new task and the old task is cleared, leaving no screen to
            // go back to.
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mStartActivity);
            // Finishes the current activity as well once the restart intent is sent.
            getActivity().finish();
        }
    }

    @Override
    public void onFailure(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public void showProgress() {
        // Creates the dialog once. The isShowing check keeps repeated calls from showing it twice,
        // and a finishing activity never gets it shown.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        if (!getActivity().isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses when the dialog exists and is showing, also on a finishing activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Cancels only the notifications posted under ids 99, 1 and 2; notifications under any other
     * id stay.
     */
    public void clearAllNotification() {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(99);
        notificationManager.cancel(1);
        notificationManager.cancel(2);
    }

    /*stops the background services that are still running*/
    private void stopServices() {

        // Each of the five services is stopped only if it is reported running. The stop uses the
        // intent kept on Fade when there is one, and otherwise a new explicit intent for the
        // service class. stopService matches by component, so either form targets the same
        // service. The application context is used throughout.
        if (AppUtils.isServiceRunning(getActivity().getApplicationContext(), XmppService.class)) {
            if (Fade.xmppServiceIntent != null) {
                getActivity().getApplicationContext().stopService(Fade.xmppServiceIntent);
            } else {
                getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), XmppService.class));
            }
        }

        if (AppUtils.isServiceRunning(getActivity().getApplicationContext(), ImageUploaderService.class)) {
            if (Fade.uploadServiceIntent != null) {
                getActivity().getApplicationContext().stopService(Fade.uploadServiceIntent);
            } else {
                getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), ImageUploaderService.class));
            }

        }

        if (AppUtils.isServiceRunning(getActivity().getApplicationContext(), ImageDownloader.class)) {
            if (Fade.downloadServiceIntent != null) {
                getActivity().getApplicationContext().stopService(Fade.downloadServiceIntent);
            } else {
                getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), ImageDownloader.class));
            }

        }

        if (AppUtils.isServiceRunning(getActivity().getApplicationContext(), VideoDownloaderService.class)) {
            if (Fade.videoDownloadServiceIntent != null) {
                getActivity().getApplicationContext().stopService(Fade.videoDownloadServiceIntent);
            } else {
                getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), VideoDownloaderService.class));
            }

        }

        if (AppUtils.isServiceRunning(getActivity().getApplicationContext(), FadeTimerService.class)) {
            if (Fade.fadeTimerServiceIntent != null) {
                getActivity().getApplicationContext().stopService(Fade.fadeTimerServiceIntent);
            } else {
                getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), FadeTimerService.class));
            }

        }
    }
}
