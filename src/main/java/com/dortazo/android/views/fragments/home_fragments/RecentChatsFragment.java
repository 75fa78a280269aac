package com.dortazo.android.views.fragments.home_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.adapters.RecentChatsAdapter;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.group_chat.GroupChatPresenterImpl;
import com.dortazo.android.presenters.group_chat.GroupChatView;
import com.dortazo.android.presenters.recent_chats.RecentChatsPresenterImpl;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab listing the plain and group chats, newest first, with their unread counts. The list is
 * reloaded on every resume and, while resumed (also when hidden behind another tab), on the bus
 * events that change chats. It is the group presenter's view for leaving or erasing a group.
 */
public class RecentChatsFragment extends Fragment implements GroupChatView {

    List<Chats> chatsList = new ArrayList<>();
    RecentChatsAdapter adapter;
    RecentChatsPresenterImpl presenter;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_chats, container, false);
        CustomRecyclerView rvChats = (CustomRecyclerView) view.findViewById(R.id.list_recent_chats);
        presenter = new RecentChatsPresenterImpl(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        adapter = new RecentChatsAdapter(getActivity(), chatsList, presenter, new GroupChatPresenterImpl(this, getActivity()));
        rvChats.setEmptyView(view.findViewById(R.id.tv_emptyView));
        rvChats.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        rvChats.setAdapter(adapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChats();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.releaseMediaObject();
    }

    void loadChats() {
        chatsList.clear();
        chatsList.addAll(ChatsHandler.getChatList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Types 1 to 6 concern plain and group chats; 7 and 8 concern the fade lists.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event.getEventType() <= 6) {
            loadChats();
        }
    }

    /**
     * An erased unread message lowers its chat's count.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType() == 1) {
            loadChats();
        }
    }

    /**
     * Group notices (10 to 16, 18) change a group chat's name, icon, count or state.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.eventType >= Events.GRP_ICON_CHANGED && event.eventType <= Events.GRP_JPOINED && event.eventType != Events.SCREENSHOT_TAKEN) {
            loadChats();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_recent_chats, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new_chat:
                startActivity(new Intent(getActivity(), FragmentHolderActivity.class).putExtra("purpose", 4).putExtra("show_new_grpIcon", true));
                return true;
            case R.id.action_search:
                startActivity(new Intent(getActivity(), FragmentHolderActivity.class).putExtra("purpose", 8));
                return true;
            case R.id.action_delete_all:
                presenter.deleteAllChats(new ArrayList<>(chatsList));
                return true;
            case R.id.action_erase_all:
                presenter.eraseAllChats(new ArrayList<>(chatsList));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(getActivity(), FragmentHolderActivity.class).putExtra("purpose", 2));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    /**
     * The group presenter may report a failed erase from its worker thread; Dialog.dismiss posts
     * itself to the main thread.
     */
    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showError(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(getActivity(), msg);
            }
        });
    }

    @Override
    public void onGroupErased() {
        loadChats();
    }

    @Override
    public void onGroupLeft() {
        loadChats();
    }

    @Override
    public void userKicked(String kickedUsername) {
    }

    @Override
    public void grpNameChanged(String subject) {
    }

    @Override
    public void profilePicUpdated(String imgUrl) {
    }

    @Override
    public void profilePicRemoved() {
    }

    @Override
    public void groupOccupants(List<GroupsUsers> groupUserList) {
    }

    @Override
    public void addToSelectedgrpList(UserContact userContact) {
    }

    @Override
    public void removeFromSelectedgrpList(UserContact userContact) {
    }

    @Override
    public void onGrpCreated() {
    }
}
