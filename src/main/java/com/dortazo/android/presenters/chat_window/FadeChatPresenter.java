/*
 * Chat-screen presentation actions: first-use dialogs, the message timer, emoji keyboard setup,
 * displayed notifications, long-press options, saving received image, audio and video, and message
 * sounds. Methods that need resources take a Context on each call.
 */
package com.dortazo.android.presenters.chat_window;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.dortazo.android.custom_widgets.emoji.EmojiconsPopup;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public interface FadeChatPresenter {

    public void showFirstSentDialog(Context context, boolean status);

    public void showFirstFadeDialog(Context context, boolean status);

    public void showTimer(View view, boolean isMessageGoingToSent);

    public void changeEmojiKeyboardIcon(ImageButton iconToBeChanged, int drawableResourceId);

    /**
     * Message here is the local database chat entity, written fully qualified because the imported
     * Message is the Smack packet class.
     */
    public void sendDisplayedNotifications(List<com.dortazo.android.database.chat.Message> messages);

    public void setupEmojiconLayout(EmojiconsPopup popup, EmojiconEditText emojiconEditText, ImageButton imgEmoji);

    public void showLongCLickOptions(com.dortazo.android.database.chat.Message message, int selection, String selectedStatus);

    /**
     * Message.Type is the Smack packet type of the chat, separate from the database Message
     * entity.
     */
    public void saveImage(Context context, String[] urls, String receiverName, Message.Type type);

    public void saveAudio(Context context, String[] urls, String duration, Message.Type type);

    public void saveVideo(Context context, String[] urls, String videoDuration, Message.Type type, String receiverName, int whichDialog);

    public void showfirstTimeemojiPopUp(Context context);

    public void playNewMessageSound(Context context);

    public void playSentSound(Context context);

    public void playMessageFadeSound(Context context);

    public void releaseMediaObject();

    public void showGroupHideContactWindow(String userName);
}
