/*
 * Runs a one-to-one or group chat screen. It reads the partner from the launching Intent, loads
 * that conversation from the local database into chatList, and keeps the list in step with
 * EventBus events while resumed. Outgoing text is built into a CustomMessage and handed to
 * MessageSender, while media goes through the camera and PreviewActivity and then to the presenter
 * for saving. The presenter, the ChatAdapter and this activity share chatList and chatPartnerId.
 * onResume registers the bus, reloads messages, starts a screenshot FileObserver and draws the
 * toolbar name, and onPause undoes the bus and observer, so events are handled only while the
 * screen is in front.
 */
package com.dortazo.android.views.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.adapters.ChatAdapter;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.emoji.EmojiconsPopup;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.EmojiconEvent;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.events.SettingEvent;
import com.dortazo.android.presenters.chat_window.ChatWindowView;
import com.dortazo.android.presenters.chat_window.FadeChatPresenter;
import com.dortazo.android.presenters.chat_window.FadeChatPresenterImpl;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.JoinGroup;
import com.dortazo.android.xmpp.MessageSender;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import org.jivesoftware.smack.packet.Message.Type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity for chat screen
 */

public class ChatActivity extends FadeActivity implements ChatWindowView, View.OnClickListener {
    /* UI elements */
    @Bind(R.id.et_message)
    EmojiconEditText etMessage;
    @Bind(R.id.list_active_chat)
    ListView activeChatList;
    @Bind(R.id.btn_fade_timer)
    CustomTextView btnFadeTimer;
    @Bind(R.id.toolbar_chat_window)
    Toolbar toolbar;
    @Bind(R.id.txt_username_chat_window)
    CustomTextView tv_toolbar_title;
    @Bind(R.id.img_user_chat_window)
    SimpleDraweeView imgUser;
    @Bind(R.id.txt_typing_chat_window)
    CustomTextView tvTypingStatus;
    @Bind(R.id.layout_chat_window)
    RelativeLayout layout_chat_window;
    @Bind(R.id.btn_emoji)
    ImageButton btnemoji;
    @Bind(R.id.layout_hidden_contact_info)
    LinearLayout layoutHiddenContactInfo;
    @Bind(R.id.txt_vapor_user_initials)
    CustomTextView txt_vapor_user_initials;
    @Bind(R.id.layout_chat_window_bottom)
    RelativeLayout layoutChatWindowBottom;
    @Bind(R.id.txt_hidden_contact_info)
    CustomTextView tvHiddenContactName;
    @Bind(R.id.tv_send)
    CustomTextView tvSend;
    /**
     * Looked up from the toolbar in setupToolbar instead of being bound, so it stays null until
     * then; showName and setNameOnToolbar call methods on it and must run after setupToolbar.
     */
    ImageButton btnOpenContactInfo;
    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu calls methods on all three and relies on
     * that having run first.
     */
    private MenuItem ic_profile, ic_grp_info, ic_erase_chat;
    /* Objects */
    FadeChatPresenter mPresenter;
    /**
     * Built in onCreate over the same chatList instance, so the ListView shows a change to
     * chatList only after notifyDataSetChanged is called.
     */
    ChatAdapter chatAdapter;
    /**
     * Only ever cleared and refilled in place, by loadMessages and the event handlers, and never
     * reassigned, because the adapter keeps this exact reference.
     */
    List<Message> chatList = new ArrayList<>();
    /**
     * Registered in onResume and unregistered in onPause, so the onEventMainThread handlers fire
     * only while the activity is resumed.
     */
    EventBus bus = EventBus.getDefault();
    /**
     * Cancelled and set to null both in onPause and when a GRP_JPOINED event arrives.
     */
    JoinGroup joinGroup;
    UserContact userContact;
    Groups groups;
    /**
     * Loaded in onResume and replaced by a SettingEvent for this partner. A non-null value decides
     * whether the partner's name may be hidden and whether a screenshot notice goes to the
     * one-to-one partner.
     */
    UsersSettings chatPartnerSettings;
    /* to set popup views for emoji keyboard */
    EmojiconsPopup popup;
    /**
     * A new observer is created on every onResume and stopped in onPause.
     */
    FileObserver fileObserver;
    /* Global variables */
    String chatPartnerId = "", chatPartnerTitle = "", displayname, wallpaper, photourl;
    /**
     * Read from the preview result: 0 is an image, 1 a video and 2 audio; any other value saves
     * nothing.
     */
    int media_type = 0;
    private int videoWidth;
    int[] viewLocation = new int[2];
    boolean isFadeTeam = false, isGrp, nameHidden;
    String filePath;
    private String overlayFilePath;
    Type messageType = Type.chat;
    /**
     * Whether the emoji popup should be open. openSmileys, the touch listener and EmojiconEvent
     * keep it current, and onResume reopens the popup when it is true.
     */
    public boolean showingEmoji;
    /* Request codes */
    private final int REQUEST_CAMERA_PERMISSION = 1, REQUEST_AUDIO_PERMISSION = 2, previewIntent = 1;

