/*
 * Shows the contacts the user has hidden as a list and lets the user unhide one through a
 * confirmation dialog. onCreateView binds the views and builds the presenter, an empty backing
 * list and an adapter over that list. onResume sets the host's title and refills the list from
 * UserContact.getHiddenFrnds(). When showUnhideDialog is called, unhideAskDialog asks for
 * confirmation; on OK it clears the contact's hidden flag, saves the contact and reloads the list.
 * Most FadesContactView callbacks have empty bodies and do nothing here.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.adapters.HiddenContactAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.ArrayList;
import java.util.List;

public class HiddenFriendsFragment extends Fragment implements FadesContactView
{



    @Bind(R.id.list_fade_contact)
    CustomRecyclerView listHiddenFadeContact;
    @Bind(R.id.tv_emptyView_users)
    CustomTextView tvEmptyViewUsers;


    /**
     * Null until onCreateView runs. loadhiddenContacts refills it in place, and the adapter was
     * built with this same list reference.
     */
    List<UserContact> hiddenFrnds;
    HiddenContactAdapter adapter;

    FadesContactPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_hidden_friends, container, false);
        ButterKnife.bind(this, view);

        // Each view creation builds a fresh presenter, list and adapter, so nothing from an
        // earlier view is reused.
        presenter = new FadesContactPresenterImpl(this);
        hiddenFrnds = new ArrayList<>();
        adapter = new HiddenContactAdapter(getActivity(), hiddenFrnds,presenter);
        listHiddenFadeContact.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listHiddenFadeContact.setAdapter(adapter);
        listHiddenFadeContact.setEmptyView(tvEmptyViewUsers);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the bound views through the binder's unbind, which sets both view fields to
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.hidden_friends));
        // Reloading on every resume picks up changes made while the screen was in the background.
        loadhiddenContacts();
    }

    /**
     * Replaces the list contents with the current hidden contacts and then notifies the adapter.
     * Both null checks make it a no-op before onCreateView has created them.
     */
    private void loadhiddenContacts()
    {
        if (hiddenFrnds != null)
        {
            hiddenFrnds.clear();
            hiddenFrnds.addAll(UserContact.getHiddenFrnds());
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }




    /**
     * This callback and the other empty-bodied FadesContactView callbacks below have no effect on
     * this screen; only showUnhideDialog does work.
     */
    @Override
    public void onFriendRequestSentSuccess(Users users, int position)
    {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact)
    {

    }

    @Override
    public void onError(String error)
    {

    }

    @Override
    public void showProgress()
    {

    }

    @Override
    public void hideProgress()
    {

    }

    @Override
    public void onFriendRequestUpdatedSuccess(String statusValue, UserContact userContact, int position)
    {

    }


    @Override
    public void onFriendRequestUpdatedFailure(String error)
    {

    }

    @Override
    public void showCheckedContacts(List<ContactData> checkedData)
    {

    }

    @Override
    public void refreshContacts(int pos)
    {

    }

    /**
     * Opens the confirmation dialog for the given contact, using the host activity as the dialog's
     * context.
     */
    @Override
    public void showUnhideDialog(UserContact userContact)
    {
        UserContact contact = userContact;
        unhideAskDialog(getActivity(), contact);

    }

    @Override
    public void updateFollowStatus(Boolean flag, int position) {

    }

    @Override
    public void updateFollowResponse(FollowsResponse response) {

    }

    @Override
    public void updateFollowerList(List<User> userList) {

    }

    @Override
    public void updateFollowingList(List<User> userList) {

    }


    @Override
    public void userBlocked(boolean b) {

    }


    @Override
    public void updateBlockedList(List<User> get) {

    }

    @Override
    public void userUnBlock(boolean b, int adapterPosition) {

    }

    @Override
    public void reportUser_(User user) {

    }

    /**
     * Reuses the erase-info dialog layout for the unhide question, hiding its checkbox row and
     * relabeling OK. The context must be an Activity, since the finishing checks cast it. Tapping
     * outside the dialog does not close it.
     */
    public void unhideAskDialog(final Context context, final UserContact userContact)
    {

        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_erase_info);
        longPressDialog.setCanceledOnTouchOutside(false);

        LinearLayout layout_checkbox = (LinearLayout) longPressDialog.findViewById(R.id.layout_checkbox);
        layout_checkbox.setVisibility(View.GONE);

        CustomTextView tvTitle = (CustomTextView) longPressDialog.findViewById(R.id.tv_title);

        // The title falls back from contactName to displayName to username. For example, a contact
        // whose contactName is empty and whose displayName is set shows its displayName.
        if (!TextUtils.isEmpty(userContact.contactName))
        {
            tvTitle.setText(userContact.contactName);
        }
        else if (!TextUtils.isEmpty(userContact.displayName))
        {
            tvTitle.setText(userContact.displayName);
        }
        else
        {
            tvTitle.setText(userContact.username);
        }
        CustomTextView tvInfo = (CustomTextView) longPressDialog.findViewById(R.id.tv_erase_info);
        tvInfo.setText(context.getString(R.string.are_you_sure_to_unhide));
        CheckBox checkBox = (CheckBox) longPressDialog.findViewById(R.id.chk_dont_show);
        checkBox.setVisibility(View.GONE);

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);

        btnOk.setText(context.getString(R.string.unhide));
        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotoregular.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is not finishing, which avoids window
                // operations on an activity that is going away.
                if (context != null && !((Activity) context).isFinishing())
                {
                    longPressDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Clears the hidden flag and persists it before reloading, so the saved flag is in
                // place before the list is rebuilt.
                userContact.ishidden = false;
                userContact.save();
                loadhiddenContacts();
                if (context != null && !((Activity) context).isFinishing())
                {
                    longPressDialog.dismiss();
                }

            }
        });

        // Shows the dialog only when the activity is alive; otherwise the dialog is built but
        // never displayed.
        if (context != null && !((Activity) context).isFinishing())
        {
            longPressDialog.show();
        }
    }
}
