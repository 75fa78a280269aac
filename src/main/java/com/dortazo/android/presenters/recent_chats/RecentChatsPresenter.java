/*
 * Operations the recent chats screen hands off: option menus for a single or a group chat,
 * deleting or erasing a given list of chats, and releasing media.
 */
package com.dortazo.android.presenters.recent_chats;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.presenters.group_chat.GroupChatPresenter;

import java.util.List;

public interface RecentChatsPresenter {

    void showLongClickOptionSingle(Chats chats);
    void showOptionsOfGroup(Chats chats, GroupChatPresenter groupChatPresenter);
    void deleteAllChats(List<Chats> chatsList);
    void eraseAllChats(List<Chats> chatsList);

    void releaseMediaObject();
}
