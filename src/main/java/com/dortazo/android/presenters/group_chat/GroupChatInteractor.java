/*
 * Declares the group-chat operations a presenter can request: creating, erasing, leaving and
 * kicking in XMPP rooms, uploading and removing group icons, and notifying members. Results come
 * back through a GroupEventSListener where a method takes one. The two notify methods take no
 * listener.
 */
package com.dortazo.android.presenters.group_chat;

import android.content.Context;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;

public interface GroupChatInteractor {
    void createGroup(String grpName, final String grpImage, final String grpId, final XMPPConnection connection, final Context context, final List<UserContact> selectedGrpMembers, final GroupEventSListener listener);

    void eraseGroup(String grpId, Connection connection, String phoneNumer, GroupEventSListener listener);

    /**
     * Takes no listener, so callers get no result for the icon-URL notice sent to members.
     */
    void sendNotificationToGrp(String grpId, String url);

    void sendNotificationToGrpNameChange(String name, Groups groups);

    void leaveGroup(String grpId, Connection connection, GroupEventSListener listener);

    void kickUser(GroupsUsers users, Groups groups, XMPPConnection connection, GroupEventSListener listener);

    void updateGroupIcon(String filePath, String groupID, GroupEventSListener listener);

    void profilePicUpdate(String picpath, String gpid, GroupEventSListener listener );

    void profilePicremove(String gpid, GroupEventSListener listener);
}
