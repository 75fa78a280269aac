/*
 * Searches recent chats as the user types. A chat matches when its name contains the text, or when
 * a message found for the text passed between that chat's number and the user's own number.
 * listChats keeps the full list loaded once, and searchList is a separate list shown by the
 * adapter that is cleared and refilled on each change. Empty text restores every chat, and a
 * search with no results swaps the list for the empty view.
 */
package com.dortazo.android.views.fragments.home_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.adapters.SearchRecentChatsAdapter;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.clearEdittext.ClearableEditText;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchRecentChatsFragment extends Fragment implements TextWatcher {

    @Bind(R.id.et_search_recent_chats)
    ClearableEditText etSearch;
    @Bind(R.id.tv_emptyView)
    CustomTextView emptyView;
    @Bind(R.id.list_recent_chats_search)
    CustomRecyclerView lvResults;
    /**
     * The list given to the adapter, always changed in place so the adapter keeps seeing the same
     * object.
     */
    List<Chats> searchList;
    /**
     * The full chat list, which every search reads and none changes.
     */
    List<Chats> listChats;
    SearchRecentChatsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recent_chats, container, false);
        ButterKnife.bind(this, view);
        // Two separate copies, so clearing searchList never empties listChats.
        listChats = new ArrayList<>(ChatsHandler.getChatList());
        searchList = new ArrayList<>(ChatsHandler.getChatList());
        lvResults.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mAdapter = new SearchRecentChatsAdapter(getActivity(), searchList);
        lvResults.setAdapter(mAdapter);
        etSearch.addTextChangedListener(this);
        return view;
    }

    @OnClick(R.id.btn_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the field becomes empty, for example after it is cleared, the full list comes back
        // and the empty view is hidden.
        if (count == 0 && s.length() == 0) {
            emptyView.setVisibility(View.GONE);
            lvResults.setVisibility(View.VISIBLE);
            resetSearchList();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The adapter is notified right after clearing, so stale rows are not shown while
            // matching runs.
            searchList.clear();
            mAdapter.notifyDataSetChanged();
            List<Message> messageList = MessageHandler.getMessageMatchingSequence(s.toString());
            // Inside this loop the name test runs only when at least one message was found, which
            // is why the else branch repeats the name match on its own.
            if (messageList.size() > 0) {
                // Every chat is checked against every found message. For example, with the text
                // "ann", a chat named "Anna" matches by name, and a chat named "Bob" matches if a
                // found message passed between Bob's number and the user's number in either
                // direction.
                for (int i = 0; i < listChats.size(); i++) {
                    for (int j = 0; j < messageList.size(); j++) {
                        if (listChats.get(i).getFullName() != null) {
                            if (listChats.get(i).getFullName().toLowerCase().contains(s.toString().toLowerCase())
                                    || (messageList.get(j).getSender().equalsIgnoreCase(listChats.get(i).getPhoneNumber()) && messageList.get(j).getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()))
                                    || (messageList.get(j).getSender().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()) && messageList.get(j).getRecipient().equalsIgnoreCase(listChats.get(i).getPhoneNumber()))) {
                                // A chat can match several messages, so this check keeps it from
                                // being added twice.
                                if (!searchList.contains(listChats.get(i))) {
                                    searchList.add(listChats.get(i));
                                }
                            }
                        } else if ((messageList.get(j).getSender().equalsIgnoreCase(listChats.get(i).getPhoneNumber()) && messageList.get(j).getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()))
                                || (messageList.get(j).getSender().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()) && messageList.get(j).getRecipient().equalsIgnoreCase(listChats.get(i).getPhoneNumber()))) {
                            if (!searchList.contains(listChats.get(i))) {
                                searchList.add(listChats.get(i));
                            }
                        }
                    }
                }
                // Only the non-empty case switches views here. The empty case is handled after
                // both branches.
                if (!searchList.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    lvResults.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < listChats.size(); i++) {
                    if (listChats.get(i).getFullName() != null && listChats.get(i).getFullName().toLowerCase().contains(s.toString().toLowerCase())) {
                        if (!searchList.contains(listChats.get(i))) {
                            searchList.add(listChats.get(i));
                        }
                    }
                }
                if (!searchList.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    lvResults.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
            // Shared by both branches: no matches hides the list and shows the empty view.
            if (searchList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                lvResults.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies listChats back into searchList in place, creating it only if it was never set, so the
     * adapter's list object is kept.
     */
    private void resetSearchList() {
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        searchList.clear();
        searchList.addAll(listChats);
    }
}
