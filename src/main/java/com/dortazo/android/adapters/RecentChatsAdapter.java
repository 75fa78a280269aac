package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.group_chat.GroupChatPresenter;
import com.dortazo.android.presenters.recent_chats.RecentChatsPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.ChatActivity;

import java.util.Date;
import java.util.List;

/**
 * Rows of the recent chats tab: the search row's avatar and name, plus the time, the unread count
 * and the typing state. A tap opens the chat; a long press offers the chat's or the group's options.
 */
public class RecentChatsAdapter extends SearchRecentChatsAdapter {

    Context context;
    RecentChatsPresenter presenter;
    GroupChatPresenter groupChatPresenter;

    public RecentChatsAdapter(Context context, List<Chats> chatsList, RecentChatsPresenter presenter, GroupChatPresenter groupChatPresenter) {
        super(context, chatsList);
        this.context = context;
        this.presenter = presenter;
        this.groupChatPresenter = groupChatPresenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recent_chats, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final Chats chat = chatsList.get(position);
        Holder holder = (Holder) viewHolder;
        holder.txtLastUpdated.setText(AppUtils.parseDate(new Date(chat.getLastUpdated()), false));
        holder.txtUnreadCount.setText(String.valueOf(chat.getUnreadMessageCount()));
        holder.txtUnreadCount.setVisibility(chat.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        holder.txtTyping.setVisibility(chat.getIsTyping() ? View.VISIBLE : View.GONE);
        // Replaces the search row's tap: ChatActivity also reads the name, photo and typing state.
        holder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class).putExtra("is_typing", chat.getIsTyping());
                UserContact userContact = UserContact.getUserContactByNumber(chat.getPhoneNumber());
                if (userContact != null) {
                    intent.putExtra("UserContact", userContact);
                } else {
                    intent.putExtra("phone_number", chat.getPhoneNumber()).putExtra("full_name", chat.getFullName()).putExtra("photo_url", chat.getPhotoUrl());
                }
                context.startActivity(intent);
            }
        });
        holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chat.isGrpChat()) {
                    presenter.showOptionsOfGroup(chat, groupChatPresenter);
                } else {
                    presenter.showLongClickOptionSingle(chat);
                }
                return true;
            }
        });
    }

    static class Holder extends ViewHolder {
        CustomTextView txtLastUpdated, txtUnreadCount, txtTyping;

        Holder(View view) {
            super(view);
            txtLastUpdated = (CustomTextView) view.findViewById(R.id.txt_last_updated);
            txtUnreadCount = (CustomTextView) view.findViewById(R.id.txt_unread_count);
            txtTyping = (CustomTextView) view.findViewById(R.id.txt_typing);
        }
    }
}
