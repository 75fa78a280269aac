package com.dortazo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.xmpp.CustomMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.language.Select;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Group chat on the MUC service: phone A (the app) with peers B, C (and D) on the same servers. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class GroupTest {
  Phones p;
  Phones.Peer b, c;
  final Map<Phones.Peer, List<String[]>> invites = new HashMap<>();
  final Map<Phones.Peer, List<org.jivesoftware.smack.packet.Message>> raw = new HashMap<>();

  @Before
  public void phones() throws Exception {
    p = new Phones();
    b = watch(p.b);
    c = watch(p.peer());
    p.login();
  }

  @After
  public void close() {
    p.close();
  }

  /** Collects a peer's invitations {room, reason} and the raw packets it gets. */
  Phones.Peer watch(Phones.Peer peer) {
    List<String[]> got = new CopyOnWriteArrayList<>();
    invites.put(peer, got);
    MultiUserChat.addInvitationListener(peer.conn, (conn, room, inviter, reason, pw, m) -> got.add(new String[] {room, reason}));
    List<org.jivesoftware.smack.packet.Message> packets = new CopyOnWriteArrayList<>();
    raw.put(peer, packets);
    peer.conn.addPacketListener(m -> packets.add((org.jivesoftware.smack.packet.Message) m),
        new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
    return peer;
  }

  static String nick(String jid) {
    return jid.split("@")[0];
  }

  /** The peer as A's fade friend, shown by this name. */
  void friend(Phones.Peer peer, String name) {
    UserContact u = new UserContact();
    u.contactId = peer.jid;
    u.displayName = name;
    u.isVaporContact = true;
    u.requestStatus = Constants.FriendRequestStatus.ALREADY_MATCHED.ordinal();
    u.save();
  }

  String[] invite(Phones.Peer peer) {
    p.until("the invitation", () -> !invites.get(peer).isEmpty());
    return invites.get(peer).get(invites.get(peer).size() - 1);
  }

  void awaitRaw(Phones.Peer peer, String what, Predicate<org.jivesoftware.smack.packet.Message> match) {
    p.until(what, () -> raw.get(peer).stream().anyMatch(match));
  }

  MultiUserChat join(Phones.Peer peer, String room) throws Exception {
    MultiUserChat muc = new MultiUserChat(peer.conn, room);
    muc.join(nick(peer.jid));
    return muc;
  }

  File iconFile(String name) throws Exception {
    File f = new File(p.app.getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(f)) {
      out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
    }
    return f;
  }

  /** Taps the icon, picks from the gallery and returns this file as the picker does. */
  void pickIcon(FragmentHolderActivity screen, File file) {
    screen.findViewById(R.id.img_grp).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.layout_gallery).performClick();
    shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putExtra("filename", file.getPath()));
  }

  /** A creates a group from Home's chats tab: New chat, then New group; returns its id. */
  String create(String name, File icon, String... members) throws Exception {
    HomeActivity home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));
    home.findViewById(R.id.tab_chats).performClick();
    p.until("the chats tab's menu", () -> shadowOf(home).clickMenuItem(R.id.action_new_chat));
    FragmentHolderActivity newChat = p.open(FragmentHolderActivity.class, shadowOf(home).getNextStartedActivity());
    newChat.findViewById(R.id.layout_new_grp).performClick();
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, shadowOf(newChat).getNextStartedActivity());
    if (icon != null) pickIcon(screen, icon);
    ((EditText) screen.findViewById(R.id.et_grp_name)).setText(name);
    RecyclerView list = screen.findViewById(R.id.list_fade_contact);
    p.until("the friends listed", () -> list.getChildCount() > 0);
    for (String member : members) {
      for (int i = 0; i < list.getChildCount(); i++) {
        View row = list.getChildAt(i);
        if (((TextView) row.findViewById(R.id.txt_vapor_contact_name)).getText().toString().equals(member))
          row.findViewById(R.id.layout_fade_user).performClick();
      }
    }
    screen.findViewById(R.id.btn_create).performClick();
    p.until("the group created", screen::isFinishing);
    return new Select().from(Groups.class).queryList().stream().filter(g -> g.getGrpName().equals(name)).findFirst().get().getGrpId();
  }

  /** The peer's app creates a named persistent room and invites the members (the server makes them members). */
  MultiUserChat room(Phones.Peer owner, String name, String... members) throws Exception {
    String room = nick(owner.jid) + "_" + System.currentTimeMillis() + "@muc.chat.example";
    MultiUserChat muc = new MultiUserChat(owner.conn, room);
    muc.create(nick(owner.jid));
    Form form = muc.getConfigurationForm().createAnswerForm();
    form.setAnswer("muc#roomconfig_persistentroom", true);
    form.setAnswer("muc#roomconfig_roomname", name);
    muc.sendConfigurationForm(form);
    for (String m : members) muc.invite(m, name);
    return muc;
  }

  List<String> notices(String room) {
    List<String> out = new ArrayList<>();
    for (Message m : MessageHandler.getGroupMessageList(p.a, room)) if (m.getMessageType() == 6) out.add(m.getPayload());
    return out;
  }

  List<String> members(String room) {
    List<String> out = new ArrayList<>();
    for (GroupsUsers u : new Groups().getGroupByid(room).getGroupUsersList()) out.add(u.getPhoneNumber());
    return out;
  }

  @Test
  public void createdGroupReachesItsMembersAndAnInvitationMakesAGroup() throws Exception {
    friend(b, "Bob");
    friend(c, "Carol");
    String room = create("Team", iconFile("team.jpg"), "Bob", "Carol");
    Groups group = new Groups().getGroupByid(room);
    assertTrue(group.isYouAdmin());
    assertTrue(members(room).containsAll(List.of(p.a, b.jid, c.jid)));
    assertNotNull(Chats.getChat(room));
    assertEquals(List.of(p.app.getString(R.string.you_created_group) + " \"Team\""), notices(room));
    for (Phones.Peer peer : List.of(b, c)) {
      String[] invitation = invite(peer);
      assertEquals(room, invitation[0]);
      assertEquals("Team==||==||==" + group.getGrpImage(), invitation[1]);
      join(peer, room);
    }
    assertEquals(200, ((HttpURLConnection) new URL(group.getGrpImage()).openConnection()).getResponseCode());

    MultiUserChat trip = room(b, "Trip", p.a);
    String id = trip.getRoom();
    p.until("A has the group", () -> Chats.getChat(id) != null && !notices(id).isEmpty());
    assertEquals(List.of("Bob " + p.app.getString(R.string.created_group) + " \"Trip\""),
        notices(id));
    p.until("A in the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null);
    b.await("A's join report", m -> (nick(p.a) + "_" + nick(id)).equals(m.getMsgId()) && m.getReceived() != null);
    p.until("the members loaded", () -> members(id).containsAll(List.of(p.a, b.jid)));
  }

  FragmentHolderActivity info(String room) {
    return p.open(FragmentHolderActivity.class, new Intent(p.app, FragmentHolderActivity.class).putExtra("purpose", 12)
        .putExtra("grp_id", room));
  }

  /** A control packet from B to A as B's app sends it about its group. */
  CustomMessage notice(String room) {
    CustomMessage m = b.packet(Type.chat);
    m.setGroup_id(room);
    m.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
    return m;
  }

  @Test
  public void iconNameAndMembersChangedByTheAdminReachEveryMember() throws Exception {
    friend(b, "Bob");
    friend(c, "Carol");
    Phones.Peer d = watch(p.peer());
    friend(d, "Dan");
    String room = create("Team", iconFile("team.jpg"), "Bob", "Carol");
    invite(b);
    invite(c);
    MultiUserChat inB = join(b, room);
    join(c, room);
    FragmentHolderActivity info = info(room);
    String old = new Groups().getGroupByid(room).getGrpImage();
    pickIcon(info, iconFile("new.jpg"));
    p.until("the new icon", () -> !old.equals(new Groups().getGroupByid(room).getGrpImage()));
    String icon = new Groups().getGroupByid(room).getGrpImage();
    for (Phones.Peer peer : List.of(b, c))
      awaitRaw(peer, "the icon notice", m -> room.equals(m.getGroup_id()) && icon.equals(m.getNewIconUrl()));

    EditText name = info.findViewById(R.id.et_grp_name);
    name.setText("Crew");
    name.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertEquals("Crew", new Groups().getGroupByid(room).getGrpName());
    awaitRaw(b, "the room's subject", m -> "Crew".equals(m.getSubject()));
    for (Phones.Peer peer : List.of(b, c))
      awaitRaw(peer, "the name notice", m -> room.equals(m.getGroup_id()) && "Crew".equals(m.getNew_subject()));

    AutoCompleteTextView add = info.findViewById(R.id.et_add_member);
    for (int i = 0; i < add.getAdapter().getCount(); i++)
      if (((UserContact) add.getAdapter().getItem(i)).contactId.equals(d.jid)) add.getOnItemClickListener().onItemClick(null, null, i, i);
    assertEquals("Crew==||==||==" + icon, invite(d)[1]);
    awaitRaw(b, "the added notice in the room", m -> d.jid.equals(m.getNew_user_id()));
    assertTrue(members(room).contains(d.jid));
    assertTrue(notices(room).contains(p.app.getString(R.string.you_added) + " Dan"));

    ListView list = info.findViewById(R.id.list_members);
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      if (((UserContact) list.getAdapter().getItem(i)).contactId.equals(c.jid)) list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (Phones.Peer peer : List.of(b, c, d))
      awaitRaw(peer, "the removal notice", m -> room.equals(m.getGroup_id()) && c.jid.equals(m.getKicked_user_id()));
    p.until("C gone here", () -> !members(room).contains(c.jid));
    p.until("C out of the room", () -> inB.getOccupantPresence(room + "/" + nick(c.jid)) == null);

    MultiUserChat trip = room(b, "Trip", p.a);
    String id = trip.getRoom();
    p.until("A has the group", () -> Chats.getChat(id) != null && !notices(id).isEmpty());
    CustomMessage m = b.packet(Type.groupchat);
    m.setTo(id);
    m.setNew_user_id(c.jid);
    b.send(m);
    p.until("C added here", () -> members(id).contains(c.jid));
    m = notice(id);
    m.setNewIconUrl("http://127.0.0.1:8085/files/trip.jpg");
    b.send(m);
    m = notice(id);
    m.setNew_subject("Journey");
    b.send(m);
    m = notice(id);
    m.setKicked_user_id(p.a);
    b.send(m);
    p.until("A removed", () -> new Groups().getGroupByid(id).getGrpStatus() == 2);
    Groups trip2 = new Groups().getGroupByid(id);
    assertEquals("Journey", trip2.getGrpName());
    assertEquals("http://127.0.0.1:8085/files/trip.jpg", trip2.getGrpImage());
    assertTrue(notices(id).containsAll(List.of("Bob created group \"Trip\"", "Bob added Carol",
        "Bob " + p.app.getString(R.string.changed_grp_icon), "Bob " + p.app.getString(R.string.changed_grp_name) + " \"Journey\"",
        "Bob " + p.app.getString(R.string.removed_you))));
  }

  @Test
  public void aMemberMutesAndLeavesAndTheAdminErases() throws Exception {
    friend(b, "Bob");
    MultiUserChat trip = room(b, "Trip", p.a);
    String id = trip.getRoom();
    p.until("A in the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null);
    FragmentHolderActivity info = info(id);
    SwitchCompat mute = info.findViewById(R.id.switch_mute);
    mute.performClick();
    assertTrue(new Groups().getGroupByid(id).isNotificationMute());
    mute.performClick();
    assertFalse(new Groups().getGroupByid(id).isNotificationMute());
    assertEquals(View.GONE, info.findViewById(R.id.btn_erase_grp).getVisibility());
    info.findViewById(R.id.btn_leave_grp).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.until("left", info::isFinishing);
    awaitRaw(b, "the leave notice", m -> id.equals(m.getGroup_id()) && p.a.equals(m.getUser_id()));
    p.until("A out of the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) == null);
    assertEquals(1, new Groups().getGroupByid(id).getGrpStatus());
    assertNull(Chats.getChat(id));
    assertTrue(notices(id).contains(p.app.getString(R.string.you_left)));
    b.send(notice(id));
    p.until("erased by B", () -> new Groups().getGroupByid(id) == null);

    friend(c, "Carol");
    String room = create("Team", null, "Bob", "Carol");
    invite(b);
    join(b, room);
    CustomMessage left = c.packet(Type.chat);
    left.setUser_id(c.jid);
    left.setGroup_id(room);
    c.send(left);
    p.until("C left here", () -> !members(room).contains(c.jid)
        && notices(room).contains("Carol" + p.app.getString(R.string.has_left)));
    info = info(room);
    info.findViewById(R.id.btn_erase_grp).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.until("erased", info::isFinishing);
    awaitRaw(b, "the erase notice", m -> room.equals(m.getGroup_id()) && m.getType() == Type.chat);
    assertNull(new Groups().getGroupByid(room));
    assertNull(Chats.getChat(room));
    assertThrows(XMPPException.class, () -> MultiUserChat.getRoomInfo(b.conn, room));
  }

  @Test
  public void groupMessagesScreenshotsAndMembers() throws Exception {
    friend(b, "Bob");
    friend(c, "Carol");
    String room = create("Team", null, "Bob", "Carol");
    invite(b);
    invite(c);
    join(b, room);
    join(c, room);
    ChatActivity chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("phone_number", room));
    ChatTest.send(chat, "hi all");
    for (Phones.Peer peer : List.of(b, c)) peer.await("A's text", m -> m.getType() == Type.groupchat && "hi all".equals(m.getMsgBody()));
    p.until("the server's receipt", () -> MessageHandler.getGroupMessageList(p.a, room).stream()
        .anyMatch(m -> "hi all".equals(m.getPayload()) && m.getSent()));
    CustomMessage text = b.packet(Type.groupchat);
    text.setTo(room);
    text.setMsgId(text.getPacketID());
    text.setMsgBody("hi from B");
    text.setMessageType("message");
    text.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
    b.send(text);
    p.until("B's text", () -> MessageHandler.getMessage(text.getPacketID()) != null);
    assertEquals("hi from B", MessageHandler.getMessage(text.getPacketID()).getPayload());

    new File(Constants.SCREENSHOT_PATH).mkdirs();
    new FileOutputStream(new File(Constants.SCREENSHOT_PATH, "shot-" + System.nanoTime() + ".png")).close();
    c.await("A's screenshot notice", m -> "user-took-screenshot-notification".equals(m.getMessageType()));
    CustomMessage shot = b.packet(Type.groupchat);
    shot.setTo(room);
    shot.setUser_id(b.jid);
    shot.setMessageType("user-took-screenshot-notification");
    b.send(shot);
    p.until("both screenshots", () -> notices(room).containsAll(List.of("Bob took Screenshot", "You took Screenshot")));

    ListView list = info(room).findViewById(R.id.list_members);
    assertEquals(3, list.getAdapter().getCount());
    for (GroupsUsers u : new Groups().getGroupByid(room).getGroupUsersList()) u.delete();
    list = info(room).findViewById(R.id.list_members);
    assertEquals(3, list.getAdapter().getCount());
    assertTrue(members(room).containsAll(List.of(p.a, b.jid, c.jid)));
  }

  @Test
  public void groupsAreRejoinedWithTheirHistoryAndAReinvitationResetsALeftGroup() throws Exception {
    friend(b, "Bob");
    MultiUserChat trip = room(b, "Trip", p.a);
    String id = trip.getRoom();
    p.until("A in the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null);
    // the group's chat in front (the network receiver acts only then)
    p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("phone_number", id));
    ConnectivityManager connectivity = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    p.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    p.until("the session closed", () -> !AppUtils.isStreamConnected());
    p.until("A out of the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) == null);
    CustomMessage text = b.packet(Type.groupchat);
    text.setTo(id);
    text.setMsgBody("while away");
    text.setMessageType("message");
    text.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
    b.send(text);
    Thread.sleep(4000);
    // away for a minute and more: the history asked for covers the message sent 4 s ago
    Prefs.putLong(p.app.getString(R.string.disconnecting_time), System.currentTimeMillis() - 60_000);
    shadowOf(connectivity).setActiveNetworkInfo(network);
    p.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    p.until("the history", () -> MessageHandler.getMessage(text.getPacketID()) != null);
    assertNotNull(trip.getOccupantPresence(id + "/" + nick(p.a)));

    FragmentHolderActivity info = info(id);
    info.findViewById(R.id.btn_leave_grp).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.until("left", () -> new Groups().getGroupByid(id).getGrpStatus() == 1);
    p.until("A out of the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) == null);
    trip.invite(p.a, "Trip again");
    p.until("A back in the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null);
    Groups again = new Groups().getGroupByid(id);
    assertEquals(0, again.getGrpStatus());
    assertEquals("Trip again", again.getGrpName());
    assertNotNull(Chats.getChat(id));
    assertTrue(notices(id).contains("Bob " + p.app.getString(R.string.you_were_added)));
  }

  /** A group left after an invitation to another group is joined again on a new invitation. */
  @Test
  public void aLeftGroupIsRejoinedOnANewInvitationAfterAnotherGroupsInvitation() throws Exception {
    friend(b, "Bob");
    MultiUserChat trip = room(b, "Trip", p.a), ski = room(b, "Ski", p.a);
    String id = trip.getRoom();
    p.until("A in both rooms", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null
        && ski.getOccupantPresence(ski.getRoom() + "/" + nick(p.a)) != null);
    info(id).findViewById(R.id.btn_leave_grp).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.until("A out of the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) == null);
    trip.invite(p.a, "Trip");
    p.until("A back in the room", () -> trip.getOccupantPresence(id + "/" + nick(p.a)) != null);
  }
}
