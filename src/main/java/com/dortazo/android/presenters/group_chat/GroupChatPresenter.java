/*
 * Declares the operations a group chat screen asks of its presenter: creating a group and
 * recording it locally, and changing its icon and subject. It also covers listing, adding and
 * kicking members, leaving or erasing the group, and muting its notifications. The two dialog
 * methods confirm with the user first and then call leaveGroup or eraseGroup with the same
 * arguments.
 */
package com.dortazo.android.presenters.group_chat;

import android.content.Context;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;

import java.util.List;

import org.jivesoftware.smack.XMPPConnection;

public interface GroupChatPresenter {
    void updateGroupPic(String filename, String grpId);
    void removeGroupPic(String grpId);
    /**
     * Answers from locally stored members when there are any, while getGroupOccupantsFromMuc
     * always asks the server.
     */
    void getGroupOccupants(Groups group);
    void getGroupOccupantsFromMuc(Groups group);
    void leaveGroup(Context context, String grpId, XMPPConnection connection);
    void eraseGroup(Context context, String grpId, XMPPConnection connection);
    void addUserToGroup(UserContact userContact, Groups group);
    void changeSubject(String subject, Groups group);
    void kickUser(GroupsUsers groupsUsers, Groups group, XMPPConnection connection);
    void toggleGroupNotification(Groups groups);
    void showLeaveGrpDialog(Context context, String grpId, XMPPConnection connection);
    void showEraseGrpDialog(Context context, String grpId, XMPPConnection connection);
    /**
     * Writes the group, its members, its chat entry and a creation message locally, then finishes
     * the hosting screen.
     */
    void updateRecentChat(String grpName, String grpIcon, String grpId, List<UserContact> selectedGrpMembersList);
    void uploadProfilePic(String filePath, String grpid);
    void createGroup(String grpName, String grpImage, String grpId, List<UserContact> selectedGrpMembers);

}
