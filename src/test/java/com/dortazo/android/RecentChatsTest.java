package com.dortazo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.xmpp.CustomMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The recent chats tab of Home and the chat search, with phone A talking to Bob and Carol. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class RecentChatsTest {
  Phones p;
  Phones.Peer carol;
  HomeActivity home;

  @Before
  public void phones() throws Exception {
    p = new Phones();
    carol = p.peer();
    contact(p.b.jid, "Bob");
    contact(carol.jid, "Carol");
    p.login();
    home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));
    home.findViewById(R.id.tab_chats).performClick();
  }

  @After
  public void close() {
    if (p != null) p.close();
  }

  static void contact(String jid, String name) {
    UserContact contact = new UserContact();
    contact.contactId = jid;
    contact.displayName = name;
    contact.isVaporContact = true;
    contact.save();
  }

  /** The rows of a chat list as "name unread" (unread blank when hidden). */
  static List<String> rows(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView unread = row.findViewById(R.id.txt_unread_count);
      rows.add(((TextView) row.findViewById(R.id.txt_recent_user_chat_name)).getText()
          + (unread != null && unread.getVisibility() == View.VISIBLE ? " " + unread.getText() : ""));
    }
    return rows;
  }

  List<String> chats() {
    return rows(home.findViewById(R.id.list_recent_chats));
  }

  View row(String name) {
    RecyclerView list = home.findViewById(R.id.list_recent_chats);
    int i = 0;
    while (!chats().get(i).startsWith(name)) i++;
    return list.getChildAt(i);
  }

  @Test
  public void chatsAreListedNewestFirstWithUnreadCounts() {
    p.b.say("one");
    p.b.say("two");
    p.until("Bob's chat", () -> chats().equals(Arrays.asList("Bob 2")));
    carol.say("hi");
    p.until("Carol's chat on top", () -> chats().equals(Arrays.asList("Carol 1", "Bob 2")));
    p.b.say("three");
    p.until("Bob's chat back on top", () -> chats().equals(Arrays.asList("Bob 3", "Carol 1")));
  }

  @Test
  public void longPressDeletesHereOrVaporizesOnBothSides() {
    p.b.say("from Bob");
    carol.say("from Carol");
    p.until("both chats", () -> chats().size() == 2);
    row("Bob").performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_chat).performClick();
    p.until("Bob's chat deleted", () -> chats().equals(Arrays.asList("Carol 1")));

    row("Carol").performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_vaporize_chat).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    carol.await("the erase notice", CustomMessage::isVaporizeRecentChat);
    p.until("Carol's chat erased", () -> chats().isEmpty() && ChatsHandler.getChatList().isEmpty());
    p.settle();
    assertTrue(p.b.got.stream().noneMatch(CustomMessage::isVaporizeRecentChat));
  }

  @Test
  public void deleteAllAndEraseAll() {
    p.b.say("from Bob");
    carol.say("from Carol");
    p.until("both chats", () -> chats().size() == 2);
    shadowOf(home).clickMenuItem(R.id.action_delete_all);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.until("all deleted", () -> chats().isEmpty() && ChatsHandler.getChatList().isEmpty());

    p.b.say("again Bob");
    carol.say("again Carol");
    p.until("both chats again", () -> chats().size() == 2);
    shadowOf(home).clickMenuItem(R.id.action_erase_all);
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    p.b.await("Bob's erase notice", CustomMessage::isVaporizeRecentChat);
    carol.await("Carol's erase notice", CustomMessage::isVaporizeRecentChat);
    p.until("all erased", () -> chats().isEmpty() && ChatsHandler.getChatList().isEmpty());
  }

  @Test
  public void newChatFindsAFriendByNameAndOpensTheChat() {
    p.until("the chats tab's menu", () -> shadowOf(home).clickMenuItem(R.id.action_new_chat));
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, shadowOf(home).getNextStartedActivity());
    RecyclerView found = screen.findViewById(R.id.list_fade_contact);
    ((TextView) screen.findViewById(R.id.et_search)).setText("car");
    p.until("Carol alone", () -> found.getAdapter().getItemCount() == 1);
    found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    found.layout(0, 0, 1080, 1920);
    found.getChildAt(0).findViewById(R.id.layout_fade_user).performClick();
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(carol.jid, ((UserContact) chat.getSerializableExtra("UserContact")).contactId);
  }

  @Test
  public void searchFindsChatsByNameAndByText() {
    p.b.say("pizza tonight?");
    carol.say("hello");
    p.until("both chats", () -> chats().size() == 2);
    shadowOf(home).clickMenuItem(R.id.action_search);
    Intent search = shadowOf(home).getNextStartedActivity();
    assertEquals(8, search.getIntExtra("purpose", 0));
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, search);
    TextView field = screen.findViewById(R.id.et_search_recent_chats);
    RecyclerView results = screen.findViewById(R.id.list_recent_chats_search);
    field.setText("car");
    assertEquals(Arrays.asList("Carol"), rows(results));
    field.setText("pizza");
    assertEquals(Arrays.asList("Bob"), rows(results));
    results.getChildAt(0).performClick();
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
  }
}