    /**
     * Order matters here: views must be bound before setupToolbar and setFadeStatus touch them,
     * and chatPartnerId must come from the Intent before the adapter is built with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        btnFadeTimer.getLocationInWindow(viewLocation);
        /* set toolbar for activity */
        setupToolbar();
        /* create presenter for activity */
        mPresenter = new FadeChatPresenterImpl(this, this);
        /* set fade timer for chat window */
        setFadeStatus();
        /* start xmpp service */
        if (!AppUtils.isMyServiceRunning(XmppService.class, this)) {
            // The intent is kept in a static field so onResume can stop and restart the same
            // service later.
            Fade.xmppServiceIntent = new Intent(ChatActivity.this, XmppService.class);
            ChatActivity.this.startService(Fade.xmppServiceIntent);
        }
        /* check for intent and get user id originated from */
        if (getIntent().hasExtra("UserContact")) {
            // A UserContact extra takes precedence over phone_number. The phone_number form
            // carries optional full_name and photo_url, which showName uses when no contact is
            // stored.
            userContact = (UserContact) getIntent().getSerializableExtra("UserContact");
            // id of conversation partner
            chatPartnerId = userContact.contactId;
        } else if (getIntent().hasExtra("phone_number")) {
            chatPartnerId = getIntent().getStringExtra("phone_number");
            displayname = getIntent().getStringExtra("full_name");
            photourl = getIntent().getStringExtra("photo_url");
            // A null phone_number ends onCreate here, before the adapter, list listeners and emoji
            // popup are set up.
            if (chatPartnerId == null)
                return;
            /* if it is a muc chat for group chat */
            if (chatPartnerId.contains("@muc")) {
                // Group ids are recognised only by the @muc substring, and opening one resets its
                // unread count at once.
                isGrp = true;
                messageType = Type.groupchat;
                ChatsHandler.setUnreadMessageCount(chatPartnerId, 0);
            }
        }
        // if partner is typing, show typing status
        if (getIntent().hasExtra("is_typing")) {
            // The launching screen can pass the partner's typing state, so the label shows before
            // any ChatEvent arrives.
            if (getIntent().getBooleanExtra("is_typing", false))
                tvTypingStatus.setVisibility(View.VISIBLE);
        }

        // Added before the draft is restored below, so appending the draft also runs
        // afterTextChanged.
        addTextWatcher();

        // Chat adapter
        chatAdapter = new ChatAdapter(this, chatList, activeChatList, mPresenter, chatPartnerId);
        activeChatList.setAdapter(chatAdapter);
        chatAdapter.scrollToBottom();
        // Get locally stored message and display if any
        if (Prefs.contains(chatPartnerId)) {
            // updateCachedText stores drafts under the partner id. Restoring appends to the empty
            // field and then drops focus.
            etMessage.append(Prefs.getString(chatPartnerId, ""));
            etMessage.clearFocus();
        }
        /* send pending messages if they are not already being delivered */
        if (!Fade.isPendingMessageDelivering)
            AppUtils.sendPendingMessages();
        /* Long click on chat item in chat list */
        activeChatList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes chatList directly, which holds because the adapter is built
                // over this same list.
                Message message = chatList.get(position);
                /* No long click options for message type 6 */
                if (message.getMessageType() == 6) {
                    // Returning false leaves the long press unconsumed, so no option menu is
                    // shown.
                    return false;
                }
                mPresenter.showLongCLickOptions(message, position, chatPartnerId);

