/*
 * Renders a list of chat Message objects as ListView rows. For each row it picks the side, bubble
 * background, padding and content from the message's direction and type code, using the text,
 * image, video, audio and group-update cases that the inline comments name. getView reuses rows
 * through a ButterKnife-bound ViewHolder, resets the shared views, then fills either the received
 * branch or the sent branch. Both branches call the alignment, padding, timestamp and vapor-timer
 * helpers. Taps open FullScreenMedia and long presses go to the presenter. Audio plays through one
 * MediaPlayer kept in adapter fields, so starting a clip first tears down whatever was playing.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.chat_window.FadeChatPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ImageUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.FullScreenMedia;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatAdapter extends BaseAdapter {
    Context context;
    /**
     * getCount, getItem and getView all read this reference directly, so the caller's list is what
     * the rows show once the list view asks again.
     */
    List<Message> chatList;
    /**
     * Used only by scrollToBottom.
     */
    ListView activeChatList;
    FadeChatPresenter mPresenter;
    /**
     * Pixel inset on the bubble's tail side, set once in the constructor and used by both padding
     * helpers.
     */
    int chatBubblePadding;
    String chatPartnerId;
    /**
     * Shared by every media tap listener in every row. Each handler sets it, does its work and
     * clears it again before returning.
     */
    boolean clickInProcess = false;
    /**
     * The single player for audio clips. It is null until the first clip plays and after a
     * toggle-off or a failed start. playAudio replaces it on every new clip.
     */
    MediaPlayer globalMediaPlayer;
    /**
     * Holder of the row that owns the current player. When another clip starts, playAudio resets
     * this holder's play icon and seek bar.
     */
    ViewHolder globalHolder;
    /**
     * mHandler and mRunnable form the seek-bar poller. playAudio creates them for each playback
     * and sets both to null when it tears playback down.
     */
    Handler mHandler;
    Runnable mRunnable;
    //for sync interval seekbar
    int syncInterval=50;

    //for storing random color for unknown persons
    HashMap<String,Integer> colorList = new HashMap<>();
    /**
     * Adapter fields rather than locals. Every group-message row overwrites them before use.
     * hideContactName keeps the real name or formatted number, while userName may be swapped for
     * the generic label.
     */
    String userName;
    String hideContactName;

    public ChatAdapter(Context context, List<Message> chatList, ListView activeChatList, FadeChatPresenter presenter,String chatPartnerId) {
        this.context = context;
        this.chatList = chatList;
        this.activeChatList = activeChatList;
        this.mPresenter = presenter;
        // The integer resource is passed through dpToPx, so it is read as dp. For example, 12
        // becomes 36 px on a 3x screen.
        int paddingInDp = context.getResources().getInteger(R.integer.chat_bubble_padding);
        this.chatBubblePadding = ViewUtils.dpToPx(context, paddingInDp);
        this.chatPartnerId = chatPartnerId;
    }

    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    /**
     * The id is just the row position, so it is not tied to a message and shifts when messages are
     * inserted above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or refreshes one row in three steps: it obtains a holder, resets the views that any
     * message type may have changed, and then applies direction-specific and type-specific
     * settings. Because rows are recycled, every visibility, listener and layout parameter a
     * branch relies on must be set here for each bind. Otherwise a row keeps whatever the previous
     * message left on it.
     */
    @Override
    public View getView(final int position, View mConvertView, ViewGroup parent) {

        final ViewHolder holder;
        final Message chatMessage = chatList.get(position);

        // A new row is inflated only when no recycled row is offered. Its holder is kept as the
        // view's tag so later binds can skip the id lookups.
        if (mConvertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mConvertView = inflater.inflate(R.layout.list_item_chat_message, null);
            holder = new ViewHolder(mConvertView);
            mConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) mConvertView.getTag();
        }
        // A null entry returns the row untouched, so a recycled row still shows its previous
        // message.
        if (chatMessage != null) {
            // Computed once here and then used only by the two plain-text branches.
            boolean isSpecialLayout = checkSpecialLayout(chatMessage);

            // Only Resources.NotFoundException is caught. If it is thrown, the row is returned
            // with whatever settings were applied before the failure.
            try {
                //Show Chat Bubble (Occationally hidden bcoz of media messages display)
                holder.layoutChatBubble.setVisibility(View.VISIBLE);
                // These defaults are the state every row starts from. Each type branch below
                // switches on only the parts it needs.
                holder.tv_grp_update.setVisibility(View.GONE);
                holder.layoutTimestamp.setVisibility(View.VISIBLE);
                holder.layoutSenderName.setVisibility(View.GONE);
                //For download Progress showing
                holder.audioLayout.setVisibility(View.GONE);
                holder.tvAudioDuration.setVisibility(View.GONE);
                holder.progressWheel.setVisibility(View.GONE);

                //User Message or Chat Partner Message(Display Properties)
                if (chatMessage.getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                    //Hide Message Status and media play button
                    holder.imgPlay.setVisibility(View.GONE);
                    // This branch handles received messages, where the recipient equals the user's
                    // own phone number, ignoring case, and places them on the left. Every other
                    // message falls to the sent branch further down.
                    holder.imgMessageStatus.setVisibility(View.GONE);

                    //Align Left
                    alignChatBubbles(holder.layoutChatMessageContainer, holder.layoutChatBubble, false);

                    if ((2 == chatMessage.getMessageType()) || (3 == chatMessage.getMessageType())) {
                        //Image Message Received
                        setPaddingToImageBubble(holder, false);

                        // When the image has not been downloaded, the whole bubble is hidden
                        // instead of showing an empty frame.
                        if (chatMessage.getImageDownloaded()) {
                            //Image is downloaded yet not Displayed
                            holder.progressBar.setVisibility(View.GONE);
                            holder.txtChatMessage.setVisibility(View.GONE);
                            holder.imgChatImage.setVisibility(View.VISIBLE);

                            //Setting thumb preview of image
                            String url = context.getFilesDir().getPath();
                            // The bubble shows the copy prefixed with "thumb_" from the app files
                            // directory. A tap opens the unprefixed full file with the same
                            // payload name.
                            url = "file:///" + url + File.separator + "thumb_" + chatMessage.getPayload();
                            holder.imgChatImage.setImageURI(Uri.parse(url));
                            // Image taps pass mediaType 0 and the message itself as
                            // "PreviewMessage" to FullScreenMedia. The video taps further down
                            // pass 1.
                            holder.imgChatImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (!clickInProcess) {
                                        clickInProcess = true;
                                        Intent i = new Intent(context, FullScreenMedia.class);
                                        i.putExtra("purpose", 7);
                                        i.putExtra("filePath", context.getFilesDir().getPath() + File.separator + chatMessage.getPayload());
                                        i.putExtra("mediaType", 0);
                                        i.putExtra("PreviewMessage", chatMessage);

                                        context.startActivity(i);
                                        clickInProcess = false;
                                    }
                                }
                            });
                        } else {
                            //Image Yet not downloaded
                            holder.layoutChatBubble.setVisibility(View.GONE);//Shouldnt show empty layout
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }

                    else if((4 == chatMessage.getMessageType()) || (5 == chatMessage.getMessageType())){
                        //Video Message Received
                        setPaddingToImageBubble(holder,false);
                        // Removes a tap listener that an image row may have left on this recycled
                        // view. Video rows take taps on imgPlay instead.
                        holder.imgChatImage.setOnClickListener(null);

                        if(chatMessage.getImageDownloaded()){
                            //Thumb Downloaded
                            holder.txtChatMessage.setVisibility(View.GONE);
                            holder.imgChatImage.setVisibility(View.VISIBLE);

                            //Setting thumb preview
                            String url = context.getFilesDir().getPath();
                            url = url + File.separator + chatMessage.getPayload();
                            // The thumbnail URL is derived by ImageUtils from the full video file
                            // path, not read from a separate thumb_ file as images are.
                            url = ImageUtils.createVideoThumbUrl("file:///"+url);
                            holder.imgChatImage.setImageURI(Uri.parse(url));

                            // Three download states drive the play icon and progress wheel:
                            // downloaded shows the icon only, downloading shows both, and not
                            // started shows neither.
                            if(chatMessage.getVideoDownloaded()){
                                //Video Downloaded
                                holder.imgPlay.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.GONE);
                            }else if(chatMessage.getVideoDownloadStarted()){
                                //Video Downloading
                                holder.imgPlay.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                            }else{
                                //Video Yet to be downloaded
                                holder.imgPlay.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                        else{
                            //Image Yet not downloaded
                            holder.layoutChatBubble.setVisibility(View.GONE);//Shouldnt show empty layout
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        // The listener is set even when imgPlay is hidden. A tap only sends the
                        // displayed notification the first time, while getDisplayedAt is still 0.
                        // It posts the timer event only for vapor messages with a positive time.
                        // It opens full screen only when the video file is present, so a tap
                        // before download does nothing.
                        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!clickInProcess) {
                                    clickInProcess = true;
                                    //Send Display Notification if not read yet
                                    if(chatMessage.getVideoDownloaded() && 0 == chatMessage.getDisplayedAt()) {
                                        //Send Displayed Notification
                                        AppUtils.sendDisplayedNotification(chatMessage);

                                        //start now timer
                                        if (chatMessage.getVapor_mode() && chatMessage.getVapor_time() > 0) {
                                            EventBus.getDefault().post(new MessageEvent(chatMessage, 2));
                                        }

                                    }
                                    //Start Full Screen Activity
                                    if(chatMessage.getVideoDownloaded()) {
                                        Intent i = new Intent(context, FullScreenMedia.class);
                                        i.putExtra("purpose", 7);
                                        i.putExtra("filePath", context.getFilesDir().getPath() + File.separator + chatMessage.getPayload());
                                        i.putExtra("mediaType", 1);
                                        i.putExtra("PreviewMessage", chatMessage);

                                        context.startActivity(i);
                                    }
                                    clickInProcess = false;
                                }
                            }

                        });
                    }

                    else if ((7 == chatMessage.getMessageType())||(8 == chatMessage.getMessageType())) {
                        //Audio Message Received

                        holder.tvAudioDuration.setVisibility(View.VISIBLE);
                        // The clip length in seconds is taken from getImageHeight and rounded.
                        // Minutes include any hours, and only minutes and seconds are formatted.
                        // For example, 125 gives min 2, secs 5, shown as "02:05".
                        // 42 gives "00:42".
                        int duration = Math.round(chatMessage.getImageHeight());

                        long min=TimeUnit.SECONDS.toMinutes(duration);
                        long secs=TimeUnit.SECONDS.toSeconds(duration) - (TimeUnit.SECONDS.toMinutes(duration) *60);
                        String durationValue=null;
                        // Minutes below 10 get a leading zero and larger values are printed as
                        // they are. For example, 3725 seconds gives min 62 and secs 5, shown as
                        // "62:05".
                        if(min>=1){
                            if (secs<10){
                                durationValue = (min<10?"0":"")+min+":0"+secs;
                            }
                            else durationValue=(min<10?"0":"")+min+":"+secs;

                        }
                        else if (secs<10){
                            durationValue = "00:0"+secs;
                        }
                        else durationValue = "00:"+secs;

                        holder.tvAudioDuration.setText(durationValue);

                        // Audio always passes false for the special layout, so the vertical branch
                        // runs and sets the left margin of the duration text.
                        setPaddingToChatBubble(holder, false, false);//impliciting setting special audio palyer layout
                        holder.audioLayout.setVisibility(View.VISIBLE);
                        holder.txtChatMessage.setVisibility(View.GONE);
                        holder.imgChatImage.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        // The button's tag holds this row's position. playAudio compares it with
                        // the tag on the playing holder's button to decide whether a tap means
                        // stop.
                        if(chatMessage.isAudioDownloaded()) {
                            holder.btnPlay.setClickable(true);
                            String audioPath = context.getFilesDir().getPath();

                            audioPath = "file:///" + audioPath + File.separator + chatMessage.getPayload();
                            final String finalAudioPath = audioPath;
                            holder.btnPlay.setTag(position);
                            // The listener keeps the holder this row had at bind time, and
                            // playAudio updates that holder's icon and seek bar.
                            final ViewHolder capturedHolder = holder;
                            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    playAudio(finalAudioPath, capturedHolder);
                                }
                            });

                            // A long press anywhere on the audio player hands the message and its
                            // position to the presenter's options.
                            holder.audioLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {

                                    mPresenter.showLongCLickOptions(chatMessage, position, chatPartnerId);
                                    return true;
                                }
                            });

                        }else{
                            //show progress till audio is downloaded
                            holder.btnPlay.setClickable(false);
                            // Until the file arrives, the button is made unclickable and the wheel
                            // spins in its place.
                            holder.progressWheel.setVisibility(View.VISIBLE);
                            holder.progressWheel.spin();

                        }
                    }
                    else {
                        // Plain text uses the line-fit check: when it is true, text and timestamp
                        // sit on one horizontal line.
                        setPaddingToChatBubble(holder, false, isSpecialLayout);
                        //Text Message received
                        holder.progressBar.setVisibility(View.GONE);
                        holder.txtChatMessage.setVisibility(View.VISIBLE);
                        holder.imgChatImage.setVisibility(View.GONE);
                        //set payload which is text message
                        holder.txtChatMessage.setText(chatMessage.getPayload());
                        //hide audioplay layout for all except audioMessages
                        holder.audioLayout.setVisibility(View.GONE);
                    }

                    //Set Received Message Timestamp
                    setTimestamp(chatMessage, holder.txtChatMessageTimestamp, false);

                    //Set Vapor Time
                    setVaporTimer(chatMessage, holder.txtVaporTimer);
                    // Group messages show a sender label above the content. It starts black with
                    // the hidden-name icon off, and the code below adjusts both.
                    if (chatMessage.isGrpMessage()) {

                        holder.layoutSenderName.setVisibility(View.VISIBLE);
                        holder.imgSenderName.setVisibility(View.GONE);
                        holder.tv_senderName.setTextColor(Color.BLACK);

                        // Fallback label: the formatted sender number, or the generic contact
                        // string when the number is null.
                        if (chatMessage.getGrpUserPhnNumber() != null) {
                            userName = AppUtils.formatNumber(chatMessage.getGrpUserPhnNumber());
                            hideContactName=AppUtils.formatNumber(chatMessage.getGrpUserPhnNumber());
                        } else {
                            userName = context.getString(R.string.contact );
                            hideContactName = context.getString(R.string.contact);
                        }

                        // Contacts are looked up by the sender number joined to Fade.HOST with
                        // "@". The same key is used for the settings lookup below.
                        UserContact contact = UserContact.getUserContactByNumber(chatMessage.getGrpUserPhnNumber() + "@" + Fade.HOST);

                        if (contact != null) {

                            // Name priority is contactName, then displayName, then the fallback.
                            // The tag holds the chosen name for the click handler, or null when
                            // neither field is set.
                            if (contact.contactName != null) {
                                userName = contact.contactName;
                                hideContactName = contact.contactName;
                                holder.layoutSenderName.setTag(userName);

                            } else if (contact.displayName != null) {
                                userName = contact.displayName;
                                hideContactName = contact.displayName;
                                holder.layoutSenderName.setTag(userName);
                            } else {
                                holder.layoutSenderName.setTag(null);
                            }
                            holder.layoutSenderName.setOnClickListener(null);
                            UsersSettings partnerAllSettings = UsersSettings.getUserSettings(chatMessage.getGrpUserPhnNumber() + "@" + Fade.HOST);
                            // When the sender hides their name in either mode, the label becomes
                            // the generic string and an icon marks it. Vapor-mode messages keep
                            // the real name and drop the icon. Only this case makes the label
                            // clickable.
                            if (partnerAllSettings!=null && (partnerAllSettings.hideMyName_RegularMode || partnerAllSettings.hideMyName_VaporMode)){
                                userName = context.getString(R.string.contact);
                                holder.imgSenderName.setVisibility(View.VISIBLE);

                                if(chatMessage.getVapor_mode()){
                                    userName=hideContactName;
                                    holder.imgSenderName.setVisibility(View.GONE);
                                }

                                holder.layoutSenderName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The presenter receives the tag set above, which is the
                                        // contact's stored name or null.
                                        mPresenter.showGroupHideContactWindow((String)v.getTag());
                                    }
                                });
                            }

                            // A non-zero stored colour is reused. A zero colour gets a random one
                            // that is saved to the contact, so every later row for that sender
                            // matches.
                            if (contact.color!=0){

                                holder.tv_senderName.setTextColor(contact.color);
                                holder.imgSenderName.setColorFilter(contact.color);
                            }
                            else {
                                //Color : checking in database if user have any color associated with him or not if not create new
                                int randColor = AppUtils.getRandomColor();
                                contact.color = randColor;
                                contact.save();

                                holder.tv_senderName.setTextColor(randColor);
                                holder.imgSenderName.setColorFilter(randColor);
                            }


                            holder.tv_senderName.setText(userName);



                        } else {

                            //color : checking the colorList if the user is not present in ContactTable.. taking color from the HashMap if not create new
                            holder.layoutSenderName.setOnClickListener(null);
                            // For senders without a contact row, colours live only in this
                            // in-memory map keyed by hideContactName. All senders with a null
                            // number share the generic-string key and therefore one colour.
                            holder.layoutSenderName.setTag(null);
                            int randomColor;
                            if(colorList.containsKey(hideContactName)) {
                                randomColor = colorList.get(hideContactName);
                                holder.tv_senderName.setTextColor(randomColor);
                                holder.imgSenderName.setColorFilter(randomColor);
                            }else {
                                randomColor = AppUtils.getRandomColor();

                                // A random colour already given to another sender is not stored.
                                // This bind shows black, and the next bind draws a new random
                                // colour.
                                if(!colorList.containsValue(randomColor)){
                                    colorList.put(hideContactName, randomColor);
                                    holder.tv_senderName.setTextColor(randomColor);
                                    holder.imgSenderName.setColorFilter(randomColor);

                                }else {
                                    //showing default color if the random color is already taken
                                    holder.tv_senderName.setTextColor(Color.BLACK);
                                    holder.imgSenderName.setColorFilter(Color.BLACK);

                                }
                            }

                            holder.tv_senderName.setText(userName);

                        }

                    }
                }
                else {
                    //User Message
                    //Hide Progress Bar and Play Button
                    holder.progressBar.setVisibility(View.GONE);
                    holder.imgPlay.setVisibility(View.GONE); //play show for Video

                    // Messages sent by the user sit on the right with the sent bubble, and the
                    // delivery-state icon is shown.
                    alignChatBubbles(holder.layoutChatMessageContainer, holder.layoutChatBubble, true);
                    //Show Message Status
                    holder.imgMessageStatus.setVisibility(View.VISIBLE);

                    //Set Displayed Status to user message
                    if (0 != chatMessage.getDisplayedAt()) {

                        //["Vapor Mode Group Check"] && ["Vapor Timer Group Check"]
                        if (chatMessage.isGrpMessage() && chatMessage.getVapor_mode() && chatMessage.getVapor_time() > 0) {
                            // In group vapor messages, the read icon appears only when the receipt
                            // flag is the string "1". The timer event is posted every time such a
                            // row is bound.
                            if (chatMessage.getMuc_reciept() != null && chatMessage.getMuc_reciept().equals("1")) { //if receipent is online[set check_read image.]
                                holder.imgMessageStatus.setImageResource(R.drawable.ic_check_read);
                                holder.imgMessageStatus.invalidate();
                                //start/resume the timer
                                EventBus.getDefault().post(new MessageEvent(chatMessage, 2));

                            } else { //if receipent is offline[set check_sent image till atleast one is online.]
                                holder.imgMessageStatus.setImageResource(R.drawable.ic_check_sent);
                                holder.imgMessageStatus.invalidate();

                            }

                        } else {//if regular chat if message read then one check image
                            holder.imgMessageStatus.setImageResource(R.drawable.ic_check_read);
                            holder.imgMessageStatus.invalidate();
                        }
                        //**Detecting if message is viewed by every userjid**
                        if(chatMessage.isGrpMessage() && ((2 == chatMessage.getMessageType())||(3 == chatMessage.getMessageType()))) {
                            // The upload is deleted whenever a displayed group image with receipt
                            // "1" is bound, not only the first time.
                            if (chatMessage.getMuc_reciept() != null && chatMessage.getMuc_reciept().equals("1")) {
                                // Deleting image from AWS once received by all the members
                                ImageUtils.deleteImageFromS3(chatMessage.getPayload());

                            }
                        }
                        if(chatMessage.isGrpMessage() && ((4 == chatMessage.getMessageType())||(5 == chatMessage.getMessageType()))) {
                            if (chatMessage.getMuc_reciept() != null && chatMessage.getMuc_reciept().equals("1")) {
                                // Deleting video from AWS once received by all the members
                                ImageUtils.deleteVideoFromS3(chatMessage.getPayload());

                            }
                        }

                    } else if (0 != chatMessage.getReceivedAt()) {// show check_delivered
                        // Status icons follow the furthest stage reached. A non-zero displayedAt
                        // comes first, then a non-zero receivedAt, then the sent flag, and
                        // otherwise the clock icon.
                        holder.imgMessageStatus.setImageResource(R.drawable.ic_check_delivered);
                        holder.imgMessageStatus.invalidate();
                    } else if (chatMessage.getSent()) {// show check_sent
                        holder.imgMessageStatus.setVisibility(View.VISIBLE);
                        holder.imgMessageStatus.setImageResource(R.drawable.ic_check_sent);
                        holder.imgMessageStatus.invalidate();
                    } else {// message not_sent show message_sending_img
                        holder.imgMessageStatus.setImageResource(R.drawable.ic_clock_sending);
                        holder.imgMessageStatus.invalidate();
                    }


                    // Sent images always show the local thumb_ copy. The progress wheel stays
                    // visible and taps are ignored until the message is marked sent.
                    if ((2 == chatMessage.getMessageType()) || (3 == chatMessage.getMessageType())) {
                        //show image in bubble in right
                        setPaddingToImageBubble(holder,true);
                        holder.txtChatMessage.setVisibility(View.GONE);
                        holder.imgChatImage.setVisibility(View.VISIBLE);

                        //Setting thumb preview of image
                        String url = context.getFilesDir().getPath();
                        url = "file:///" + url + File.separator + "thumb_" + chatMessage.getPayload();
                        holder.imgChatImage.setImageURI(Uri.parse(url));

                        if (chatMessage.getSent()) {
                            holder.progressBar.setVisibility(View.GONE);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.imgChatImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!clickInProcess) {
                                    clickInProcess = true;
                                    if (chatMessage.getSent()) {

                                        Intent i = new Intent(context, FullScreenMedia.class);
                                        i.putExtra("purpose", 7);
                                        i.putExtra("filePath", context.getFilesDir().getPath() + File.separator + chatMessage.getPayload());
                                        i.putExtra("mediaType", 0);
                                        i.putExtra("PreviewMessage", chatMessage);

                                        context.startActivity(i);
                                    }
                                    clickInProcess = false;
                                }
                            }
                        });
                    }else if((4 == chatMessage.getMessageType())||(5 == chatMessage.getMessageType())){
                        //show video in bubble in right
                        setPaddingToImageBubble(holder,true);
                        // Clears any image tap listener on this recycled view, because sent videos
                        // react to imgPlay instead.
                        holder.imgChatImage.setOnClickListener(null);

                        //Video yet not sent [Show Progress]
                        holder.txtChatMessage.setVisibility(View.GONE);
                        holder.imgChatImage.setVisibility(View.VISIBLE);
                        //Setting thumb preview of image
                        String url = context.getFilesDir().getPath();
                        url = url + File.separator + chatMessage.getPayload();
                        url = ImageUtils.createVideoThumbUrl("file:///"+url);
                        holder.imgChatImage.setImageURI(Uri.parse(url));
                        // The play icon is always shown for sent videos, since the file is local.
                        // The wheel marks an unfinished send.
                        holder.imgPlay.setVisibility(View.VISIBLE);

                        if (chatMessage.getSent()) {
                            holder.progressBar.setVisibility(View.GONE);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        final ViewHolder capturedHolder = holder;
                        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The check reads the captured holder's progress wheel at tap
                                // time, so taps while the send is still pending do nothing.
                                if (!clickInProcess && capturedHolder.progressBar.getVisibility()!=View.VISIBLE) {
                                    clickInProcess = true;

                                    Intent i = new Intent(context, FullScreenMedia.class);
                                    i.putExtra("purpose", 7);
                                    i.putExtra("filePath", context.getFilesDir().getPath() + File.separator + chatMessage.getPayload());
                                    i.putExtra("mediaType", 1);
                                    i.putExtra("PreviewMessage", chatMessage);

                                    context.startActivity(i);
                                    clickInProcess = false;
                                }
                            }
                        });
                        // Sent videos also forward long presses on the play icon, in addition to
                        // the image long-press set for every row.
                        holder.imgPlay.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                mPresenter.showLongCLickOptions(chatMessage, position, chatPartnerId);
                                return true;
                            }
                        });
                    }

                    else if ((7 == chatMessage.getMessageType())||(8 == chatMessage.getMessageType())) {

                        //Setting padding for audios
                        setPaddingToChatBubble(holder, true, false);//implicitly set the default audio player
                        // Sent audio is always playable from the local file, so no download check
                        // or progress wheel appears here.
                        holder.tvAudioDuration.setVisibility(View.VISIBLE);
                        holder.audioLayout.setVisibility(View.VISIBLE);
                        holder.txtChatMessage.setVisibility(View.GONE);
                        holder.imgChatImage.setVisibility(View.GONE);

                        // Same duration formatting as the received audio branch.
                        int duration = Math.round(chatMessage.getImageHeight());

                        long min=TimeUnit.SECONDS.toMinutes(duration);
                        long secs=TimeUnit.SECONDS.toSeconds(duration) - (TimeUnit.SECONDS.toMinutes(duration) *60);
                        String durationValue=null;
                        if(min>=1){
                            if (secs<10){
                                durationValue = (min<10?"0":"")+min+":0"+secs;
                            }
                            else durationValue=(min<10?"0":"")+min+":"+secs;

                        }
                        else if (secs<10){
                            durationValue = "00:0"+secs;
                        }
                        else durationValue = "00:"+secs;

                        holder.tvAudioDuration.setText(durationValue);

                        //Play Complete Audio locally
                        String audioPath = context.getFilesDir().getPath();

                        audioPath = "file:///" + audioPath + File.separator + chatMessage.getPayload();
                        final String finalAudioPath = audioPath;
                        holder.btnPlay.setTag(position);
                        final ViewHolder capturedHolder = holder;
                        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playAudio(finalAudioPath, capturedHolder);
                            }
                        });

                        holder.audioLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                mPresenter.showLongCLickOptions(chatMessage, position, chatPartnerId);
                                return true;
                            }
                        });
                    }

                    //this condition only ever executes if layout is for grpUpdates
                    else if (chatMessage.getMessageType() == 6) {
                        // Group-update rows hide the bubble, status and timestamp and show only
                        // centred text. The next bind of this recycled row restores alignment,
                        // because alignChatBubbles replaces the container's parameters.
                        holder.audioLayout.setVisibility(View.GONE);
                        holder.layoutChatBubble.setVisibility(View.GONE);
                        holder.imgChatImage.setVisibility(View.GONE);
                        holder.imgMessageStatus.setVisibility(View.GONE);
                        holder.layoutTimestamp.setVisibility(View.GONE);
                        holder.tv_grp_update.setVisibility(View.VISIBLE);
                        holder.tv_grp_update.setText(chatMessage.getPayload());

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        holder.layoutChatMessageContainer.setLayoutParams(layoutParams);
                    }

                    else {
                        // Sent text measures line fit the same way as received text, then keeps
                        // the timestamp visible.
                        setPaddingToChatBubble(holder,true, isSpecialLayout);
                        //set Text Message Properties
                        holder.txtChatMessage.setVisibility(View.VISIBLE);
                        holder.imgChatImage.setVisibility(View.GONE);
                        //set payload which is text message
                        holder.txtChatMessage.setText(chatMessage.getPayload());
                        holder.layoutTimestamp.setVisibility(View.VISIBLE);
                    }

                    //Set Sent Timestamp
                    setTimestamp(chatMessage, holder.txtChatMessageTimestamp, true);

                    //Set Vapor Time
                    setVaporTimer(chatMessage,holder.txtVaporTimer );


                }
                //Hide Progress Bar once the message is sent
                if (chatMessage.getSent()) {
                    // Applies to both directions and overrides any earlier progress setting once
                    // the message is marked sent.
                    holder.progressBar.setVisibility(View.GONE);
                }

                // Attached for every row whatever its type, so a long press on the image view
                // always reaches the presenter.
                holder.imgChatImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        mPresenter.showLongCLickOptions(chatMessage, position, chatPartnerId);
                        return true;
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
        return mConvertView;
    }

    // Decides whether the text and the timestamp fit side by side in one line
    private boolean checkSpecialLayout(Message chatMessage) {
        boolean specialLayout = false;
        // The limit is compared with character counts: payload length plus timestamp length.
        int maxWordsInLine = context.getResources().getInteger(R.integer.max_words_in_single_line);
        Date d = new Date();
        d.setTime(chatMessage.getDisplayDateTime());

        // Uses the same parseDate call as setTimestamp, so the measured length matches the text
        // actually shown.
        String timestamp = AppUtils.parseDate(d, true);

        if ((2 != chatMessage.getMessageType() || 4 != chatMessage.getMessageType())) {
            // Without line breaks, payload length plus timestamp length is compared with the
            // limit. For example, a 20-character text with an 8-character timestamp gives 28,
            // which fits a limit of 30.
            if (chatMessage.getPayload().contains("\n")) {

                // For each line, the sum is that line's length plus the whole payload length plus
                // the timestamp length, and the largest sum is kept. For "hi\nthere" with a
                // 5-character timestamp, the sums are 2+8+5=15 and 5+8+5=18, so 18 is kept.
                String msgs[] = chatMessage.getPayload().split("\n");
                int sum = 0;
                for (int i = 0; i < msgs.length; i++) {
                    if (i == 0) {
                        sum = (msgs[i].length() + chatMessage.getPayload().length()) + timestamp.length();

                    } else if ((msgs[i].length() + chatMessage.getPayload().length()) + timestamp.length() > sum) {
                        sum = (msgs[i].length() + chatMessage.getPayload().length()) + timestamp.length();
                    }
                }
                // The result is true when the largest sum is within the limit. With a limit of 30,
                // the 18 above fits.
                if (sum <= maxWordsInLine || sum <= maxWordsInLine) specialLayout=true;
                else specialLayout=false;

            } else {
                //Timestamp length is part of the line length
                if ((chatMessage.getPayload().length() + timestamp.length()) > maxWordsInLine)
                    specialLayout=false;
                else specialLayout=true;
            }
        }
        return specialLayout;
    }

    /**
     * Builds fresh parameters on every call. This drops any earlier rule on the container,
     * including the centring set for group updates, and pairs the side with the matching bubble
     * drawable.
     */
    private void alignChatBubbles(View layout, View bubbleImg, boolean isUserMessage) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isUserMessage) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bubbleImg.setBackgroundResource(R.drawable.ic_bubble_sent);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            bubbleImg.setBackgroundResource(R.drawable.ic_bubble_received);
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Media bubbles get no padding and a vertical stack. Spacing comes from margins on the image,
     * sender label and timestamp instead.
     */
    private void setPaddingToImageBubble(ViewHolder holder, boolean isUserMessage){

        holder.layoutChatBubble.setPadding(0,0,0,0);
        holder.layoutChatBubble.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams lParamsTimeStamp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParamsTimeStamp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        final LinearLayout.LayoutParams lParamsImgMsg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lParamsSName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lParamsAudioChatLayout = (LinearLayout.LayoutParams)holder.audioLayout.getLayoutParams();

        //Set Padding of Image Align
        if (isUserMessage) {
            // The image sits 5 dp inside the tail inset. With an inset of 36 px on a 3x screen,
            // the right margin is 36 - 15 = 21 px and the bottom margin is 30 px.
            lParamsImgMsg.setMargins(0, 0, chatBubblePadding-ViewUtils.dpToPx(context, 5), ViewUtils.dpToPx(context, 10));
            lParamsTimeStamp.setMargins(0, 0, chatBubblePadding, ViewUtils.dpToPx(context, 2));
        } else {
            lParamsImgMsg.setMargins(chatBubblePadding-ViewUtils.dpToPx(context, 5), 0, 0, ViewUtils.dpToPx(context, 10));//Aligning Left
            // The sender label gets offsets only on received media. Sent media reset it to zero
            // margins.
            lParamsSName.setMargins(chatBubblePadding+ViewUtils.dpToPx(context, 1),ViewUtils.dpToPx(context, 3), 0, ViewUtils.dpToPx(context, 3));
            lParamsTimeStamp.setMargins(0, 0, ViewUtils.dpToPx(context, 6), ViewUtils.dpToPx(context, 2));
        }

        holder.imgChatImage.setLayoutParams(lParamsImgMsg);
        holder.layoutSenderName.setLayoutParams(lParamsSName);
        holder.layoutTimestamp.setLayoutParams(lParamsTimeStamp);
        holder.layoutChatBubble.invalidate();
    }

    /**
     * Sets orientation, padding and timestamp margins for text and audio bubbles. isSpecialLayout
     * chooses between a single horizontal line and text above timestamp.
     */
    private void setPaddingToChatBubble(ViewHolder holder, boolean isUserMessage, boolean isSpecialLayout) {
        if (isSpecialLayout) {
            holder.layoutChatBubble.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            holder.layoutChatBubble.setOrientation(LinearLayout.VERTICAL);
        }

        final LinearLayout.LayoutParams lParamsTimeStamp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParamsTimeStamp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        if (isUserMessage) {//User sends Message
            // On one line, the right gap moves from the bubble padding to the timestamp margin so
            // the timestamp ends at the tail inset.
            if (isSpecialLayout) {
                holder.layoutChatBubble.setPadding(ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 3), 0, ViewUtils.dpToPx(context, 4));
                lParamsTimeStamp.setMargins(0, 0, chatBubblePadding, 0);
                holder.layoutTimestamp.setLayoutParams(lParamsTimeStamp);
            } else {
                holder.layoutChatBubble.setPadding(ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 3), chatBubblePadding, ViewUtils.dpToPx(context, 4));
                lParamsTimeStamp.setMargins(0, 0, 0, 0);
                holder.layoutTimestamp.setLayoutParams(lParamsTimeStamp);

                //Setting Audio Duration
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvAudioDuration.getLayoutParams();
                // Sent audio pushes the duration text 160 dp from the left and received audio 43
                // dp, so it lands at a different spot in each bubble.
                layoutParams.setMargins(ViewUtils.dpToPx(context,160), 0, 0, 0);
                holder.tvAudioDuration.setLayoutParams(layoutParams);
            }

        }else {//Chat Partner sends message on group/single chat
            if (isSpecialLayout) {
                holder.layoutChatBubble.setPadding(chatBubblePadding + ViewUtils.dpToPx(context, 3), ViewUtils.dpToPx(context, 3), 0, ViewUtils.dpToPx(context, 4));
                lParamsTimeStamp.setMargins(0, 0, ViewUtils.dpToPx(context, 6), 0);
                holder.layoutTimestamp.setLayoutParams(lParamsTimeStamp);
            } else {

                holder.layoutChatBubble.setPadding(chatBubblePadding + ViewUtils.dpToPx(context, 3), ViewUtils.dpToPx(context, 3), ViewUtils.dpToPx(context, 6), ViewUtils.dpToPx(context, 4));
                lParamsTimeStamp.setMargins(0, 0, 0, 0);
                holder.layoutTimestamp.setLayoutParams(lParamsTimeStamp);

                //Setting Audio Duration
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvAudioDuration.getLayoutParams();
                layoutParams.setMargins(ViewUtils.dpToPx(context,43), 0, 0, 0);
                holder.tvAudioDuration.setLayoutParams(layoutParams);
            }

            //set default Margin
            LinearLayout.LayoutParams lParamsSName = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParamsSName.setMargins(0,0, 0, 0);
            holder.layoutSenderName.setLayoutParams(lParamsSName);

        }

    }

    /**
     * Colours the timestamp by direction and writes the display time through parseDate, the same
     * format checkSpecialLayout measured.
     */
    private void setTimestamp(Message chatMessage, CustomTextView txtChatMessageTimestamp, boolean isUserMessage) {
        Date d = new Date();
        d.setTime(chatMessage.getDisplayDateTime());


        if (isUserMessage) {
            txtChatMessageTimestamp.setTextColor(context.getResources().getColor(R.color.color_timestamp_sent));
        } else {
            txtChatMessageTimestamp.setTextColor(context.getResources().getColor(R.color.color_timestamp_received));
        }
        txtChatMessageTimestamp.setText(AppUtils.parseDate(d, true));
    }

    private void setVaporTimer(Message chatMessage, CustomTextView txtVaporTimer){


        // Shown only for vapor messages with a positive time. Values below 10 get a leading zero,
        // so 7 shows "07" and 15 shows "15".
        if (chatMessage.getVapor_mode() && chatMessage.getVapor_time()>0) {
            txtVaporTimer.setVisibility(View.VISIBLE);
            if(Integer.parseInt(String.valueOf(chatMessage.getVapor_time()))<10){
                txtVaporTimer.setText("0"+String.valueOf(chatMessage.getVapor_time()));
            }else {
                txtVaporTimer.setText(String.valueOf(chatMessage.getVapor_time()));
            }

        } else {
            txtVaporTimer.setVisibility(View.GONE);

        }
        txtVaporTimer.clearFocus();
        txtVaporTimer.invalidate();
    }

    /**
     * Posting defers the jump until the list has processed pending changes, so getCount includes
     * newly added messages.
     */
    public void scrollToBottom() {
        activeChatList.post(new Runnable() {
            @Override
            public void run() {
                activeChatList.clearFocus();
                activeChatList.setSelection(activeChatList.getCount() - 1);
            }
        });
    }

    /**
     * Holds the row's views, bound once per inflated row and kept as the row's tag for reuse.
     */
    public class ViewHolder {
        @Bind(R.id.txt_chat_message)
        EmojiconTextView txtChatMessage;
        @Bind(R.id.txt_chat_message_timestamp)
        CustomTextView txtChatMessageTimestamp;
        @Bind(R.id.txt_chat_message_timer)
        CustomTextView txtVaporTimer;
        @Bind(R.id.img_chat_image)
        SimpleDraweeView imgChatImage;
        @Bind(R.id.img_message_state)
        ImageView imgMessageStatus;
        @Bind(R.id.layout_chat_message_container)
        RelativeLayout layoutChatMessageContainer;
        @Bind(R.id.layout_timestamp)
        LinearLayout layoutTimestamp;
        @Bind(R.id.layout_chat_bubble)
        LinearLayout layoutChatBubble;
        @Bind(R.id.progress_chat_message)
        ProgressWheel progressBar;
        @Bind(R.id.ic_play)
        ImageView imgPlay;
        @Bind(R.id.tv_grp_update)
        CustomTextView tv_grp_update;
        @Bind(R.id.tv_senderName)
        CustomTextView tv_senderName;
        @Bind(R.id.img_senderName)
        ImageView imgSenderName;
        @Bind(R.id.layout_senderName)
        LinearLayout layoutSenderName;
        @Bind(R.id.audio_layout)
        RelativeLayout audioLayout;
        @Bind(R.id.btn_play)
        ImageButton btnPlay;
        @Bind(R.id.seekbar)
        AppCompatSeekBar seekBar;
        @Bind(R.id.tv_audioDuration)
        CustomTextView tvAudioDuration;
        @Bind(R.id.audioDownloadedProgress)
        ProgressWheel progressWheel;

        /**
         * Fills every annotated field through the generated binder. A layout missing any listed id
         * throws here.
         */
        public ViewHolder(View mConvertView) {
            ButterKnife.bind(this, mConvertView);
        }
    }

    /**
     * Only stops the player. The player object, handler and play icon stay as they are, and the
     * next playAudio call finds it not playing and releases it.
     */
    public void stopPlayingAudio(){

        if(globalMediaPlayer!=null && globalMediaPlayer.isPlaying()){
            globalMediaPlayer.stop();
        }
    }
    /**
     * Toggles or switches audio playback. It first tears down any existing player, and returns
     * early when the tap came from the button already playing. Otherwise it prepares a new player
     * for path, records the row as globalHolder, and starts a poller that mirrors the playback
     * position on the seek bar.
     */
    void playAudio(String path, final ViewHolder holder){

        if(globalMediaPlayer!=null){
            if (globalMediaPlayer.isPlaying()) {
                globalMediaPlayer.stop();
                globalMediaPlayer.reset();
                globalMediaPlayer.release();
                globalHolder.btnPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_black_24dp));
                globalHolder.btnPlay.invalidate();
                globalHolder.seekBar.setProgress(0);
                // Tags are compared with ==, so the early return runs only when both buttons carry
                // the identical tag object. In that case the tap acts as stop and clears all
                // playback state.
                if(globalHolder.btnPlay.getTag()==holder.btnPlay.getTag()) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable=null;
                    mHandler=null;
                    globalMediaPlayer = null;
                    return;
                }
            } else {
                // A finished or stopped player is released without touching any row's icons.
                globalMediaPlayer.release();
            }
            // Cancels the previous poller so it cannot keep updating an old seek bar.
            if(mHandler!=null){
                mHandler.removeCallbacks(mRunnable);
                mRunnable=null;
                mHandler=null;
            }
        }


        Uri myUri = Uri.parse(path);
        try {
            globalMediaPlayer = new MediaPlayer();
            globalMediaPlayer.setDataSource(context, myUri);
            globalMediaPlayer.prepare();
            globalMediaPlayer.start();
            holder.btnPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_black_24dp));

        } catch (Exception e) {
            // Any failure shows its message, releases the player and leaves the field null, so the
            // next tap starts fresh.
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            globalMediaPlayer.release();
            globalMediaPlayer = null;
            return;
        }
        // The seek bar range is the clip length in milliseconds, matching the positions the poller
        // writes.
        holder.seekBar.setMax(globalMediaPlayer.getDuration());
        globalHolder = holder;
        mHandler=new Handler();
        // Polls every syncInterval, 50 ms, which gives about 20 updates per second and roughly 600
        // over a 30-second clip. It stops re-posting once the position reaches the duration.
        mRunnable = new Runnable() {
            @Override
            public void run() {

                if(globalMediaPlayer!=null) {
                    holder.seekBar.setProgress(globalMediaPlayer.getCurrentPosition());

                    if(globalMediaPlayer.getDuration()>globalMediaPlayer.getCurrentPosition()) {
                        mHandler.postDelayed(this, syncInterval);
                    }
                }

            }
        };
        mHandler.postDelayed(mRunnable, syncInterval);

        // At the end of the clip, the play icon returns, polling stops and the seek bar rewinds to
        // 0. The player object stays in the field.
        globalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                globalHolder.btnPlay.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_black_24dp));
                mHandler.removeCallbacks(mRunnable);
                globalHolder.seekBar.setProgress(0);
            }
        });

        // The fromUser check means only drags seek. The poller's own setProgress calls pass false
        // and so do not feed back into the player.
        globalHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(globalMediaPlayer!=null&&fromUser){

                    // While playing, the player is paused around the seek and resumed. When
                    // stopped, only the position moves.
                    if(globalMediaPlayer.isPlaying()){
                        globalMediaPlayer.pause();
                        globalMediaPlayer.seekTo(progress);
                        globalMediaPlayer.start();
                    }
                    else {
                        globalMediaPlayer.seekTo(progress);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

}
