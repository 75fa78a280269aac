/*
 * Backs a chat screen with the actions its view hands off: saving outgoing audio, image and video
 * messages through MessageHandler, playing short alert sounds, showing the vapor-timer picker, the
 * long-press message menu and first-run dialogs, wiring an emoji popup to the message field, and
 * sending displayed receipts. The class keeps one Context, which it casts to AppCompatActivity
 * wherever it inflates views or guards a dialog, and one ChatWindowView that it calls back with
 * results such as the chosen timer. Three MediaPlayer fields each hold at most one live player per
 * sound. easyDialog holds the last timer picker so the shared click handler can close it.
 * releaseMediaObject frees any player still held.
 */
package com.dortazo.android.presenters.chat_window;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.emoji.EmojiconGridView;
import com.dortazo.android.custom_widgets.emoji.EmojiconsPopup;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.EmojiconEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.user_info.UserSettingsInteractor;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ImageUtils;
import com.dortazo.android.utils.NetworkUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.michael.easydialog.EasyDialog;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * Acts as its own click listener for the seven timer options that showTimer creates, so onClick is
 * written only for those view ids.
 */
public class FadeChatPresenterImpl implements FadeChatPresenter, View.OnClickListener {
    /**
     * View that receives the timer value, the hidden-contact window request and the emoji
     * callback.
     */
    ChatWindowView mView;
    /**
     * Must be an AppCompatActivity, because showTimer, showLongCLickOptions and
     * showfirstTimeemojiPopUp cast it; any other Context type throws ClassCastException there.
     */
    Context mContext;
    /**
     * One player per sound. Each play method releases the previous player first, and each
     * completion listener releases its player and nulls the field once playback ends.
     */
    MediaPlayer mediaPlayer_newmsg, mediaPlayer_fade, mediaPlayer_send;
    /**
     * Set by showTimer and read by onClick, so a click dismisses only the most recent picker; it
     * is null until showTimer has run.
     */
    EasyDialog easyDialog;

    public FadeChatPresenterImpl(Context context, ChatWindowView mView) {
        this.mContext = context;
        this.mView = mView;
    }

    /**
     * Passes 2 as the type argument to createCustomMessage (saveImage passes 0 and saveVideo
     * passes 1) and stores the resulting message through MessageHandler.
     */
    @Override
    public void saveAudio(Context context, String[] chatPartnerId, String audioFilePath, Message.Type chatScreenType){
        File audioFile = new File(audioFilePath);
        CustomMessage message = AppUtils.createCustomMessage(chatPartnerId, audioFile, 2, chatScreenType);
        MessageHandler.saveMessage(message);
    }

