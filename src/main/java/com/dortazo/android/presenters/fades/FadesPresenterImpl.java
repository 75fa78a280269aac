/*
 * Builds and shows long-press option dialogs for fade chats and messages, reusing one layout whose
 * title and two buttons are reset for each case. Delete actions work on the local database and
 * post EventBus events, while Erase actions need connectivity and go through AppUtils erase
 * helpers; offline, a no-internet dialog appears instead. The first chat erase only shows an
 * explanatory dialog, which clears the "initialFadeErase" preference when it is closed, so erasing
 * needs a second tap. The context is cast to AppCompatActivity or Activity, and every show and
 * dismiss first checks that the activity is not finishing.
 */
package com.dortazo.android.presenters.fades;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.NetworkUtils;
import com.dortazo.android.utils.ViewUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FadesPresenterImpl implements FadesPresenter {
    Context mContext;

    public FadesPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void showOptions(final Chats chats) {
        // Starts empty so finalUsersId is never null even for non-multi chats or a null recipient
        // list; only the multi-sent erase branch reads it.
        String[] usersId = {};
        final Dialog longPressDialog = new Dialog(mContext);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.recent_chats_dialog_single);
        CustomTextView dialogTitleText = (CustomTextView) longPressDialog.findViewById(R.id.txt_recent_chats_option_title_single);
        // Title choice: with a name, multi-sent chats show the recipients joined by commas and
        // other chats show the full name; without one, the phone number up to "@" is shown, so
        // "12345@host" becomes "12345".
        if (chats.getFullName() != null && !TextUtils.isEmpty(chats.getFullName())) {
            if (chats.getFadeType() == Constants.FADE_TYPE_MULTI_SENT) {
                List<MultiFadesUsers> multiFadesUserses = chats.getMessageRecipetsList();
                if (multiFadesUserses != null) {
                    String userNames[] = new String[multiFadesUserses.size()];
                    usersId = new String[multiFadesUserses.size()];

                    // For each recipient the name is picked in this order: contactName, then
                    // displayName unless it is all digits (so "5551234" is skipped), then
                    // username, and finally the number before "@".
                    for (int i = 0; i < multiFadesUserses.size(); i++) {
                        usersId[i] = multiFadesUserses.get(i).getPhoneNumber();
                        UserContact userContact = UserContact.getUserContactByNumber(usersId[i]);

                        if (userContact == null) {
                            userNames[i] = usersId[i].split("@")[0];
                        } else if (!TextUtils.isEmpty(userContact.contactName)) {
                            userNames[i] = userContact.contactName.replace("//s", " ");
                        } else if (!TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                            userNames[i] = userContact.displayName.replace("//s", " ");
                        } else if (!TextUtils.isEmpty(userContact.username)) {
                            userNames[i] = userContact.username.replace("//s", " ");
                        } else {
                            userNames[i] = usersId[i].split("@")[0];
                        }
                    }
                    dialogTitleText.setText(TextUtils.join(",", userNames));
                }
            } else {
                dialogTitleText.setText(chats.getFullName());
            }
        } else {
            dialogTitleText.setText(chats.getPhoneNumber().split("@")[0]);
        }
        longPressDialog.setCanceledOnTouchOutside(true);
        final Button btnDeleteChat = (Button) longPressDialog.findViewById(R.id.btn_delete_chat);
        // Delete stays hidden in this dialog, so only Erase can be pressed, though its text and
        // typeface are still set.
        btnDeleteChat.setVisibility(View.GONE);

        Button btnVaporizeChat = (Button) longPressDialog.findViewById(R.id.btn_vaporize_chat);
        btnDeleteChat.setText("Delete");
        btnVaporizeChat.setText("Erase");

        TypefaceHelper.getInstance().setTypeface(btnDeleteChat, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnVaporizeChat, "robotoregular.ttf");

        // usersId is reassigned above, so it cannot be captured by the anonymous listener; this
        // final copy holds the recipients for the multi-sent erase.
        final String[] finalUsersId = usersId;

        btnVaporizeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The preference defaults to true, so the first tap only explains erasing and
                // erases nothing; closing that dialog sets it to false, and later taps erase.
                if (Prefs.getBoolean("initialFadeErase", true)) {
                    showFadesEraseDialog((Activity) mContext);
                } else {

                    // The cast requires the context to be an AppCompatActivity; any other Context
                    // throws here on tap.
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        if (NetworkUtils.getConnectivityStatus(mContext)) {
                            // Only the sent, multi-sent and public-sent fade types erase anything;
                            // any other type just closes the dialog when online.
                            if (chats.getFadeType() == Constants.FADE_TYPE_SENT) {
                                List<Message> sentMessages = MessageHandler.getFadeMessageList(UserInfo.getInstance().getPhoneNumber(), chats.getPhoneNumber(), false);
                                for (Message message : sentMessages) {
                                    AppUtils.eraseFadeMessage(message);
                                }
                                // Each message is erased one by one first, and then the sent-fades
                                // record between the user's own number and this chat's number is
                                // erased.
                                AppUtils.eraseSentFadesMessage(UserInfo.getInstance().getPhoneNumber(), chats.getPhoneNumber());
                            } else if (chats.getFadeType() == Constants.FADE_TYPE_MULTI_SENT) {

                                AppUtils.eraseMultiFadesChat(false, finalUsersId, chats.getPhoneNumber(), Constants.FADE_TYPE_MULTI_SENT);
                            } else if (chats.getFadeType() == Constants.FADE_TYPE_PUBLIC_SENT) {
                                List<Message> sentMessages = MessageHandler.getPublicFadeMessageList(UserInfo.getInstance().getPhoneNumber(), "public.sender@messaging.example", false);
                                for (Message message : sentMessages) {
                                    AppUtils.eraseFadeMessage(message);
                                }
                                // For public fades the chat row is deleted locally and a ChatEvent
                                // with code 8 is posted so subscribers can update the list.
                                chats.delete();
                                EventBus.getDefault().post(new ChatEvent(null, 8));
                            }

                        } else {
                            ViewUtils.showNoInternetDialog(mContext);
                        }
                        // Reached both after erasing and after the no-internet dialog, so the
                        // options dialog closes either way while the activity is alive.
                        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                            longPressDialog.dismiss();
                        }
                    }
                }
            }
        });

        // The window is sized only after show: 300 dp converted to pixels for the width, with the
        // height wrapping the content.
        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            longPressDialog.show();
            longPressDialog.getWindow().setLayout(ViewUtils.dpToPx(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Same dialog for a single sent message: Delete is hidden, so only Erase is reachable, and the
     * title keeps the layout's default.
     */
    @Override
    public void showMessageOption(final Message message) {
        final Dialog longPressDialog = new Dialog(mContext);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.recent_chats_dialog_single);
        CustomTextView view = (CustomTextView) longPressDialog.findViewById(R.id.txt_recent_chats_option_title_single);
        longPressDialog.setCanceledOnTouchOutside(true);
        Button btnDeleteChat = (Button) longPressDialog.findViewById(R.id.btn_delete_chat);
        btnDeleteChat.setVisibility(View.GONE);

        Button btnVaporizeChat = (Button) longPressDialog.findViewById(R.id.btn_vaporize_chat);
        btnDeleteChat.setText("Delete");
        btnVaporizeChat.setText("Erase");

        TypefaceHelper.getInstance().setTypeface(btnDeleteChat, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnVaporizeChat, "robotoregular.ttf");


        btnDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    MessageHandler.deleteMessage(message);
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        longPressDialog.dismiss();
                    }

                }
            }
        });
        btnVaporizeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erasing a single message needs connectivity; offline, nothing is erased, but the
                // dialog still closes.
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    if (NetworkUtils.getConnectivityStatus(mContext)) {
                        AppUtils.eraseFadeMessage(message);
                    } else {
                        ViewUtils.showNoInternetDialog(mContext);

                    }
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        longPressDialog.dismiss();
                    }
                }
            }
        });

        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {

            longPressDialog.show();

            longPressDialog.getWindow().setLayout(ViewUtils.dpToPx(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * For a message in a multi-fade, the title is fixed to "Fade" and Erase targets only the one
     * recipient jid, wrapped as a one-element array with the multi-sent type.
     */
    @Override
    public void showMessageOptionMultiFade(final Message message, final String jid) {


        final Dialog longPressDialog = new Dialog(mContext);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.recent_chats_dialog_single);
        CustomTextView view = (CustomTextView) longPressDialog.findViewById(R.id.txt_recent_chats_option_title_single);
        view.setText("Fade");
        longPressDialog.setCanceledOnTouchOutside(true);
        final Button btnDeleteChat = (Button) longPressDialog.findViewById(R.id.btn_delete_chat);
        btnDeleteChat.setVisibility(View.GONE);

        Button btnVaporizeChat = (Button) longPressDialog.findViewById(R.id.btn_vaporize_chat);
        btnDeleteChat.setText("Delete");
        btnVaporizeChat.setText("Erase");

        TypefaceHelper.getInstance().setTypeface(btnDeleteChat, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnVaporizeChat, "robotoregular.ttf");


        btnDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    MessageHandler.deleteMessage(message);
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        longPressDialog.dismiss();
                    }
                }
            }
        });
        btnVaporizeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    if (NetworkUtils.getConnectivityStatus(mContext)) {
                        AppUtils.eraseMultiFadesMessage(false, new String[]{jid}, message, Constants.FADE_TYPE_MULTI_SENT);
                    } else {
                        ViewUtils.showNoInternetDialog(mContext);

                    }
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        longPressDialog.dismiss();
                    }

                }
            }
        });

        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            longPressDialog.show();

            longPressDialog.getWindow().setLayout(ViewUtils.dpToPx(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * For a received fade, Erase is hidden and only Delete is offered; the title is the sender's
     * best available name.
     */
    @Override
    public void showOptionForReceivedFade(final Message msg) {
        final Dialog longPressDialog = new Dialog(mContext);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.recent_chats_dialog_single);
        final CustomTextView dialogTitleText = (CustomTextView) longPressDialog.findViewById(R.id.txt_recent_chats_option_title_single);
        String sender = msg.getSender();
        // The fallback title is the sender address up to "@"; a matching contact replaces it using
        // the same name order as showOptions.
        String username = sender.split("@")[0];
        UserContact userContact = UserContact.getUserContactByNumber(sender);
        if (userContact != null) {
            if (!TextUtils.isEmpty(userContact.contactName)) {
                username = userContact.contactName.replace("//s", " ");
            } else if (!TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                username = userContact.displayName.replace("//s", " ");
            } else if (!TextUtils.isEmpty(userContact.username)) {
                username = userContact.username.replace("//s", " ");
            }
        }

        dialogTitleText.setText(username);

        longPressDialog.setCanceledOnTouchOutside(true);
        final Button btnDeleteChat = (Button) longPressDialog.findViewById(R.id.btn_delete_chat);
        Button btnVaporizeChat = (Button) longPressDialog.findViewById(R.id.btn_vaporize_chat);
        btnVaporizeChat.setVisibility(View.GONE);
        btnDeleteChat.setText("Delete");
        TypefaceHelper.getInstance().setTypeface(btnDeleteChat, "robotoregular.ttf");


        btnDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {

                    // Order on delete: the displayed notification is sent from the in-memory
                    // message, then the row with this messageId is removed through DBFlow, then a
                    // MessageEvent with code 1 tells subscribers to update.
                    AppUtils.sendDisplayedNotification(msg);
                    new Delete().from(Message.class).where(Condition.column("messageId").is(msg.getMessageId())).queryClose();
                    EventBus.getDefault().post(new MessageEvent(msg, 1));
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        longPressDialog.dismiss();
                    }

                }
            }
        });


        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            longPressDialog.show();

            longPressDialog.getWindow().setLayout(ViewUtils.dpToPx(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Modal explanation shown before the first chat erase: it cannot be cancelled by back or
     * outside taps, and only the OK tap clears the "initialFadeErase" preference; the window width
     * is 320 dp.
     */
    void showFadesEraseDialog(final Activity context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_fades_erase_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        CustomTextView tvClose = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !context.isFinishing()) {
                    dialog.dismiss();
                    Prefs.putBoolean("initialFadeErase", false);

                }
            }
        });
        if (context != null && !context.isFinishing()) {
            dialog.show();
            dialog.getWindow().setLayout(ViewUtils.dpToPx(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