                return true;
            }
        });

        /* Configuring Emoji keyboard  */
        popup = new EmojiconsPopup(layout_chat_window, this);
        // The popup is anchored to the root layout, and the presenter links it to the text field
        // and the emoji button.
        mPresenter.setupEmojiconLayout(popup, etMessage, btnemoji);

        /* Touching the message field hides the emoji keyboard if it is showing */
        etMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (showingEmoji && popup != null) {
                    popup.dismiss();
                    showingEmoji = false;
                }
                // Returning false lets the EditText still receive and handle the touch itself.
                return false;
            }
        });
    }

    /**
     * The keyboard's EditText objects listener, waiting one second after the last change before sending the inactive (not typing) status
     */

    private void addTextWatcher() {
        // afterTextChanged stamps the time of each edit and starts a timer thread when none is
        // running and the text is non-empty. That thread waits until a full second has passed
        // since the latest stamp, then sends the inactive notice and sets composingInactive. The
        // next non-empty change then sends one composing notice and clears the flag. For example,
        // edits at 0 ms and 400 ms share one thread, which sends inactive at about 1400 ms.
        // Because composingInactive starts false, no composing notice is sent before the first
        // inactive one.
        etMessage.addTextChangedListener(new TextWatcher() {
            // Volatile because the timer thread and the UI thread both read and write these
            // fields.
            private volatile boolean composingInactive = false;
            private volatile long after;
            private volatile Thread thread;
            private Runnable runnable_EditTextWatcher = new Runnable() {
                @Override
                public void run() {
                    // Group chats send no typing notices.
                    if (!isGrp) {
                        while (System.currentTimeMillis() - after <= 1000) ;
                        // thread is cleared before the flag is set, so the next edit can start a
                        // fresh timer.
                        thread = null;
                        composingInactive = true;
                        AppUtils.sendTypingInactiveNotification(chatPartnerId);
                    }
                }
            };

            public void afterTextChanged(Editable s) {
                after = System.currentTimeMillis();
                // Empty text, such as after the field is cleared on send, starts no timer.
                if (thread == null && s.length() != 0) {
                    thread = new Thread(runnable_EditTextWatcher);
                    thread.start();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isGrp) {
                    if (composingInactive) {
                        if (!TextUtils.isEmpty(s.toString())) {
                            AppUtils.sendComposingNotification(chatPartnerId);
                        }
                        composingInactive = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegistered is checked because onPause has normally unregistered already.
        if (bus.isRegistered(this))
            bus.unregister(this);
        // unbind nulls the bound view fields; only non-view cleanup follows.
        ButterKnife.unbind(this);
        /* Stop audio playback which are in chat adapter */
        if (chatAdapter != null) {
            chatAdapter.stopPlayingAudio();
        }
        // Undoes onResume's HomeActivity.activeId assignment. It runs on destroy, not on pause, so
        // the id stays set while the activity is paused.
        HomeActivity.activeId = null;
    }

    @Override
    public void onBackPressed() {
        /* update text we have entered in editText for a user */
        updateCachedText();
        /* finish activity */
        super.onBackPressed();
    }

    /**
     * Group changes reload the whole list from the database instead of patching chatList.
     * YOU_ARE_REMOVED and YOU_ARE_ADDED turn the input bar off and on, and GRP_JPOINED also
     * flushes pending messages and drops any running join task.
     */
    @Override
    public void onEventMainThread(EventMessage events) {
        if (events.eventType == Events.XMPP_STREAM_CONNECTED) {
            // After the stream reconnects, displayed notifications are sent for the messages
            // currently loaded.
            if (mPresenter != null)
                mPresenter.sendDisplayedNotifications(chatList);
        } else if (events.eventType == Events.SHOW_FADE_TIMER) {
            mPresenter.showTimer(btnFadeTimer, false);
        } else if (events.eventType == Events.GRP_ICON_CHANGED) {
            showName();
            loadMessages();
        } else if (events.eventType == Events.GRP_NAME_CHANGED) {
            showName();
            loadMessages();
        } else if (events.eventType == Events.USER_LEFT || events.eventType == Events.GRP_USER_ADDED || events.eventType == Events.SCREENSHOT_TAKEN) {
            loadMessages();
        } else if (events.eventType == Events.YOU_ARE_REMOVED) {
            loadMessages();
            disableBottomLayout(layoutChatWindowBottom, false);
        } else if (events.eventType == Events.YOU_ARE_ADDED) {
            disableBottomLayout(layoutChatWindowBottom, true);
        } else if (events.eventType == Events.GRP_JPOINED) {
            AppUtils.sendPendingMessages();
            disableBottomLayout(layoutChatWindowBottom, true);
            if (joinGroup != null) {
                joinGroup.cancel(true);
                joinGroup = null;
            }
        }
    }

    /**
     * Method to set toolbar to normal state
     */

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The default title and navigation icon are turned off; the toolbar layout holds its
            // own back area, title and avatar.
            toolbar.setNavigationIcon(null);
            RelativeLayout layoutBack = (RelativeLayout) toolbar.findViewById(R.id.layout_back_chat_window);
            // bind ran earlier, so this listener replaces the one it put on this view for
            // onToolbarBackPress. A tap here therefore saves the draft before finishing.
            layoutBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateCachedText();
                    finish();
                }
            });
            btnOpenContactInfo = (ImageButton) toolbar.findViewById(R.id.btn_open_hidden_contact_info);
            /* Click on chat title toggles the hidden contact info */
            LinearLayout layoutChatTitle = (LinearLayout) toolbar.findViewById(R.id.layout_chat_title);
            // Routed to onClick below, which toggles the hidden-contact panel with
            // chatPartnerTitle.
            layoutChatTitle.setOnClickListener(this);
        }
    }

    /**
     * Set fade timer icon in chat window from the user's settings
     */
    private void setFadeStatus() {
        // Null settings leave the button unchanged. With vapor mode off, the button shows the
        // inactive icon and no number.
        if (UserInfo.getInstance().getSettings() != null) {
            if (UserInfo.getInstance().getSettings().vaporMode) {
                setTimerIcon(UserInfo.getInstance().getSettings().vaporTime);
            } else {
                btnFadeTimer.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_fades_deactive));
                btnFadeTimer.setText("");
            }
        }
    }

    /**
     * Method to update cached state of edit text. i.e, store whatever is entered for future use
     */

    private void updateCachedText() {
        // The trimmed text is saved even when empty, so a cleared field replaces any older draft
        // for this partner.
        if (etMessage != null)
            Prefs.putString(chatPartnerId, etMessage.getText().toString().trim());
    }

    /**
     * The empty-timer background is set first and the number drawn on it, while 0 swaps to the
     * inactive icon. An unlisted value, say 20, keeps the empty background and whatever text was
     * there before.
     */
    private void setTimerIcon(int timer) {
        btnFadeTimer.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_timer_empty));
        switch (timer) {
            case 0:
                btnFadeTimer.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_fades_deactive));
                btnFadeTimer.setText("");
                break;

            case 5:
                btnFadeTimer.setText("5");
                break;

            case 10:
                btnFadeTimer.setText("10");
                break;

            case 15:
                btnFadeTimer.setText("15");
                break;

            case 30:
                btnFadeTimer.setText("30");
                break;

            case 45:
                btnFadeTimer.setText("45");
                break;

            case 60:
                btnFadeTimer.setText("60");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_fade_timer)
    void fadeTimer(final View view) {
        AppUtils.hideKeyboard(ChatActivity.this, view);
        etMessage.clearFocus();
        btnFadeTimer.postInvalidate();
        // Until the first_fade_dialog preference is set, the introduction dialog opens instead of
        // the timer picker.
        if (Prefs.getBoolean("first_fade_dialog", false)) {
            Handler handler = new Handler();
            // The picker opens 350 ms after hideKeyboard is called, not in the same step.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.showTimer(view, false);
                }
            }, 350);
        } else
            mPresenter.showFirstFadeDialog(ChatActivity.this, isFadeTeam);
    }

    @OnClick(R.id.layout_back_chat_window)
    void onToolbarBackPress() {
        finish();
    }

    /**
     * Creating the toolbar in chat window with different menu items
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_window, menu);
        // References are kept so onPrepareOptionsMenu can toggle these items without looking them
        // up again.
        ic_profile = menu.findItem(R.id.action_view_profile);
        ic_grp_info = menu.findItem(R.id.action_view_grp);
        ic_erase_chat = menu.findItem(R.id.action_erase_chat);
        return true;
    }

    /**
     * Preparing the menu items according to different conditions
     */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isFadeTeam is checked first, and the team chat hides profile and group info but leaves
        // erase as it was. A group shows group info and hides erase, and a one-to-one chat shows
        // profile. A null userContact then hides profile in every case, for example in a chat
        // opened from a phone_number extra.
        if (isFadeTeam) {
            ic_profile.setVisible(false);
            ic_grp_info.setVisible(false);
        } else if (!isGrp) {
            ic_profile.setVisible(true);
            ic_grp_info.setVisible(false);
        } else {
            ic_erase_chat.setVisible(false);
            ic_grp_info.setVisible(true);
            ic_profile.setVisible(false);
        }

        if (userContact == null)
            ic_profile.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * On Click of menu items in tool, this is called
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the default branch can return false; the handled items always return true.
        boolean transition = true;

        Intent openProfile;
        switch (item.getItemId()) {
            case R.id.action_view_profile:
                /* Open profile screen of the contact */
                if (userContact != null) {
                    openProfile = new Intent(ChatActivity.this, FragmentHolderActivity.class);
                    openProfile.putExtra("UserContact", userContact);
                    // FragmentHolderActivity reads purpose, and each menu item sends its own value
                    // along with the id it needs.
                    openProfile.putExtra("purpose", 6);
                    openProfile.putExtra("from_chat_window", true);
                    startActivity(openProfile);
                }
                break;
            case R.id.action_view_grp:
                openProfile = new Intent(ChatActivity.this, FragmentHolderActivity.class);
                openProfile.putExtra("grp_id", chatPartnerId);
                openProfile.putExtra("purpose", 12);
                openProfile.putExtra("from_chat_window", true);
                startActivity(openProfile);
                break;
            case R.id.action_erase_chat:
                // The message carries only its recipient. The fade sound plays as soon as the
                // erase request is made.
                CustomMessage customMessage = new CustomMessage();
                customMessage.setToUser(chatPartnerId);
                /* erase chat in regular mode */
                AppUtils.eraseChat(false, customMessage, UserInfo.getInstance().getPhoneNumber(), chatPartnerId);
                mPresenter.playMessageFadeSound(this);
                break;
            case R.id.action_settings:
                Intent intent = new Intent(ChatActivity.this, FragmentHolderActivity.class);
                intent.putExtra("purpose", 2);
                startActivity(intent);
                break;
            default:
                transition = super.onOptionsItemSelected(item);
                break;
        }
        return transition;
    }

    /**
     * Whitespace-only input sends nothing. The packet id doubles as the message id, both sender
     * fields use this user's phone number, and the body is the trimmed text.
     */
    @OnClick(R.id.tv_send)
    /** Click on the send button*/

    void sendMessage() {
        /* if text box is not Empty then send message */
        if (etMessage != null && !TextUtils.isEmpty(etMessage.getText().toString().trim())) {
            // Sending ends the typing state at once instead of waiting for the watcher's
            // one-second timer.
            if (!isGrp)
                AppUtils.sendTypingInactiveNotification(chatPartnerId);
            /* creating message object from CustomMessage class */
            CustomMessage customMessage = new CustomMessage();
            customMessage.setMsgId(customMessage.getPacketID());
            customMessage.setType(messageType);
            customMessage.setFromUser(UserInfo.getInstance().getPhoneNumber());
            customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
            customMessage.setToUser(chatPartnerId);
            customMessage.setTo(chatPartnerId);
            customMessage.setMsgBody(etMessage.getText().toString().trim());

            if (userContact != null) {
                // buildVersion is parsed as an integer: "2700" or higher gets message-encrypted
                // and "2699" gets message. A null value gets message, and a non-numeric string
                // throws NumberFormatException out of this click.
                if (userContact.buildVersion != null && Integer.parseInt(userContact.buildVersion) >= 2700)
                    customMessage.setMessageType("message-encrypted");
                else
                    customMessage.setMessageType("message");
            } else
                customMessage.setMessageType("message");

            /* Get time stamp */
            Calendar calendar = Calendar.getInstance();
            // Formatting, parsing and formatting again gives the same text as formatting the
            // current time once: local time to milliseconds, followed by an RFC 822 offset such as
            // +0000. If parsing fails, date keeps the new Date() made just before, which is also
            // the current time.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
            Date date = new Date();
            try {
                date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));

            /* Get timestamp from server */
            customMessage.setServerTimestamp(String.valueOf(Fade.getServerTimeInMillis()));
            // The vapor flag and timer come from the user's UserInfo settings at send time, and
            // null settings mean vapor off.
            if (UserInfo.getInstance().getSettings() != null) {
                if (UserInfo.getInstance().getSettings().vaporMode) {
                    customMessage.setVaporOn(true);
                    customMessage.setVaporTimer(UserInfo.getInstance().getSettings().vaporTime);
                } else
                    customMessage.setVaporOn(false);
            } else
                customMessage.setVaporOn(false);

            customMessage.setSettingPayload(UserInfo.getInstance().getSettingForMessage());
            /* Send message */
            MessageSender.sendMessage(customMessage);
            // Clearing the field fires afterTextChanged with empty text, which starts no typing
            // timer.
            etMessage.getEditableText().clear();

            // The sent-message introduction appears until the first_sent_dialog preference is set.
            if (!Prefs.getBoolean("first_sent_dialog", false))
                mPresenter.showFirstSentDialog(ChatActivity.this, isFadeTeam);
            chatAdapter.scrollToBottom();
        }
    }

    /* Message Event from Event Bus, Update chat */
    public void onEventMainThread(MessageEvent event) {
        /* If it is in same chat window */
        if (event != null && event.getMessage() != null && (event.getMessage().getSender().equalsIgnoreCase(chatPartnerId) || event.getMessage().getRecipient().equalsIgnoreCase(chatPartnerId))) {
            /* According what to do with the mesasge, accordingly algorithm to show individual messages */
            if (event.getEventType() != 0) {
                // Type 1 removes the message and plays the fade sound if this user sent it, while
                // 7 replaces it and may play the sent sound. Type 8 replaces it, 9 appends it and
                // 10 removes it silently; type 0 in the else branch replaces it in place. Every
                // lookup uses indexOf, so matching depends on Message.equals.
                switch (event.getEventType()) {
                    case 1:
                        int idx = chatList.indexOf(event.getMessage());
                        if (idx > -1) {
                            if (event.getMessage().getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                                mPresenter.playMessageFadeSound(this);
                            }
                            chatList.remove(idx);
                        }
                        break;
                    case 7:
                        // If the message is not in the list, isAlreadySent stays false and the
                        // sent sound still plays. If it is there, the sound plays only when the
                        // old copy was not yet sent.
                        boolean isAlreadySent = false;
                        idx = chatList.indexOf(event.getMessage());
                        if (idx > -1) {
                            isAlreadySent = chatList.get(idx).getSent();
                            chatList.remove(idx);
                            // Removing and adding at the same index swaps in the newer object
                            // without moving its row.
                            chatList.add(idx, event.getMessage());
                        }
                        if (!isAlreadySent)
                            mPresenter.playSentSound(this);
                        break;

                    case 8:
                        idx = chatList.indexOf(event.getMessage());
                        if (idx > -1) {
                            chatList.remove(idx);
                            chatList.add(idx, event.getMessage());
                        }
                        // Media types 2 and 3 get a displayed notification once downloaded, but
                        // only if this user is the recipient and displayedAt is still 0.
                        if (event.getMessage().getMessageType() == 2 || event.getMessage().getMessageType() == 3) {
                            if (event.getMessage().getImageDownloaded()) {
                                if (0 == event.getMessage().getDisplayedAt() && event.getMessage().getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                                    AppUtils.sendDisplayedNotification(event.getMessage());
                                }
                            }
                        }
                        break;

                    case 9:
                        chatList.add(event.getMessage());
                        // The chat is open, so an arriving message is not counted as unread.
                        ChatsHandler.setUnreadMessageCount(chatPartnerId, 0);
                        if (event.getMessage().getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()) && 0 == event.getMessage().getDisplayedAt()) {
                            // Only types 0 and 1 are marked displayed on arrival; media waits for
                            // the type 8 branch after download.
                            if (event.getMessage().getMessageType() == 0 || event.getMessage().getMessageType() == 1) {
                                mPresenter.playNewMessageSound(this);
                                AppUtils.sendDisplayedNotification(event.getMessage());
                            }
                        }
                        retainScrollPosition();
                        break;

                    case 10:
                        idx = chatList.indexOf(event.getMessage());
                        if (idx > -1) {
                            chatList.remove(idx);
                        }
                        break;
                }
            } else {
                int idx = chatList.indexOf(event.getMessage());
                if (idx > -1) {
                    chatList.remove(idx);
                    chatList.add(idx, event.getMessage());
                }
            }
            /* Update chatAdapter */
            chatAdapter.notifyDataSetChanged();
        }
        // Message received from another chat, show notification for it
        else if (event != null && event.getMessage() != null && event.getEventType() == 9 && !event.getMessage().getSender().equalsIgnoreCase(chatPartnerId)) {
            /*** Trigger Group Message Notification ***/
            if (event.getMessage().isGrpMessage())
                AppUtils.showMessageNotificationForGroup(getApplicationContext(), event.getMessage().getSender(), event.getMessage().getGrpUserPhnNumber());

                /***  1-1 Fade messages should only trigger Fade notifications ***/
            else if (event.getMessage().isFades() || event.getMessage().isMultiFade()) {
                /*** FADE TO ME PATH ***/
                if (event.getMessage().getRecipient().equals(UserInfo.getInstance().getPhoneNumber())) {
                    // A fade whose recipient is not this user raises no notification.
                    AppUtils.showMessageNotificationInsideAppForFades(getApplicationContext(), event.getMessage().getSender());
                }
            }
            /***  1-1 Regular messages; Regular Notifications ***/
            else
                AppUtils.showMessageNotificationInsideApp(getApplicationContext(), event.getMessage().getSender());
        }
    }

    /**
     * Method just to retain scroll position of listview at any time
     */

    private void retainScrollPosition() {
        // Called only right after an add, so chatList is non-empty here. The first visible position
        // is from the last layout, so it may lie past a list that has shrunk since.
        Message message = chatList.get(Math.min(activeChatList.getFirstVisiblePosition(), chatList.size() - 1));
        // After the refresh, selecting the captured message's new index keeps it at the top. For
        // example, with first visible position 3 and an append at the end, that message stays at
        // index 3, so setSelection(3) leaves the view where it was.
        chatAdapter.notifyDataSetChanged();
        int index = chatList.indexOf(message);
        activeChatList.clearFocus();
        activeChatList.setFocusable(true);
        activeChatList.setSelection(index);
    }

    /** Chat event Received from EventBus */
    public void onEventMainThread(ChatEvent event) {
        // Acts only on events for this partner with a non-zero type. Type 1 clears the chat, and 6
        // also locks the input and switches to the team-chat menu. Types 2 and 3 show and hide the
        // typing label.
        if (event != null && event.getChats() != null && event.getChats().getPhoneNumber().equalsIgnoreCase(chatPartnerId) && event.getEventType() != 0) {
            switch (event.getEventType()) {
                case 1:
                    chatList.clear();
                    chatAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    if (chatList != null) {
                        chatList.clear();
                    }
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    disableBottomLayout(layoutChatWindowBottom, false);
                    // invalidateOptionsMenu makes onPrepareOptionsMenu run again with isFadeTeam
                    // now true.
                    isFadeTeam = true;
                    invalidateOptionsMenu();
                    break;
                case 2:
                    tvTypingStatus.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    tvTypingStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enabling or disabling bottom layout
     */
    void disableBottomLayout(View view, boolean flag) {
        // flag true enables and false disables. Only the direct children of a RelativeLayout are
        // switched, and nested views keep their state, so the text field and timer button are also
        // set explicitly below.
        if (view instanceof RelativeLayout) {
            RelativeLayout group = (RelativeLayout) view;
            for (int idx = 0; idx < ((RelativeLayout) view).getChildCount(); idx++) {
                enableDisableView(flag, group.getChildAt(idx));
            }
        }

        if (flag) {
            // Both focus settings are restored because the false branch made the field
            // non-focusable.
            etMessage.setFocusableInTouchMode(true);
            etMessage.requestFocus();
            etMessage.setFocusable(true);
            etMessage.requestFocus();

            btnFadeTimer.setEnabled(true);
            btnFadeTimer.setClickable(true);

            tvSend.setTextColor(ContextCompat.getColor(ChatActivity.this, R.color.send_button_color));
        } else {
            // The send label takes the timestamp colour while input is off.
            tvSend.setTextColor(ContextCompat.getColor(ChatActivity.this, R.color.color_timestamp_received));
            etMessage.clearFocus();
            etMessage.setFocusable(false);

            btnFadeTimer.setEnabled(false);
            btnFadeTimer.setClickable(false);

            AppUtils.hideKeyboard(ChatActivity.this, etMessage);
        }

    }

    void enableDisableView(boolean flag, View view) {
        view.setEnabled(flag);
        view.setClickable(flag);
    }

    /** Receivinng EventBus for settings change of user */
    public void onEventMainThread(SettingEvent event) {
        // A change for the open partner is stored and, in a one-to-one chat, redraws the name. A
        // change for anyone else only refreshes the list, and only in a group chat.
        if (event != null && event.getSettings() != null) {
            if (event.getSettings().contactId.equalsIgnoreCase(chatPartnerId)) {
                chatPartnerSettings = event.getSettings();
                if (!isGrp)
                    setNameOnToolbar();
            } else {
                if (isGrp) {
                    if (chatAdapter != null)
                        chatAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /** After settings change, updating Toolbar with name for settings etc */
    private void setNameOnToolbar() {
        // A group always shows its real name here. For a one-to-one partner with
        // hideMyName_RegularMode, the toolbar shows a placeholder and the real title is kept in
        // chatPartnerTitle for the panel opened by a title tap.
        if (isGrp) {
            nameHidden = false;
            showName();
        } else {
            if (chatPartnerSettings != null) {
                if (chatPartnerSettings.hideMyName_RegularMode) {
                    tv_toolbar_title.setText("Contact");
                    imgUser.setVisibility(View.VISIBLE);
                    txt_vapor_user_initials.setVisibility(View.GONE);
                    imgUser.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                    btnOpenContactInfo.setVisibility(View.VISIBLE);
                    nameHidden = true;

                    // Title shown when the hidden contact info is opened
                    if (userContact != null) {
                        if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                            chatPartnerTitle = userContact.contactName;
                        else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName))
                            chatPartnerTitle = userContact.displayName;
                        else
                            chatPartnerTitle = chatPartnerId.split("@")[0];
                    } else {
                        // With no contact, only the team account gets a title here; any other id
                        // keeps the previous chatPartnerTitle.
                        if (chatPartnerId.split("@")[0].contains("fade.team"))
                            chatPartnerTitle = "The Fade Team";
                    }

                } else {
                    nameHidden = false;
                    showName();
                }
            } else {
                nameHidden = false;
                showName();
            }
        }
    }

    /**
     * Method to show name in toolbar accordingly
     */

    private void showName() {
        // The title and avatar source is picked in this order: a stored contact (contact name,
        // then display name, then the formatted id), the team account, a group from the database,
        // the display name from the Intent, and finally the formatted id. It also locks input for
        // the team account and for groups with status 1 or 2. If the group id is not in the
        // database, the activity finishes.
        btnOpenContactInfo.setVisibility(View.GONE);
        if (userContact != null) {
            if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName)) {
                chatPartnerTitle = userContact.contactName;
                tv_toolbar_title.setText(chatPartnerTitle);
                txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.contactName));
            } else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName)) {
                chatPartnerTitle = userContact.displayName;
                tv_toolbar_title.setText(chatPartnerTitle);
                txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.displayName));
            } else {
                if (chatPartnerId != null)
                    chatPartnerTitle = AppUtils.formatNumber(chatPartnerId).split("@")[0];
                else
                    chatPartnerTitle = "Contact";
                tv_toolbar_title.setText(chatPartnerTitle);
                txt_vapor_user_initials.setText("");
            }

            // Without an image, the initials circle replaces the avatar; with one, visibility is
            // left as set before.
            if (userContact.userImage != null && !TextUtils.isEmpty(userContact.userImage)) {
                imgUser.setImageURI(Uri.parse(userContact.userImage));
            } else {
                imgUser.setVisibility(View.GONE);
                txt_vapor_user_initials.setVisibility(View.VISIBLE);
            }
        } else {
            // The team chat is read-only: its input bar is disabled, and isFadeTeam changes the
            // menu.
            if (chatPartnerId != null && chatPartnerId.split("@")[0].contains("fade.team")) {
                chatPartnerTitle = "The Fade Team";
                tv_toolbar_title.setText(chatPartnerTitle);
                imgUser.setVisibility(View.GONE);
                txt_vapor_user_initials.setVisibility(View.VISIBLE);
                txt_vapor_user_initials.setText(AppUtils.getInitials("Fade"));
                txt_vapor_user_initials.setBackground(ContextCompat.getDrawable(ChatActivity.this, R.drawable.blue_circle));
                disableBottomLayout(layoutChatWindowBottom, false);
                isFadeTeam = true;
            }
            else if (isGrp) {
                // The group is read from the database on every call, so GRP_ICON_CHANGED and
                // GRP_NAME_CHANGED pick up the new name and image.
                groups = new Groups().getGroupByid(chatPartnerId);
                if (groups != null) {
                    if (groups.grpStatus == 0) {
                        joinGroup();
                    }
                    // Statuses 1 and 2 lock the input bar; any other status leaves it as it was.
                    if (groups.getGrpStatus() == 1 || groups.getGrpStatus() == 2)
                        disableBottomLayout(layoutChatWindowBottom, false);
                    tv_toolbar_title.setText(groups.getGrpName());
                    photourl = groups.getGrpImage();
                    if (photourl != null && !TextUtils.isEmpty(photourl)) {
                        imgUser.setVisibility(View.VISIBLE);
                        imgUser.invalidate();
                        imgUser.setImageURI(Uri.parse(photourl));
                        txt_vapor_user_initials.setVisibility(View.GONE);
                    } else {
                        txt_vapor_user_initials.setText(AppUtils.getInitials(groups.getGrpName()));
                        imgUser.setVisibility(View.GONE);
                        txt_vapor_user_initials.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
            } else if (displayname != null) {
                tv_toolbar_title.setText(displayname);
                if (photourl == null || photourl.equalsIgnoreCase("")) {
                    // A display name that is itself a phone number gets the default avatar instead
                    // of initials.
                    if (PhoneNumberUtils.isGlobalPhoneNumber(displayname)) {
                        imgUser.setVisibility(View.VISIBLE);
                        imgUser.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                        txt_vapor_user_initials.setVisibility(View.GONE);
                    } else {
                        txt_vapor_user_initials.setText(AppUtils.getInitials(displayname));
                        imgUser.setVisibility(View.GONE);
                        txt_vapor_user_initials.setVisibility(View.VISIBLE);
                    }
                } else {
                    imgUser.setVisibility(View.VISIBLE);
                    txt_vapor_user_initials.setVisibility(View.GONE);
                    imgUser.setImageURI(Uri.parse(photourl));
                }
            } else {
                imgUser.setVisibility(View.VISIBLE);
                imgUser.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                txt_vapor_user_initials.setVisibility(View.GONE);
                if (chatPartnerId != null)
                    tv_toolbar_title.setText(AppUtils.formatNumber(chatPartnerId).split("@")[0]);
                else
                    tv_toolbar_title.setText("Contact");
                txt_vapor_user_initials.setText("");
            }
        }
    }

    private void joinGroup() {
    }

    public void onEventMainThread(EmojiconEvent event) {
        if (event != null) {
            // Copies the popup state reported on the bus, so openSmileys and onResume see the
            // current value.
            showingEmoji = event.isShowingEmoji();
        }
    }

    @Override
    public void setVaporTimer(int time) {
        // Besides the icon, the chosen timer is stored in UsersSettings under this partner's id.
        setTimerIcon(time);
        UsersSettings.updateFadeTimerSettings(chatPartnerId, time);
    }

    @Override
    public void showGrouphiddenContactWindow(String contact_name) {
        // nameHidden is set first because showHiddenContactInfo does nothing unless it is true.
        nameHidden = true;
        showHiddenContactInfo(contact_name);
    }

    @Override
    public void showEmojiesonScreen() {
    }

    /**
     * Method to open or close the top information about a contact whose name is hidden
     */
    private void showHiddenContactInfo(String contact_name) {
        // Toggles by the panel's visibility. From GONE, it hides the keyboard, chat list and input
        // bar and slides the panel in. From VISIBLE, it slides the panel out and restores those
        // views only when the animation ends. With nameHidden false, neither branch runs.
        if (nameHidden && layoutHiddenContactInfo.getVisibility() == View.GONE) {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
            btnOpenContactInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
            activeChatList.setVisibility(View.GONE);
            layoutChatWindowBottom.setVisibility(View.GONE);
            Animation slideInTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_top);
            layoutHiddenContactInfo.startAnimation(slideInTop);
            layoutHiddenContactInfo.setVisibility(View.VISIBLE);
            tvHiddenContactName.setText(contact_name);
            btnOpenContactInfo.setVisibility(View.VISIBLE);
            if (isGrp) {
                tv_toolbar_title.setText("Contact");
                imgUser.setVisibility(View.VISIBLE);
                txt_vapor_user_initials.setVisibility(View.GONE);
                imgUser.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                btnOpenContactInfo.setVisibility(View.VISIBLE);
            }
        } else if (nameHidden && layoutHiddenContactInfo.getVisibility() == View.VISIBLE) {
            btnOpenContactInfo.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
            Animation slideOutTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_top);
            layoutHiddenContactInfo.startAnimation(slideOutTop);
            slideOutTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutHiddenContactInfo.setVisibility(View.GONE);
                    activeChatList.setVisibility(View.VISIBLE);
                    layoutChatWindowBottom.setVisibility(View.VISIBLE);
                    imgUser.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
                    // In a group the name is hidden only while the panel is open, so closing it
                    // restores the real name and clears nameHidden.
                    if (isGrp) {
                        btnOpenContactInfo.setVisibility(View.GONE);
                        showName();
                        nameHidden = false;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @OnClick(R.id.btn_attach_media)
    void openCamera(View view) {
        AppUtils.hideKeyboard(view.getContext(), view);
        // From API level M, both camera and audio permissions must be held before the camera
        // opens; below that they are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ViewUtils.isPermissionGranted(this, Manifest.permission.CAMERA) && ViewUtils.isPermissionGranted(this, Manifest.permission.RECORD_AUDIO)) {
                // Request code 101 sends the captured file to onActivityResult, which then opens
                // the preview.
                startActivityForResult(new Intent(ChatActivity.this, ImageHandlerActivity.class).putExtra(Utils.IS_CUSTOM_CAMERA_ENABLE, true), 101);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(ChatActivity.this, Manifest.permission.CAMERA)) {
                // When a rationale is due, a dialog asks for that one permission. Otherwise both
                // are requested together under REQUEST_CAMERA_PERMISSION.
                ViewUtils.showMessageOKCancel(ChatActivity.this, "Allow FADE to access your Camera", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                });
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(ChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                ViewUtils.showMessageOKCancel(ChatActivity.this, "Allow FADE to record Audio", new DialogInterface.OnClickListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_PERMISSION);
                    }
                });
            } else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA_PERMISSION);
        } else
            startActivityForResult(new Intent(ChatActivity.this, ImageHandlerActivity.class).putExtra(Utils.IS_CUSTOM_CAMERA_ENABLE, true), 101);
    }

    @OnClick(R.id.btn_emoji)
    void openSmileys() {
        if (!isFinishing()) {
            // The popup is toggled, and showingEmoji is kept in step so the touch listener and
            // onResume act on the right state.
            if (!popup.isShowing()) {
                showEmojicon();
                showingEmoji = true;
            } else {
                popup.dismiss();
                showingEmoji = false;
            }
        }
    }

    private void showEmojicon() {
        // With the soft keyboard already open, the popup is shown at once. Otherwise the field
        // takes focus, showAtBottomPending is called and the keyboard is requested. Either way the
        // emoji button switches to the keyboard icon.
        if (popup.isKeyBoardOpen()) {
            popup.showAtBottom();
            mPresenter.changeEmojiKeyboardIcon(btnemoji, R.drawable.ic_action_keyboard);
        } else {
            etMessage.setFocusableInTouchMode(true);
            etMessage.requestFocus();
            popup.showAtBottomPending();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etMessage, InputMethodManager.SHOW_IMPLICIT);
            mPresenter.changeEmojiKeyboardIcon(btnemoji, R.drawable.ic_action_keyboard);
        }
    }

    /**
     * After getting result from image handler activity i.e, Image gallery etc
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media takes two results. Code 101 from the camera opens PreviewActivity, and its result
        // comes back as previewIntent (1). That result is saved by media_type: 0 as an image, 1 as
        // a video with overlay and width, 2 as audio. Results that are not OK do nothing.
        switch (requestCode) {
            case previewIntent:
                if (resultCode == RESULT_OK) {
                    filePath = data.getStringExtra("filename");
                    overlayFilePath = data.getStringExtra("overlay");
                    media_type = data.getIntExtra("media_type", 0);
                    videoWidth = data.getIntExtra("videoWidth", 0);
                    if (media_type == 0)
                        mPresenter.saveImage(ChatActivity.this, new String[]{chatPartnerId}, filePath, messageType);
                    else if (1 == media_type)
                        mPresenter.saveVideo(ChatActivity.this, new String[]{chatPartnerId}, filePath, messageType, overlayFilePath, videoWidth);
                    else if (2 == media_type)
                        mPresenter.saveAudio(ChatActivity.this, new String[]{chatPartnerId}, filePath, messageType);
                }
                break;

            case 101:
                if (resultCode == RESULT_OK) {
                    media_type = data.getIntExtra("media_type", 0);
                    Intent intent = new Intent(ChatActivity.this, PreviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("purpose", 7);
                    intent.putExtra("filePath", data.getStringExtra("filename"));
                    intent.putExtra("mediaType", media_type);
                    startActivityForResult(intent, previewIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Undoes what onResume set up, apart from HomeActivity.activeId, which onDestroy clears.
        super.onPause();
        bus.unregister(this);
        if (fileObserver != null)
            fileObserver.stopWatching();
        if (joinGroup != null) {
            joinGroup.cancel(true);
            joinGroup = null;
        }
        mPresenter.releaseMediaObject();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.activeId = chatPartnerId;
        clearnotification(99);
        clearnotification(101);
        bus.register(this);
        setFadeStatus();
        // The bus was unregistered while paused, so reloading from the database picks up any
        // messages that arrived meanwhile.
        loadMessages();
        wallpaper = Prefs.getString("wallpaper", null);
        if (wallpaper != null)
            getWindow().setBackgroundDrawable(Drawable.createFromPath(wallpaper));
        setFileObserver();
        // Reopens the emoji popup if it was open when the activity was paused.
        if (showingEmoji) {
            showEmojicon();
        }
        // With no XMPP stream, the service is stopped and started again. The static intent is
        // created here if onCreate did not set it.
        if (!AppUtils.isStreamConnected()) {
            if (Fade.xmppServiceIntent == null)
                Fade.xmppServiceIntent = new Intent(getApplicationContext(), XmppService.class);
            stopService(Fade.xmppServiceIntent);
            startService(Fade.xmppServiceIntent);
        }
        // Settings are loaded before the name is drawn, because setNameOnToolbar uses them to
        // decide whether to hide it.
        chatPartnerSettings = UsersSettings.getUserSettings(chatPartnerId);
        setNameOnToolbar();

    }

    public void clearnotification(int notificatoinId) {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notificatoinId);
    }

    private void loadMessages() {
        if (chatList != null && chatPartnerId != null) {
            // The list contents are replaced from the database, not merged, and @muc ids use the
            // group query. The unread count is reset only when the reload found more messages than
            // were shown, for example 10 before and 12 after.
            final int previousSize = chatList.size();
            chatList.clear();
            if (chatPartnerId.contains("@muc"))
                chatList.addAll(MessageHandler.getGroupMessageList(UserInfo.getInstance().getPhoneNumber(), chatPartnerId));
            else
                chatList.addAll(MessageHandler.getMessageList(UserInfo.getInstance().getPhoneNumber(), chatPartnerId));
            final int newSize = chatList.size();
            chatAdapter.notifyDataSetChanged();
            if (newSize > previousSize)
                ChatsHandler.setUnreadMessageCount(chatPartnerId, 0);
            mPresenter.sendDisplayedNotifications(chatList);
        }
    }

    /**
     * If any screenshot is taken, we should know about it
     */

    private void setFileObserver() {
        // FileObserver calls onEvent on its own thread, so the reaction is posted to the UI
        // thread. Only CREATE events in the screenshot folder count, and only when the chat has
        // messages. With partner settings loaded, the user sees a toast and the partner is
        // notified; in a group, the group is notified and the messages reload.
        fileObserver = new FileObserver(Constants.SCREENSHOT_PATH) {
            @Override
            public void onEvent(int event, final String path) {
                switch (event) {
                    case FileObserver.CREATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chatList.size() > 0) {
                                    if (chatPartnerSettings != null) {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.self_screenshot_message), Toast.LENGTH_LONG).show();
                                        AppUtils.sendScreenShotNotification(chatPartnerId);
                                    } else if (isGrp) {
                                        AppUtils.sendScreenShotNotificationForGroup(chatPartnerId);
                                        loadMessages();
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        };
        fileObserver.startWatching();
    }


    @Override
    public void onClick(View v) {
        // Only the chat title is given this listener, in setupToolbar.
        switch (v.getId()) {
            case R.id.layout_chat_title:
                showHiddenContactInfo(chatPartnerTitle);
                break;
        }
    }

    /**
     * After getting result from permission
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both codes open the camera with request code 101, the same as openCamera does when the
        // permissions are already held.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
            case REQUEST_AUDIO_PERMISSION:
                // Only the first result is checked. The combined request in openCamera uses
                // REQUEST_CAMERA_PERMISSION, so it lands here too.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(ChatActivity.this, ImageHandlerActivity.class).putExtra(Utils.IS_CUSTOM_CAMERA_ENABLE, true), 101);
                }
                break;
        }
    }
}