    /**
     * Reads the stored vapor timer, marks the matching option as selected and bold, and anchors an
     * EasyDialog picker to anchorView.
     */
    @Override
    public void showTimer(final View anchorView,boolean appModeIsSelected) {
        // Stays 0, which maps to the Off option, when the settings object is missing or vaporMode
        // is false.
        int vaporTimer = 0;
        if (UserInfo.getInstance().getSettings() != null) {


            if (UserInfo.getInstance().getSettings().vaporMode == true) {
                vaporTimer = UserInfo.getInstance().getSettings().vaporTime;


            }else{
                vaporTimer=0;
            }

        }


        // Inflated with a null parent, so the view is attached only when the EasyDialog takes it
        // as its layout.
        View rootView = ((AppCompatActivity) mContext).getLayoutInflater()
                .inflate(R.layout.layout_vapor_timer, null);


        CustomTextView tv_off=(CustomTextView)rootView.findViewById(R.id.tv_off);
        CustomTextView tv_5s=(CustomTextView)rootView.findViewById(R.id.tv_5s);
        CustomTextView tv_10s=(CustomTextView)rootView.findViewById(R.id.tv_10s);
        CustomTextView tv_15s=(CustomTextView)rootView.findViewById(R.id.tv_15s);
        CustomTextView tv_30s=(CustomTextView)rootView.findViewById(R.id.tv_30s);
        CustomTextView tv_45s=(CustomTextView)rootView.findViewById(R.id.tv_45s);
        CustomTextView tv_60s=(CustomTextView)rootView.findViewById(R.id.tv_60s);
        // The shared ColorStateList is applied before any option is selected, so the selection
        // below shows the selected colour as soon as the dialog appears.
        setColorToTextView(tv_off,tv_5s,tv_10s,tv_15s,tv_30s,tv_45s,tv_60s);
        // All seven options route to this presenter's onClick, which stores the choice, updates
        // the view and dismisses the picker.
        tv_off.setOnClickListener(this);
        tv_5s.setOnClickListener(this);
        tv_10s.setOnClickListener(this);
        tv_15s.setOnClickListener(this);
        tv_30s.setOnClickListener(this);
        tv_45s.setOnClickListener(this);
        tv_60s.setOnClickListener(this);

        // Only 0, 5, 10, 15, 30, 45 and 60 map to an option. Any other stored value, for example
        // 20, falls to the final else and shows Off as selected.
        if (vaporTimer == 0) {
            tv_off.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_off, "robotobold.ttf");
        } else if (vaporTimer==5){
            tv_5s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_5s, "robotobold.ttf");
        }else if (vaporTimer==10){
            tv_10s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_10s, "robotobold.ttf");
        }else if (vaporTimer==15){
            tv_15s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_15s, "robotobold.ttf");
        }else if (vaporTimer==30){
            tv_30s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_30s, "robotobold.ttf");
        }else if (vaporTimer==45){
            tv_45s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_45s, "robotobold.ttf");
        }else if (vaporTimer==60){
            tv_60s.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_60s, "robotobold.ttf");
        }else{
            tv_off.setSelected(true);
            TypefaceHelper.getInstance().setTypeface(tv_off, "robotobold.ttf");
        }

        // Touching outside the picker dismisses it. The built dialog is kept in easyDialog so
        // onClick can dismiss it after a choice is made.
        easyDialog = new EasyDialog(mContext)
                .setLayout(rootView)
                .setLocationByAttachedView(anchorView)

                .setGravity(0)

                .setTouchOutsideDismiss(true)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                .setMatchParent(true)
                .setOutsideColor(mContext.getResources().getColor(R.color.black3));
        ((LinearLayout) easyDialog.getDialog().findViewById(R.id.llContent)).setBackgroundResource(R.color.white);
        easyDialog.setAnimationAlphaShow(100,0.3f,1.0f);



        easyDialog.show();


    }
    /**
     * Builds one ColorStateList and sets it as the text colour of every view passed in; an empty
     * argument list changes nothing.
     */
    public  void setColorToTextView(TextView ... textView){
        // Order matters here: a ColorStateList returns the colour of the first entry whose states
        // all match. A view that is both selected and enabled therefore gets the selected colour,
        // not the enabled one.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed}, // pressed
                new int[] {android.R.attr.state_selected}, // selected
                new int[] {android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[] {
                Color.parseColor("#003cff"),
                Color.parseColor("#003cff"),
                Color.parseColor("#A4A4A4")

        };

        ColorStateList myList = new ColorStateList(states, colors);
        for(TextView textv:textView) {


            textv.setTextColor(myList);
        }

    }

    /**
     * Builds the long-press menu for one message. For a message from someone else, the vaporize
     * row is hidden and the copy row appears only when getRegular_copy_chat is true. For the
     * user's own message, all rows stay and the first button reads Copy for types 0 and 1 and Save
     * for any other type.
     */
    @Override
    public void showLongCLickOptions(final com.dortazo.android.database.chat.Message chatMessage,
                                     final int position, final String chatPartnerId) {

        final Dialog longPressDialog = new Dialog(mContext);
        // The title must be removed before setContentView, because the Dialog API rejects window
        // features requested after content is set.
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = longPressDialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        longPressDialog.getWindow().setAttributes(layoutParams);
        longPressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        longPressDialog.setContentView(R.layout.chat_message_dialog);
        longPressDialog.setCanceledOnTouchOutside(true);
        Button btnCopyMessage = (Button) longPressDialog
                .findViewById(R.id.btn_copy_message);
        Button btnDeleteMessage = (Button) longPressDialog
                .findViewById(R.id.btn_delete_message);
        Button btnVaporizeMessage = (Button) longPressDialog
                .findViewById(R.id.btn_vaporize_message);

        TypefaceHelper.getInstance().setTypeface(btnCopyMessage, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnDeleteMessage, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnVaporizeMessage, "robotoregular.ttf");


        View dividerVapor = (View) longPressDialog
                .findViewById(R.id.divider_vapor_message);
        View dividerDelete = (View) longPressDialog
                .findViewById(R.id.divider_delete_message);

        if (!chatMessage.getSender().equals(
                UserInfo.getInstance().getPhoneNumber().toString())) {
            btnVaporizeMessage.setVisibility(View.GONE);
            dividerVapor.setVisibility(View.GONE);
            if (chatMessage.getRegular_copy_chat() == false) {
                btnCopyMessage.setVisibility(View.GONE);
                dividerDelete.setVisibility(View.GONE);
            }  else {
                btnCopyMessage.setVisibility(View.VISIBLE);
                dividerDelete.setVisibility(View.VISIBLE);
            }
        } else if (chatMessage.getSender()
                .equals(UserInfo.getInstance().getPhoneNumber().toString())) {
            if (chatMessage.getMessageType() == 0 || 1 == chatMessage.getMessageType()) {
                btnCopyMessage.setText("Copy");

            } else {
                btnCopyMessage.setText("Save");
            }
        }
        btnCopyMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 0 and 1 put the payload text on the clipboard, using it as both the label
                // and the content. Every other type treats the payload as a file name inside the
                // app's files directory.
                if (chatMessage.getMessageType() == 0 || 1 == chatMessage.getMessageType()) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String[] mimeTypes = {"text/plain"};
                    ClipData.Item item = new ClipData.Item(chatMessage.getPayload());


                    ClipData cd = new ClipData(
                            chatMessage.getPayload() /* label */,
                            mimeTypes/* MIME types */,
                            item);


                    clipboard.setPrimaryClip(cd);


                } else {
                    // For example, the payload img_42.jpg gives the source <filesDir>/img_42.jpg
                    // and the target Pictures/Fade/img_42.jpg in shared storage.
                    String ipath = mContext.getFilesDir().getPath();
                    ipath = ipath + File.separator + chatMessage.getPayload();

                    File finalImage = new File(ipath);
                    String path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString();

                    File saveDir = new File(path + File.separator + "Fade"
                            + File.separator);
                    File file = new File(saveDir, chatMessage.getPayload());
                    // Both canonical paths must lie under their base folders. A payload such as
                    // ../x resolves outside them, and then nothing is copied and the user gets no
                    // message.
                    if (isInsideDirectory(mContext.getFilesDir(), finalImage)
                            && isInsideDirectory(saveDir, file)) {
                        // The folder and an empty target file are created first. A createNewFile
                        // failure is only logged, and the copy still runs.
                        saveDir.mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            copyFile(finalImage,file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The broadcast asks the media scanner to index the new file so that
                        // gallery apps list it. It is sent whether or not copyFile threw.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        intent.setData(contentUri);
                        mContext.sendBroadcast(intent);
                    }
                }
                // The dialog is dismissed only while the activity is not finishing, so no dismiss
                // is issued on a window that is being torn down.
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing())
                    longPressDialog.dismiss();
            }
        });
        btnDeleteMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                          // Removal is left to MessageHandler; this handler makes no network call.
                          MessageHandler.deleteMessage(chatMessage);
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing())
                    longPressDialog.dismiss();
            }
        });
        btnVaporizeMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection, nothing is erased or posted and only the no-internet
                // dialog shows, but the analytics event below is still logged.
                if (NetworkUtils.getConnectivityStatus(mContext)) {
                    // Check for groups and send message accordingly
                    if (chatMessage.isGrpMessage()) {
                        AppUtils.eraseGroupMessage(UserInfo.getInstance().getPhoneNumber(), chatMessage.getMessageId(), chatPartnerId);
                    } else {
                        AppUtils.eraseMessage(chatMessage.getRecipient(), UserInfo.getInstance()
                                .getPhoneNumber(), chatMessage.getMessageId());

                    }
                    // Posts the message with code 1 on the default EventBus for any subscriber on
                    // this screen.
                    EventBus.getDefault().post(
                            new MessageEvent(chatMessage, 1));
                } else {
                    ViewUtils.showNoInternetDialog(mContext);
                }
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing())
                    longPressDialog.dismiss();
                FlurryPost.event("vaporize_message");
            }
        });
        // The dialog is shown only for a live activity. Its width is set after show(), with dpToPx
        // turning 260 dp into pixels for the screen's density.
        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            longPressDialog.show();
            longPressDialog.getWindow().setLayout(dpToPx(260,mContext), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }
    /**
     * Resolves both paths canonically, which removes . and .. segments and follows links, then
     * checks that the file path starts with the base path plus a separator. For base /data/files,
     * /data/files/a.jpg passes, while /data/files2/a.jpg and the base folder itself fail. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies src to dst with one channel transfer, replacing any existing content of dst. If dst
     * cannot be opened, the input stream that is already open is closed before the exception is
     * rethrown. Otherwise both channels are closed in finally, whether or not the transfer throws.
     */
    public void copyFile(File src, File dst) throws IOException
    {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(dst);
        } catch (IOException e) {
            inStream.close();
            throw e;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
    // This method for converting dp into pixel.
    public int dpToPx(int dps, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. At density 1.5, 260 dp gives
        // 390.5, which becomes 390; at density 2.0 it gives 520.5, which becomes 520.
        return (int) (dps * scale + 0.5f);
    }

    /**
     * Sends a displayed receipt for each qualifying message, and only while the stream is
     * connected; when it is not connected, nothing is sent or kept for later.
     */
    @Override
    public void sendDisplayedNotifications(List<com.dortazo.android.database.chat.Message> chatList) {
        if(AppUtils.isStreamConnected()) {
            for (int i = 0; i < chatList.size(); i++) {
                // Because && binds tighter than ||, a message qualifies when either (it is
                // addressed to the user's number, getDisplayedAt is 0 and its type is 0 or 1) or
                // (its type is 2 or 3, getImageDownloaded is true and getDisplayedAt is 0). The
                // second group contains no recipient test.
                if (chatList.get(i).getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber()) && 0 == chatList.get(i).getDisplayedAt()
                        && (chatList.get(i).getMessageType() == 0 || chatList.get(i).getMessageType() == 1) || (chatList.get(i).getMessageType() == 2 || chatList.get(i).getMessageType() == 3) && chatList.get(i).getImageDownloaded() && 0 == chatList.get(i).getDisplayedAt()) {
                    AppUtils.sendDisplayedNotification(chatList.get(i));
                }
            }
        }
    }

    /**
     * Sizes the popup to the soft keyboard and attaches four listeners. Together they keep the
     * emoji button icon, the EmojiconEvent posts and the message text in step with the popup.
     */
    @Override
    public void setupEmojiconLayout(final EmojiconsPopup popup, final EmojiconEditText etMessage, final ImageButton btnEmoji) {

        // If the emojis popup is dismissed, change emojis
        // keyboard icon
        popup.setSizeForSoftKeyboard();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether the user closes the popup or the keyboard-close
                // listener does. It resets the button icon to the smiley and posts that the popup
                // is hidden.
                changeEmojiKeyboardIcon(btnEmoji, R.drawable.smiley);
                EventBus.getDefault().post(new EmojiconEvent(false));
            }
        });

        // If the text keyboard closes, also dismiss the emojis popup
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {
                // PopupWindow.dismiss also runs the dismiss listener above, so subscribers receive
                // EmojiconEvent(false) from both listeners on this path.
                if (popup.isShowing()) {
                    popup.dismiss();
                    EventBus.getDefault().post(new EmojiconEvent(false));
                }
            }
        });

        // On emoji clicked, add it to edittext
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon, Point point) {
                if (etMessage == null || emojicon == null) {
                    return;
                }

                // A negative start means the field has no cursor, so the emoji is appended.
                // Otherwise it replaces the selection: min and max cover a backwards selection, so
                // start 7 and end 3 replace characters 3 to 7, and start equal to end inserts at
                // the cursor.
                int start = etMessage.getSelectionStart();
                int end = etMessage.getSelectionEnd();
                if (start < 0) {
                    etMessage.append(emojicon.getEmoji());
                } else {
                    etMessage.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }
        });

        // On backspace clicked, emulate the KEYCODE_DEL key event
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // Builds a synthetic key-down event (action 0) for KEYCODE_DEL with zero times and
                // no repeat. The edit text handles it as one backspace at the cursor.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0,
                        0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                etMessage.dispatchKeyEvent(event);
            }
        });


    }

    @Override
    public void changeEmojiKeyboardIcon(ImageButton btnEmoji, int iconResId) {
        btnEmoji.setImageResource(iconResId);
    }

    /**
     * Writes a thumbnail into the app's files directory, then stores an image message, with type
     * argument 0, for the original file.
     */
    @Override
    public void saveImage(Context context, String[] chatPartnerId, String imageFilePath, Message.Type chatScreenType){
        File imageFile = new File(imageFilePath);
        // For example, /sdcard/DCIM/photo.jpg gives <filesDir>/thumb_photo.jpg; any existing file
        // with that name is overwritten.
        File compressedFile = new File(context.getFilesDir() + File.separator + "thumb_" + imageFile.getName());

        FileOutputStream fos = null;
        try {
            // Opening the stream creates the file, so if compressImage returns null an empty
            // thumbnail file is left behind.
            fos = new FileOutputStream(compressedFile);
            Bitmap originalImage = ImageUtils.compressImage(imageFilePath);
            if (originalImage != null)
                ImageUtils.createThumbnail(context, originalImage, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached even when thumbnail creation failed, since every exception above is only logged.
        CustomMessage message = AppUtils.createCustomMessage(chatPartnerId, imageFile, 0, chatScreenType);
        MessageHandler.saveMessage(message);
    }

    /**
     * Writes a thumbnail at the path returned by createVideoThumbUrl, then stores a video message,
     * with type argument 1, that carries the overlay path and the video width.
     */
    @Override
    public void saveVideo(Context context, String[] chatPartnerId, String videoFilePath, Message.Type chatScreenType, String overlayFilePath, int videoWidth){
        FileOutputStream fos = null;

        File videoFile = new File(videoFilePath);

        String videoThumbNail = ImageUtils.createVideoThumbUrl(videoFilePath);
        File compressedFile = new File(videoThumbNail);

        try {
            fos = new FileOutputStream(compressedFile);
            if (fos != null) {
                ImageUtils.createVideoThumbnail(videoFilePath, fos);
            } else {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A NullPointerException during thumbnail creation is logged like the I/O errors, so
            // the message is still saved below.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        CustomMessage message = AppUtils.createCustomMessage(chatPartnerId, videoFile, 1, chatScreenType);
        message.setOverlayFilePath(overlayFilePath);
        message.setVideoWidth(videoWidth);
        MessageHandler.saveMessage(message);
    }

    /**
     * Plays the sent alert. Any earlier send player is released first, so rapid sends restart the
     * sound instead of stacking players. Playback starts in onPrepared after prepareAsync, and
     * onCompletion frees the player and clears the field. Any exception is logged and swallowed.
     */
    @Override
    public void playSentSound(Context context) {
        try{


            if (mediaPlayer_send !=null){
                mediaPlayer_send.release();
                mediaPlayer_send =null;
            }
            mediaPlayer_send = new MediaPlayer();

            mediaPlayer_send.setDataSource(context, Uri.parse(Constants.RES_PREFIX + R.raw.alert_sent));
            // The stream type has to be set before the player is prepared for it to take effect.
            mediaPlayer_send.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer_send.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            });
            mediaPlayer_send.prepareAsync();
            // Registered after prepareAsync. Completion can only follow the start() in onPrepared,
            // so the listener is in place before it can fire.
            mediaPlayer_send.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayer_send =null;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The preference flag is set first, so the dialog counts as shown even when a visible fade
     * message stops it from appearing.
     */
    @Override
    public void showFirstFadeDialog(Context context, boolean isFadeMessageVisible) {
        Prefs.putBoolean("first_fade_dialog", true);
        if(!isFadeMessageVisible)
            ViewUtils.showFirstFadeDialog(context);
    }

    /**
     * Follows the same pattern as the fade dialog under its own preference key, and passes false
     * to showDidyouKnowDialog.
     */
    @Override
    public void showFirstSentDialog(Context context, boolean isFadeMessageVisible) {
        Prefs.putBoolean("first_sent_dialog",true);
        if(!isFadeMessageVisible)
            ViewUtils.showDidyouKnowDialog(context,false);
    }


    /**
     * Uses the same lifecycle as playSentSound for the fade sound. It has its own field, so the
     * three sounds can play at the same time.
     */
    @Override
    public void playMessageFadeSound(Context context) {
        try{
            if (mediaPlayer_fade !=null){
                mediaPlayer_fade.release();
                mediaPlayer_fade =null;
            }
            mediaPlayer_fade = new MediaPlayer();
            mediaPlayer_fade.setDataSource(context, Uri.parse(Constants.RES_PREFIX + R.raw.fade));
            mediaPlayer_fade.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer_fade.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            });
            mediaPlayer_fade.prepareAsync();
            mediaPlayer_fade.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayer_fade =null;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showGroupHideContactWindow(String tag) {
        mView.showGrouphiddenContactWindow(tag);
    }

    /**
     * Builds the one-time emoji hint on mContext rather than on the context argument. Tapping OK
     * closes the hint and then tells the view to show the emojis.
     */
    @Override
    public void showfirstTimeemojiPopUp(Context context) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_emoji_firsttime);
        dialog.setCanceledOnTouchOutside(true);
        CustomTextView tvOk = (CustomTextView) dialog
                .findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

              dialog.dismiss();
                mView.showEmojiesonScreen();
            }
        });
        // Shown only for a live activity, and set to the same 260 dp width as the long-press menu.
        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            dialog.show();
            dialog.getWindow().setLayout(dpToPx(260, mContext), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Uses the same release, prepare, start and release-on-completion cycle for the new-message
     * alert.
     */
    @Override
    public void playNewMessageSound(Context context) {
        try {

            if (mediaPlayer_newmsg !=null){
                mediaPlayer_newmsg.release();
                mediaPlayer_newmsg =null;
            }
            mediaPlayer_newmsg = new MediaPlayer();
            mediaPlayer_newmsg.setDataSource(context, Uri.parse(Constants.RES_PREFIX + R.raw.alert_new_message));
            mediaPlayer_newmsg.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer_newmsg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            });
            mediaPlayer_newmsg.prepareAsync();
            mediaPlayer_newmsg.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayer_newmsg =null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees whichever of the three players are still held and nulls their fields. A player already
     * released by its completion listener is null here and is skipped.
     */
    @Override
    public void releaseMediaObject() {
        if (mediaPlayer_fade !=null){
            mediaPlayer_fade.release();
            mediaPlayer_fade =null;
        }
        if (mediaPlayer_newmsg !=null){
            mediaPlayer_newmsg.release();
            mediaPlayer_newmsg =null;
        }
        if (mediaPlayer_send !=null){
            mediaPlayer_send.release();
            mediaPlayer_send =null;
        }
    }

    /**
     * Returns count colours that start at the hue of start and step by (end hue minus start hue)
     * divided by count, keeping the saturation and value of start. For example, hues 0 and 120
     * with count 4 give 0, 30, 60 and 90, so the end hue itself is never produced. A count of 0
     * returns an empty array.
     */
    private int[] generateColors(int start, int end, int count) {
        int[] mColors = new int[count];
        float[] baseHSV = new float[3];
        float[] targetHSV = new float[3];
        Color.colorToHSV(start, baseHSV);
        Color.colorToHSV(end, targetHSV);

        float baseHue = baseHSV[0];
        float targetHue = targetHSV[0];
        float diff = (targetHue - baseHue) / count;

        for (int i = 0; i < mColors.length; i++) {
            mColors[i] = Color.HSVToColor(baseHSV);
            baseHSV[0] += diff;
        }
        return mColors;
    }


    /**
     * Handles the seven timer options. Each one stores its seconds under vapor_timer through
     * updateUserOwnSettings with 8 as the first argument, passes the same value to the view and
     * logs the off or on analytics event; Off maps to 0. Any other view id matches no case and
     * only dismisses the picker.
     */
    @Override
    public void onClick(View v) {
        // A new interactor is created on every click; no instance is kept on the presenter.
        UserSettingsInteractor userSettingsInteractor=new UserSettingsInteractorImpl();
        switch (v.getId()){
            case R.id.tv_off:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 0);
                mView.setVaporTimer(0);
                FlurryPost.event(Constants.Vapor_mode_off);
                break;
            case R.id.tv_5s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 5);
                mView.setVaporTimer(5);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
            case R.id.tv_10s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 10);
                mView.setVaporTimer(10);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
            case R.id.tv_15s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 15);
                mView.setVaporTimer(15);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
            case R.id.tv_30s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 30);
                mView.setVaporTimer(30);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
            case R.id.tv_45s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 45);
                mView.setVaporTimer(45);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
            case R.id.tv_60s:
                userSettingsInteractor.updateUserOwnSettings(8,
                        "vapor_timer", 60);
                mView.setVaporTimer(60);
                FlurryPost.event(Constants.Vapor_mode_on);
                break;
        }
        // easyDialog is null only when showTimer has never run on this presenter.
        if(easyDialog!=null)
            easyDialog.dismiss();
    }
}
