/*
 * Shows the user's fade contacts in a searchable list that can be refreshed by pulling down.
 * onCreateView binds the views and creates the presenter. It also creates one ArrayList that it
 * hands to FadeContactsAdapter, and LoadFadeContact clears and refills that same list from
 * UserContact and then reapplies the search filter. A refresh starts the ContactsLoader service
 * and a 20-second spinner timeout. Sticky EventBus events, received between onResume and onPause,
 * stop the spinner and reload the list. isKeyboardOpen is set by the search widgets and drives
 * hiding or showing HomeActivity's bottom bar.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeContactsAdapter;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.apis.apiObjects.follow_unfollow.FollowsResponse;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.custom_widgets.BackButtonAwareEditText;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.ContactData;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenterImpl;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactView;
import com.dortazo.android.services.ContactsLoader;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FadeContactsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,FadesContactView,TextWatcher {
    ProgressDialog progressDialog;
    @Bind(R.id.tv_emptyView_users)
    CustomTextView tvEmptyViewUsers;
    @Bind(R.id.et_Search)
    BackButtonAwareEditText etSearch;
    FadesContactPresenter presenter;
    /**
     * This is the adapter's own list instance, so it must be mutated in place; assigning a new
     * list would leave the adapter showing stale rows.
     */
    List<UserContact> userContactList;
    @Bind(R.id.list_fade_contact)
    CustomRecyclerView lv_fade_contact;
    @Bind(R.id.swipe_layout_fade_contacts)
    SwipeRefreshLayout swipe_layout_fade_contacts;
   @Bind(R.id.empty_view)
    LinearLayout empty_view;

    @Bind(R.id.img_search)
    ImageView imgSearch;
    /**
     * This is a fallback that stops the refresh spinner after 20 seconds; a contacts event that
     * arrives sooner cancels it.
     */
    CountDownTimer timer;
    Intent intent;
    @Bind(R.id.searchBox)
    RelativeLayout searchBox;
    /**
     * Starts true and is only ever set to false, once a load finds at least one contact; it
     * decides which of the two menu items onPrepareOptionsMenu shows.
     */
    boolean showMenuItem = true;
    FadeContactsAdapter fadeContactsAdapter;
    MenuItem menuItem, refresh_contact_menu_item;
    CustomLinearLayoutManager mLayoutManager;
    View view;
    /**
     * Set only when a refresh actually started the service, so that the next reload toasts once
     * and then clears it.
     */
    boolean isRefreshCalled = false;
    @Bind(R.id.add_from_contact)
    LinearLayout addFromContact;

    @Bind(R.id.layout_add_user)
    LinearLayout layoutAddUser;
    /**
     * While true, the search box is taken to be in use and HomeActivity's bottom bar stays hidden.
     */
    private boolean isKeyboardOpen=false;

    /**
     * Both event types remove their sticky copy first, so the event is not replayed by
     * registerSticky on the next onResume. LoadFadeContact dereferences getActivity() and
     * etSearch, and a NullPointerException from it is printed and swallowed instead of crashing.
     */
    public void onEventMainThread(EventMessage eventMessage){
        if(eventMessage.eventType== Events.FADE_CONTACTS_REFRESH){
            EventBus.getDefault().removeStickyEvent(eventMessage);
            if(swipe_layout_fade_contacts.isRefreshing()) {
                swipe_layout_fade_contacts.setRefreshing(false);
            }
            if(timer!=null) {
                timer.cancel();
            }
            try{
            LoadFadeContact();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }else if(eventMessage.eventType== Events.FADE_CONTACTS_LOADED){
            EventBus.getDefault().removeStickyEvent(eventMessage);
            if(swipe_layout_fade_contacts.isRefreshing()) {
                swipe_layout_fade_contacts.setRefreshing(false);
            }
            if(timer!=null) {
                timer.cancel();
            }
            try{
            LoadFadeContact();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Only a finished load checks this preference. A missing key counts as "yes", so the
            // first-time popup shows until the preference holds another value.
            String temp = Prefs.getString("init_contact", "yes");
            if ("yes".equalsIgnoreCase(temp)) {
                presenter.showFirstTimeContactpopup(getActivity());
            }
        }
    }
    /**
     * Requires onCreateView to have run, because userContactList, fadeContactsAdapter and etSearch
     * are created or bound there.
     */
    void LoadFadeContact(){
        userContactList.clear();
        userContactList.addAll(new UserContact().getSearchableFadeContactList());


        // Collections.sort is stable, so pending received requests move to the top while every
        // other contact keeps its loaded order.
        try{ Collections.sort(userContactList, new MyComparator());}
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        // Once contacts exist, the options menu swaps add-from-contact for refresh;
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again.
        if(userContactList.size()>0){
            showMenuItem=false;
            getActivity().invalidateOptionsMenu();
        }
        // The search in the box picks the rows shown from the refilled list.
        fadeContactsAdapter.getFilter().filter(etSearch.getText().toString());
        // The success toast appears only for a reload that follows a service start made by this
        // fragment, not for reloads from onResume or the search.
        if(isRefreshCalled){
            Toast.makeText(getActivity(), "Contacts updated successfully", Toast.LENGTH_SHORT).show();
            isRefreshCalled = false;
        }
    }
    @OnClick(R.id.layout_add_user)
    void addUser(){
        ((HomeActivity)getActivity()).showFindFriendsTab();
    }
    /**
     * Orders contacts whose requestStatus equals the FRIEND_REQUEST_RECEIVED ordinal ahead of all
     * others, and treats a null contact as not received. Example: contacts [A sent, B received, C
     * accepted] sort to [B, A, C], because A and C compare equal and keep their order.
     */
    class MyComparator implements Comparator<UserContact> {

        @Override
        public int compare(UserContact contact1, UserContact contact2) {



            boolean received1 = contact1 != null && Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal() == contact1.requestStatus;
            boolean received2 = contact2 != null && Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal() == contact2.requestStatus;
            return received1 == received2 ? 0 : (received1 ? -1 : 1);
        }
    }

    @Override
    public void onRefresh() {
        StartContactLoading();
    }
    /**
     * The spinner is turned on even when the service is already running, in which case only "In
     * progress..." is toasted and isRefreshCalled is left unchanged.
     */
    void StartContactLoading(){
        if (swipe_layout_fade_contacts != null &&!swipe_layout_fade_contacts.isRefreshing()) {
            swipe_layout_fade_contacts.setRefreshing(true);
        }

        if(!AppUtils.isMyServiceRunning(ContactsLoader.class, getActivity()))
        {
            getActivity().startService(new Intent(getActivity(), ContactsLoader.class));
            isRefreshCalled=true;
        }
        else{
            Toast.makeText(getActivity().getApplicationContext(),"In progress...",Toast.LENGTH_SHORT).show();
        }
        // A new timer is started on every call: 20000 ms in total with 1000 ms ticks that do
        // nothing. When it finishes it only stops a spinner that is still showing.
        timer = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (swipe_layout_fade_contacts != null &&swipe_layout_fade_contacts.isRefreshing()) {
                    swipe_layout_fade_contacts.setRefreshing(false);
                }
            }
        };
        timer.start();

    }
    /**
     * When the fragment is shown again, notifications 1 and 2 are cancelled (2 only if the view
     * exists), and the first-time contact popup is reconsidered with the same default "yes".
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(getView() != null) {
                clearnotification(2);
            }
            clearnotification(1);
            if("yes".equalsIgnoreCase(Prefs.getString("init_contact", "yes"))) {
                presenter.showFirstTimeContactpopup(getActivity());
            }
        }
    }
    /**
     * The order matters here: ButterKnife.bind fills the view fields before any of them is
     * configured, and the presenter exists before the adapter that receives it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_fade_contacts, container, false);

        ButterKnife.bind(this, view);
        presenter = new FadesContactPresenterImpl(this);
        userContactList = new ArrayList<>();
        mLayoutManager = new CustomLinearLayoutManager(getActivity());
        lv_fade_contact.setLayoutManager(mLayoutManager);
        // The normal empty view is used at first; onTextChanged swaps it for the no-results text
        // while a query is typed.
        lv_fade_contact.setEmptyView(empty_view);
        fadeContactsAdapter = new FadeContactsAdapter(getActivity(), userContactList, presenter);
        lv_fade_contact.setAdapter(fadeContactsAdapter);
        swipe_layout_fade_contacts.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        swipe_layout_fade_contacts.setOnRefreshListener(this);
        setHasOptionsMenu(false);
        etSearch.addTextChangedListener(this);
        // The back key that closes the keyboard does not go through the click paths, so this
        // listener resets the flag and brings the bottom bar back.
        etSearch.setBackPressedListener(new BackButtonAwareEditText.BackPressedListener() {
            @Override
            public void onImeBack(BackButtonAwareEditText ctrl) {

                isKeyboardOpen =false;
                toggleBottomBar(isKeyboardOpen);

            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isKeyboardOpen = true;
                toggleBottomBar(isKeyboardOpen);
            }
        });

        // The icon and the box behave alike: they open the keyboard and focus the field only when
        // it is not already open, so repeated taps do nothing.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isKeyboardOpen) {
                    isKeyboardOpen = true;
                    toggleBottomBar(isKeyboardOpen);
                    AppUtils.showKeyboard(v.getContext(), v);
                    etSearch.requestFocus();
                }
            }
        });

        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isKeyboardOpen) {
                    isKeyboardOpen = true;
                    toggleBottomBar(isKeyboardOpen);
                    AppUtils.showKeyboard(v.getContext(), v);
                    etSearch.requestFocus();
                }
            }
        });

        return view;
    }

    /**
     * The list is reloaded each time the fragment resumes. registerSticky also delivers a contacts
     * event that was posted while the fragment was paused, and the isRegistered guard prevents
     * registering twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        etSearch.clearFocus();
        LoadFadeContact();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }


    }
    public void toggleBottomBar(boolean isKeyboardOpen){
        if(isKeyboardOpen){
            if(getActivity()!=null){
                ((HomeActivity)getActivity()).hideBottomBar();
            }

        }else{
            if(getActivity()!=null){
                ((HomeActivity)getActivity()).showBottomBar();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_fade_fragment, menu);
        menuItem = menu.findItem(R.id.action__add_from_contact);
        refresh_contact_menu_item = menu.findItem(R.id.action_refresh);
    }
    /**
     * menuItem and refresh_contact_menu_item come from onCreateOptionsMenu, which must have run
     * before this method dereferences them.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(showMenuItem) {
            menuItem.setVisible(true);
            refresh_contact_menu_item.setVisible(false);
        }
        else {
            menuItem.setVisible(false);
            refresh_contact_menu_item.setVisible(true);
        }
    }
    /**
     * The "purpose" extra tells FragmentHolderActivity which screen to show. Handled ids return
     * true, and any other id is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                intent = new Intent(getActivity(),FragmentHolderActivity.class);
                intent.putExtra("purpose", 2);
                startActivity(intent);
                break;


            case R.id.action_search:
                intent = new Intent(getActivity(),FragmentHolderActivity.class);
                intent.putExtra("purpose", 4);
                startActivity(intent);
                break;
            case R.id.action_tell_frnd:
                inviteUser();
                break;

            case R.id.action__add_from_contact:
                addfromContact();
                break;

            case R.id.action_refresh:
                StartContactLoading();
                break;

            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;

    }

    @OnClick(R.id.layout_invite_frnd)
    void inviteUser() {
        Intent intent=new Intent(getActivity(),FragmentHolderActivity.class);
        intent.putExtra("purpose", 10);
        startActivity(intent);
    }

    @OnClick(R.id.add_from_contact)
    void addfromContact() {
        getActivity().startActivity(new Intent(getActivity(), StartActivity.class).putExtra("purpose", "99"));
    }



    /**
     * Needs an attached activity to get the NotificationManager; cancelling an id that has no
     * posted notification has no effect.
     */
    public void clearnotification(int notificatoinId) {
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificatoinId);
    }

    @Override
    public void showCheckedContacts(List<ContactData> listContacts) {

    }

    /**
     * pos is a row of the searched list, not of userContactList, so the list is reloaded.
     */
    @Override
    public void refreshContacts(int pos) {
        LoadFadeContact();
    }

    @Override
    public void updateFollowStatus(Boolean status, int pos) {

    }

    @Override
    public void updateFollowResponse(FollowsResponse followsResponse) {

    }

    @Override
    public void updateFollowerList(List<User> usersList) {

    }

    @Override
    public void updateFollowingList(List<User> usersList) {

    }

    @Override
    public void userBlocked(boolean status) {

    }

    @Override
    public void updateBlockedList(List<User> blockUserList) {

    }

    @Override
    public void userUnBlock(boolean success, int pos) {

    }

    @Override
    public void reportUser_(User user) {

    }
    /**
     * The dialog is created once and reused. It is shown only if the activity is not finishing and
     * the dialog is not already showing, so repeated calls do not stack dialogs.
     */
    @Override
    public void showProgress() {
        if(progressDialog==null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if(!(getActivity().isFinishing()) && !progressDialog.isShowing())
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if(progressDialog!=null && progressDialog.isShowing())
        progressDialog.dismiss();
    }

    @Override
    public void onFriendRequestSentSuccess(Users users,int adapterPosition) {

    }

    @Override
    public void onFriendRequestCancelSuccess(UserContact userContact) {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Rows in RecentUsers whose phoneNumber equals the contact's contactId are deleted, then the
     * contact itself, and then row pos is removed from the list. The posted FADE_CONTACTS_REFRESH
     * reaches this fragment while it is registered and reloads the full list.
     */
    @Override
    public void onFriendRequestUpdatedSuccess(String action, UserContact userContact,int pos) {
        new Delete().from(RecentUsers.class).where(Condition.column("phoneNumber").is(userContact.contactId))
                .queryClose();
        userContact.delete();
        userContactList.remove(pos);
        if(fadeContactsAdapter!=null) {
            fadeContactsAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new EventMessage(Events.FADE_CONTACTS_REFRESH));
    }

    @Override
    public void onFriendRequestUpdatedFailure(String errorMessage) {

    }

    /**
     * After unbind the view fields are null, so event handlers that touch them must not run once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A query that is blank after trimming, such as "  ", restores the normal empty view; any
     * other query shows the no-results text. The filter still receives the untrimmed text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.toString().trim().length()!=0) {
            lv_fade_contact.setEmptyView(tvEmptyViewUsers);
        } else {
            lv_fade_contact.setEmptyView(empty_view);
        }

        if (fadeContactsAdapter != null) {
            fadeContactsAdapter. getFilter().filter(s.toString());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * When the fragment's menu is hidden while typing, the keyboard is closed and the bottom bar
     * restored before the superclass records the new visibility.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        if (!visible && isKeyboardOpen) {
            hideKeyboard();
        }
        super.setMenuVisibility(visible);
    }

    // hide the keyboard
    private void hideKeyboard() {
        // The keyboard is hidden using the root view kept from onCreateView, so this must not run
        // before the view exists.
        isKeyboardOpen = false;
        toggleBottomBar(isKeyboardOpen);
        AppUtils.hideKeyboard(getActivity(),view);

    }

    @Override
    public void showUnhideDialog(UserContact userContact) {

    }

}
