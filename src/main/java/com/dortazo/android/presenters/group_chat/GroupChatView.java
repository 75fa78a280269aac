/*
 * Callbacks the presenter uses to drive the group chat screen: showing and hiding progress, error
 * text, and results for erase, leave, kick, subject and icon changes, member lists and group
 * creation.
 */
package com.dortazo.android.presenters.group_chat;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.GroupsUsers;

import java.util.List;

public interface GroupChatView {
    void showProgress();

    void hideProgress();

    void showError(String msg);

    void onGroupErased();

    void onGroupLeft();

    void userKicked(String kickedUsername);

    void grpNameChanged(String subject);

    void profilePicUpdated(String imgUrl);

    void profilePicRemoved();

    void groupOccupants(List<GroupsUsers> groupUserList);

    void addToSelectedgrpList(UserContact userContact);

    void removeFromSelectedgrpList(UserContact userContact);

    void onGrpCreated();

}
