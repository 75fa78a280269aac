/*
 * Turns an incoming multi-user chat invitation into local group, chat, message and member records,
 * then joins the room. invitationReceived first resolves a display name for the inviter. A room
 * with no stored group is then created from scratch, while a stored group whose status is 1 or 2
 * is refreshed and rejoined; a stored group with any other status is left untouched. Both paths
 * save a chat with one unread message and a type 6 system message, join the room with a bounded
 * history, report the join to the inviter, rebuild the member rows from the server and post a
 * ChatEvent with code 5. grpId is the only state kept between calls.
 */
package com.dortazo.android.presenters.group_chat;

import android.content.Context;
import android.text.TextUtils;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.MessageSender;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupInvitationListener implements InvitationListener {

    /**
     * Nick used for every room join made by this listener.
     */
    String nickname;
    private Context context;
    /**
     * Room of the last processed invitation, or "" after a repeat was dropped; starts as "" so the
     * first invitation always passes.
     */
    String grpId="";

    public GroupInvitationListener(String nick,Context con) {
    nickname=nick;
        context=con;

    }
    /**
     * Runs for each invitation the XMPP connection delivers; password and message are never read.
     * The inviter may carry a "/resource" suffix, and reason carries the group name and,
     * optionally, an icon.
     */
    public void invitationReceived(Connection conn, String room, String inviter, String reason, String password, Message message) {

        // Stays "" unless reason carries an icon part.
        String grpIcon="";
        // Keeps back-to-back repeats out. The first invitation is remembered; a second one for the
        // same room clears the memory and is dropped. An invitation for another room is processed
        // and remembered in its place.
        if (grpId!=null && room.equals(grpId)){
            grpId="";
            return;
        }
        grpId=room;
        // The same local clock value becomes the chat's last-updated time and the system message
        // id.
        Long currentTime=System.currentTimeMillis();

        // For an inviter of "12345@host/res", userNumberJid becomes "12345@host" (used for the
        // contact lookup and the admin match) and userNumberActual becomes "12345".
        String userNumberJid=inviter.split("/")[0];
        String userNumberActual=userNumberJid.split("@")[0];
        String userId = null;
        // The inviter's label prefers the saved contact name, then the display name, then the bare
        // number; only a number with no contact entry goes through AppUtils.formatNumber.
        UserContact userContact = UserContact.getUserContactByNumber(userNumberJid);
        if(userContact != null){
            if(userContact.contactName != null){
                userId = userContact.contactName;
            }else{
                if(userContact.displayName != null){
                    userId = userContact.displayName;
                }else {
                    userId = userNumberActual;
                }
            }
        }else {
            userId = userNumberActual;
            userId = AppUtils.formatNumber(userId);
        }

        String grp_time="";

        // A null result means this room has no stored group yet.
        Groups currentgroups=new Groups().getGroupByid(room);

       if (currentgroups==null){


           // The creation time is read from the room's local part after the first underscore:
           // "team_12345@host" gives "12345". Without an underscore grp_time stays empty, the
           // parse below fails and the time falls back to 0.
           if (room.contains("_")) {
               grp_time = room.substring(room.indexOf("_") + 1, room.indexOf("@"));
           }

           long grpCreatedTime=0;
           try {
               grpCreatedTime=Long.parseLong(grp_time);
           } catch (NumberFormatException e) {
               grpCreatedTime=0;
           }

           Groups group = new Groups();
           group.setGrpId(room);

           // the reason carries "name==||==||==icon" when a group icon is set
           String grpName="";
           if (reason.contains("==||==||==")){
               // The pattern is a character class, so each single '=' or '|' is a separator:
               // "Team==||==||==pic" yields "Team", nine empty strings, then "pic" at index 10,
               // which is why the icon is read from slot 10.
               String[] reasonSplit=reason.split("[==||==||==]");
               grpName= reasonSplit.length > 0 ? reasonSplit[0] : "";
               if (reasonSplit.length > 10) {
                   grpIcon = reasonSplit[10];
               }
           }else {
               grpName=reason;
           }

           group.setGrpName(grpName);
           if (!TextUtils.isEmpty(grpIcon)){
               group.setGrpImage(grpIcon);
           }
           group.setCreatedOnInMillis(grpCreatedTime);
           group.setNotificationMute(false);
           group.setYouAdmin(false);
           group.setGrpStatus(0);
           group.save();

           // Only the room's local part is sent, addressed to the inviter.
           sendGroupJoinedReportBackToServer(room.split("@")[0],inviter);

           Chats chat=new Chats();
           chat.setFullName(grpName);
           chat.setPhotoUrl(grpIcon);
           chat.setPhoneNumber(room);
           chat.setLastUpdated(currentTime);
           chat.setGrpChat(true);
           chat.associateGrp(group);
           chat.setUnreadMessageCount(1);
           chat.save();

           com.dortazo.android.database.chat.Message msg=new com.dortazo.android.database.chat.Message();
           msg.setMessageId(currentTime+"");
           // This notice is dated with the time parsed from the room id, or 0 when none was found,
           // not with the arrival time.
           msg.setDateTime(grpCreatedTime);
           msg.setDisplayDateTime(grpCreatedTime);
           msg.setSent(true);
           msg.setMessageType(6);
           msg.setGrpMessage(true);
           msg.setPayload(userId+(" ")+context.getString(R.string.created_group)+(" "+"\"")+grpName+"\"");
           msg.setRecipient(room);
           msg.setSender(UserInfo.getInstance().getPhoneNumber());
           msg.save();

           // Without the "initial_open" preference the group is stored silently with no
           // notification.
           if(Prefs.getBoolean("initial_open", false)){
               showNotification(context,grpName,userId,room);
           }

           MultiUserChat multiUserChat = new MultiUserChat(conn, room);

           DiscussionHistory history = new DiscussionHistory();

           long tempCurrentTime=System.currentTimeMillis()/1000;

           // The history window uses only the seconds-of-minute of now and of the creation time,
           // not the full elapsed time: :30 and :10 give 20; :05 and :50 give -45, raised to 15;
           // equal seconds give 0, raised to 60; a gap of exactly 1 is widened to 3.
           int differance= ((int) (tempCurrentTime))%60-((int) (grpCreatedTime/1000))%60;

           if(differance==1){
               differance=3;
           }else if(differance<1){
               differance+=60;
           }

           history.setSeconds(differance);
           try {
               // A failed join is only logged; the member fetch and the event still follow.
               multiUserChat.join(nickname, null, history,
                       SmackConfiguration.getPacketReplyTimeout());
           } catch (XMPPException e) {
               e.printStackTrace();
           }

           // Members are fetched through Fade.connection, not through the conn argument.
           MultiUserChat tempMuc=new MultiUserChat(Fade.connection, room);

           try {
               Collection<Affiliate> gpMemberList=tempMuc.getMembers();
               if(gpMemberList != null){
                   List<Affiliate> tempList = new ArrayList<Affiliate>(gpMemberList);
                   for(int i=0;i<tempList.size();i++){
                       GroupsUsers groupUsers = new GroupsUsers();
                       // Member JIDs are stored without any "/resource" part.
                       if(tempList.get(i).getJid().contains("/")){
                           groupUsers.setPhoneNumber(tempList.get(i).getJid().split("/")[0]);
                       }else {
                           groupUsers.setPhoneNumber(tempList.get(i).getJid());
                       }
                       groupUsers.setIsAdmin(false);
                       // A member is marked admin when the server lists it as owner, or when its
                       // bare JID equals the inviter's.
                       if(tempList.get(i).getAffiliation().equalsIgnoreCase("owner")){
                           groupUsers.setIsAdmin(true);
                       }else if(userNumberJid.equals(tempList.get(i).getJid().split("/")[0])){
                           groupUsers.setIsAdmin(true);
                       }
                       groupUsers.associateGroup(group);
                       groupUsers.save();
                   }
               }
           } catch (XMPPException e) {
               e.printStackTrace();
           }catch (NullPointerException ne){

           }

           // Posted after member storage, whether or not the fetch succeeded.
           EventBus.getDefault().post(new ChatEvent(chat,5));

       }else if (currentgroups.getGrpStatus() == 1 || currentgroups.getGrpStatus() == 2){

           String grpName="";
           if (reason.contains("==||==||==")){
               String[] reasonSplit=reason.split("[==||==||==]");
               grpName= reasonSplit.length > 0 ? reasonSplit[0] : "";
               if (reasonSplit.length > 10) {
                   grpIcon = reasonSplit[10];
               }
           }else {
               grpName=reason;
           }

           currentgroups.setGrpName(grpName);
           // grpIcon is written even when empty, so a reason without an icon clears the stored
           // image.
           currentgroups.setGrpImage(grpIcon);
           currentgroups.setGrpStatus(0);
           currentgroups.save();

           // A new Chats row is built here instead of an existing one being looked up.
           Chats chat=new Chats();
           chat.setFullName(grpName);
           chat.setPhotoUrl(grpIcon);
           chat.setPhoneNumber(room);
           chat.setLastUpdated(currentTime);
           chat.setGrpChat(true);
           chat.associateGrp(currentgroups);
           chat.setUnreadMessageCount(1);
           chat.save();

           com.dortazo.android.database.chat.Message msg=new com.dortazo.android.database.chat.Message();
           msg.setMessageId(currentTime+"");
           // This notice is dated by Fade.getServerTimeInMillis, while its id still comes from the
           // local clock.
           msg.setDateTime(Fade.getServerTimeInMillis());
           msg.setDisplayDateTime(Fade.getServerTimeInMillis());
           msg.setSent(true);
           msg.setMessageType(6);
           msg.setGrpMessage(true);
           msg.setPayload(userId+(" ")+context.getString(R.string.you_were_added));
           msg.setRecipient(room);
           msg.setSender(UserInfo.getInstance().getPhoneNumber());
           msg.save();

           MultiUserChat multiUserChat = new MultiUserChat(conn, room);

           DiscussionHistory history = new DiscussionHistory();

           // A rejoin always asks for a fixed 5 seconds of history.
           history.setSeconds(5);
           try {
               multiUserChat.join(nickname, null, history,
                       SmackConfiguration.getPacketReplyTimeout());
           } catch (XMPPException e) {
               e.printStackTrace();
           }

           sendGroupJoinedReportBackToServer(room.split("@")[0],inviter);

           // In this branch the event goes out before the member rebuild, so it is posted whether
           // or not the fetch below succeeds.
           EventBus.getDefault().post(new ChatEvent(chat,5));

           MultiUserChat tempMuc=new MultiUserChat(Fade.connection, room);

           try {
               Collection<Affiliate> gpMemberList=tempMuc.getMembers();
               if(gpMemberList != null){
                   // Old member rows are removed only once the member list has been fetched.
                   List<GroupsUsers> groupsUserslist = currentgroups.getGroupUsersList();
                   for(int j=0;j<groupsUserslist.size();j++){
                       GroupsUsers groupsUsers=groupsUserslist.get(j);
                       groupsUsers.delete();
                   }
                   List<Affiliate> tempList = new ArrayList<Affiliate>(gpMemberList);
                   for(int i=0;i<tempList.size();i++){
                       GroupsUsers groupUsers = new GroupsUsers();
                       if(tempList.get(i).getJid().contains("/")){
                           groupUsers.setPhoneNumber(tempList.get(i).getJid().split("/")[0]);
                       }else {
                           groupUsers.setPhoneNumber(tempList.get(i).getJid());
                       }
                       groupUsers.setIsAdmin(false);
                       if(tempList.get(i).getAffiliation().equalsIgnoreCase("owner")){
                           groupUsers.setIsAdmin(true);
                       }else if(userNumberJid.equals(tempList.get(i).getJid().split("/")[0])){
                           groupUsers.setIsAdmin(true);
                       }
                       groupUsers.associateGroup(currentgroups);
                       groupUsers.save();
                   }
               }
           } catch (XMPPException e) {
               e.printStackTrace();
           }catch (NullPointerException ne){

           }



       }



    }


    /**
     * Tells the inviter that this user joined: a normal-type CustomMessage to admin from this
     * user's phone number, with id "<stored phone>_<group>", e.g. "555_team". The phone_number
     * preference is the one saved by PhoneInteractorImpl on confirmation. Nothing is sent when the
     * timestamp cannot be formatted.
     */
    void sendGroupJoinedReportBackToServer(String group,String admin) {

        CustomMessage customMessage = new CustomMessage();

        customMessage.setType(Message.Type.normal);

        customMessage.setToUser(admin);

        customMessage.setTo(admin);

        customMessage.setFromUser(UserInfo.getInstance().getPhoneNumber());

        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());

        customMessage.setMsgId(Prefs.getString("phone_number", "") + "_" + group);
        long dateTime = AppUtils.getCurrentDateTimeInLong();

        String timestampForServer = AppUtils.parseDateToString(dateTime);

        if (timestampForServer != null) {
            customMessage.setTimeStamp(timestampForServer);
            customMessage.setReceived(timestampForServer);

            MessageSender.sendMessage(customMessage);
        }
    }

    /**
     * The argument order differs from AppUtils.showGroupInvitationNotification, which takes the
     * inviter name before the group name.
     */
    private void showNotification(Context context, String groupName, String invitername,String grpid){
        AppUtils.showGroupInvitationNotification(context,invitername, groupName,grpid);
    }
}
