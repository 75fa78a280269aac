/*
 * Shows one chat attachment full screen and offers share, save, erase and delete for it. onCreate
 * reads mediaType, filePath and an optional PreviewMessage from the intent. Type 0 shows the
 * image, type 1 plays the file in the VideoView, and any other type plays it through a looping
 * MediaPlayer with nothing shown, which onDestroy releases. When a message was passed, the
 * activity listens on the default EventBus between onResume and onPause. It closes itself when the
 * message or its chat is removed, or when the countdown reaches zero.
 */
package com.dortazo.android.views.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.NetworkUtils;
import com.dortazo.android.utils.ViewUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FullScreenMedia extends FadeActivity {

    @Bind(R.id.img_preview)
    SimpleDraweeView img_preview;
    @Bind(R.id.videoView)
    VideoView mVideoView ;
    /**
     * Created only for a media type other than 0 or 1; onDestroy releases it and sets it back to
     * null.
     */
    MediaPlayer mp;

    @Bind(R.id.btn_share_media)
    ImageButton btnShareMedia;

    @Bind(R.id.txt_vapor_timer_fullscree)
    CustomTextView tvTimer ;
    @Bind(R.id.btn_options)
    ImageButton btnOptions;

    /**
     * The bus is only registered while this is non-null, so both event handlers read it without a
     * null check.
     */
    Message previewMessage;


    View view;
    /**
     * 0 shows an image and 1 a video in the VideoView; save treats 0 as a photo and every other
     * value as a video.
     */
    int media_type;
    String filePath;
    MediaController mc;
    GenericDraweeHierarchy hierarchy; 


    /**
     * Phone number of the other party: the recipient when the user sent the message, otherwise the
     * sender. Incoming events are matched against it case-insensitively.
     */
    String messagePartner;
    EventBus eventBus = EventBus.getDefault();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_media);

        ButterKnife.bind(this);

        if(getIntent() != null){
            media_type = getIntent().getIntExtra("mediaType", 0);
            filePath = getIntent().getStringExtra("filePath");
            if(getIntent().hasExtra("PreviewMessage")){
                previewMessage  = (Message) getIntent().getSerializableExtra("PreviewMessage");

                if(previewMessage != null) {

                    // Registration happens only when a message was passed. onPause unregisters
                    // and onResume registers again.
                    if(!eventBus.isRegistered(this)){
                        eventBus.register(this);
                    }

                    // && binds tighter than ||, so sharing is enabled when the user is the
                    // recipient of a regular copy chat outside vapor mode, or whenever the user is
                    // the sender. Example: a vapor-mode message the user sent still enables the
                    // button. Otherwise the button keeps its state from the layout.
                    if(previewMessage.getRegular_copy_chat() && !previewMessage.getVapor_mode() && previewMessage.getRecipient().equals(UserInfo.getInstance().getPhoneNumber()) ||
                            previewMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                        btnShareMedia.setImageResource(R.drawable.ic_share_enabled);
                        btnShareMedia.setClickable(true);
                    }



                    // The countdown label appears only for vapor messages with a non-zero
                    // remaining time; MessageEvent updates rewrite it later.
                    if(previewMessage.getVapor_mode()) {
                        if(0 != previewMessage.getVapor_time()) {
                            tvTimer.setVisibility(View.VISIBLE);
                            tvTimer.setText("" + previewMessage.getVapor_time());
                        }
                    }

                    if(previewMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                        messagePartner = previewMessage.getRecipient();
                    }else{
                        messagePartner = previewMessage.getSender();
                    }

                }
            }


            if(media_type == 0){
                if(filePath != null){
                    hierarchy = img_preview.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    mVideoView.setVisibility(View.GONE);
                    img_preview.setVisibility(View.VISIBLE);
                    img_preview.setImageURI(Uri.parse("file:///"+filePath));

                }
            }
            else if(media_type == 1){
                mVideoView.setVisibility(View.VISIBLE);
                img_preview.setVisibility(View.GONE);
                Uri vidUri = Uri.parse(filePath);
                mVideoView.setVideoURI(vidUri);

                mVideoView.requestFocus();

                // onPrepared receives the player owned by the VideoView, which shadows the mp
                // field, so onDestroy does not release this one.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer mp) {
                        mp.start();

                        if(previewMessage != null){

                        }
                    }
                });

                mVideoView.start();

            }
            else {
                // Any other media type plays as sound only: no view is shown, prepare runs
                // synchronously on the main thread, and the track loops until onDestroy releases
                // the player.
                mp=new MediaPlayer();
                Uri vidUri = Uri.parse(filePath);
                try{
                    mp.setDataSource(this, vidUri);
                    mp.setLooping(true);
                    mp.prepare();
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancel(){

        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();

        if(eventBus.isRegistered(this)){
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same null check as in onCreate keeps the bus unregistered when no message was
        // passed, so the handlers never see a null previewMessage.
        if(previewMessage != null && !eventBus.isRegistered(this)){
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy stops the audio-only player; the VideoView's own player
        // is not held in this field.
        if(mp != null){
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_share_media)
    void shareMedia(){
        // Without a message there is no payload to share.
        if(previewMessage == null){
            return;
        }
        //regular chat : share enabled
        if(previewMessage.getRegular_copy_chat() && !previewMessage.getVapor_mode() && previewMessage.getRecipient().equals(UserInfo.getInstance().getPhoneNumber()) ||
                previewMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {

            boolean isImage = false;
            // Message type 2 is treated as an image; every other type is shared as non-image.
            if(previewMessage.getMessageType() == 2){
                isImage = true;
            }

            // The shared file is the message payload under the app's internal files directory, not
            // the filePath taken from the intent.
            Intent inSh = AppUtils.getShareIntent(isImage, getFilesDir()+File.separator+previewMessage.getPayload(), previewMessage);
            if(inSh != null){
                // These labels are passed to AppUtils to build the chooser around inSh; how they
                // select targets is decided there.
                String[] nameOfAppsToShareWith = {"facebook", "twitter", "gmail", "hangouts", "messaging", "email", "photos", "messages"};
                Intent chooser = AppUtils.generateCustomChooserIntent(this, inSh, nameOfAppsToShareWith);
                startActivityForResult(chooser, 1);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ChatEvent event) {
        // Only a non-zero event for the chat with messagePartner is handled; type 1 closes the
        // screen and any other type is ignored.
        if(event != null && event.getChats() != null && event.getChats().getPhoneNumber().equalsIgnoreCase(messagePartner) && event.getEventType() != 0) {
            switch (event.getEventType()) {
                case 1: {
                    // remove this chat
                    finish();
                }
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MessageEvent event) {

        // Events about messages in the conversation with messagePartner are handled here; the
        // else-if branch below covers events from other senders.
        if(event != null && event.getMessage() != null && (event.getMessage().getSender().equalsIgnoreCase(messagePartner) || event.getMessage().getRecipient().equalsIgnoreCase(messagePartner))) {
            if(event.getEventType() != 0) {
                switch (event.getEventType()) {

                    case 1: {
                        // remove this message
                        if(previewMessage.getMessageId().equals(event.getMessage().getMessageId())){
                            finish();
                        }

                    }
                    break;

                }
            }else{

                // Event type 0 for the same vapor message carries its remaining time, which is
                // shown on the label. Example: an update with time 3 shows 3, and a later one with
                // 0 finishes the activity.
                if(previewMessage.getVapor_mode()){
                    if(previewMessage.getMessageId().equals(event.getMessage().getMessageId())){
                        int time = event.getMessage().getVapor_time();
                        tvTimer.setText(""+time);

                        if(time == 0){
                            finish();
                        }
                    }
                }
            }
        }else if(event != null && event.getMessage() != null
                && event.getEventType() == 9
                && !event.getMessage().getSender().equalsIgnoreCase(messagePartner)){
            // Type 9 events from someone other than messagePartner raise an in-app notification
            // instead of changing this screen. Group messages pass the group member's number as
            // well, while fades and plain messages use separate helpers.
            if(event.getMessage().isGrpMessage()){

                AppUtils.showMessageNotificationForGroup(getApplicationContext(), event.getMessage().getSender(), event.getMessage().getGrpUserPhnNumber());
            }else {

                if(event.getMessage().isFades()){
                    AppUtils.showMessageNotificationInsideAppForFades(getApplicationContext(), event.getMessage().getSender());
                }else {
                    AppUtils.showMessageNotificationInsideApp(getApplicationContext(), event.getMessage().getSender());
                }
            }
        }
    }


    @OnClick(R.id.btn_options)
    void showMenu(View v) {
        // Without a message the menu does not open at all.
        if(previewMessage != null) {
            PopupMenu popup = new PopupMenu(this, v);
            popup.getMenuInflater().inflate(R.menu.menu_fullscreen_media, popup.getMenu());


            MenuItem erase = popup.getMenu().findItem(R.id.action_erase);
            MenuItem save = popup.getMenu().findItem(R.id.action_save_to_gallery);
            // The delete item is looked up but not changed, so its visibility is whatever the menu
            // resource defines.
            popup.getMenu().findItem(R.id.action_delete);
            MenuItem copy = popup.getMenu().findItem(R.id.action_copy);

            // Copy is hidden for media in every case.
            copy.setVisible(false);

            //you are the recipient of the message
            if (previewMessage.getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                // A recipient can't erase. Since the recipient is the user here, save shows for a
                // regular copy chat outside vapor mode, or when the user is also the sender.
                erase.setVisible(false);
                if (previewMessage.getRegular_copy_chat() && !previewMessage.getVapor_mode() && previewMessage.getRecipient().equals(UserInfo.getInstance().getPhoneNumber())||
                        previewMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                    save.setVisible(true);
                }else{
                    save.setVisible(false);
                }
            }
            else{
                // As sender the user can erase the message remotely but can't save it to the
                // gallery.
                erase.setVisible(true);
                save.setVisible(false);
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_save_to_gallery: {

                            save();
                        }break;

                        case R.id.action_erase: {

                            // Erasing needs a connection; when offline a dialog is shown and the
                            // screen stays open. The analytics event is posted in both cases.
                            if(NetworkUtils.getConnectivityStatus(FullScreenMedia.this)) {

                                AppUtils.eraseMessage(previewMessage.getRecipient(), UserInfo.getInstance().getPhoneNumber(), previewMessage.getMessageId());
                                finish();
                            }else{

                                ViewUtils.showNoInternetDialog(FullScreenMedia.this);
                            }
                            FlurryPost.event("vaporize_message");
                        }break;

                        case R.id.action_delete: {
                            if(previewMessage != null) {

                                // Unlike erase, delete calls MessageHandler directly and does no
                                // connectivity check.
                                MessageHandler.deleteMessage(previewMessage);
                                finish();
                            }
                        }break;
                    }
                    // Returning true marks every click as handled, including ids not matched
                    // above.
                    return true;
                }
            });
            popup.show(); //showing popup menu
        }
    }


    //    Move copy, to save
    void save(){
        // Media goes to a Fade subfolder of the public Pictures directory for type 0 and of Movies
        // otherwise.
        String DIRECTORY = "Fade";

        File mediaStorageDir;
        File src = new File(filePath);
        // setReadable(true, false) grants read access to all users, not only the owner; its result
        // is not checked.
        src.setReadable(true, false);


        File _file;
        if (media_type == 0){ //photo
             mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES + File.separator + DIRECTORY);

            if (!mediaStorageDir.exists()) {
                // If the folder can't be created, save returns without any toast.
                boolean mkdirs = mediaStorageDir.mkdir();
                if (!mkdirs) {
                    return;
                }
            }
            // The copy keeps the source file's name, so saving the same media again overwrites the
            // earlier copy.
            _file = new File(mediaStorageDir, src.getName());
            if(!_file.exists()){
                try {
                    _file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    // After a createNewFile failure the toast is shown, but the copy below is
                    // still attempted.
                    Toast.makeText(FullScreenMedia.this, "Failed to save", Toast.LENGTH_SHORT).show();
                }
            }

        }
        else{          //video
             mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES + File.separator + DIRECTORY);

            if (!mediaStorageDir.exists()) {
                boolean mkdirs = mediaStorageDir.mkdir();
                if (!mkdirs) {
                    return;
                }
            }
            _file = new File(mediaStorageDir, src.getName());
            if(!_file.exists()){
                try {
                    _file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenMedia.this, "Failed to save", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if(src!= null && _file != null) {
            try {
                copyFile(src.getAbsolutePath(), _file.getAbsolutePath());
                Toast.makeText(FullScreenMedia.this, "File saved to gallery", Toast.LENGTH_SHORT).show();
                // From API 19 only the new file is scanned so it appears in the gallery; older
                // versions get a MEDIA_MOUNTED broadcast for the whole external storage.
                if (Build.VERSION.SDK_INT >= 19) {

                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(_file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

            } catch (IOException e) {
                e.printStackTrace();
                // A copy failure shows the same toast as a failed createNewFile.
                Toast.makeText(FullScreenMedia.this, "Failed to save", Toast.LENGTH_SHORT).show();
            }
        }

    }




    /**
     * Copies the file and leaves the source alone. An existing destination
     * is overwritten. transferFrom may move fewer bytes than asked, so the loop repeats until the
     * source size is reached. For an empty source it runs once, transfers 0 bytes and stops.
     */
    public static void copyFile(String path_source, String path_destination)
            throws IOException {
        File file_Source = new File(path_source);
        File file_Destination = new File(path_destination);
        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(file_Source).getChannel();
            // FileOutputStream truncates an existing destination before the copy starts.
            destination = new FileOutputStream(file_Destination).getChannel();
            long count = 0;
            long size = source.size();

            do {
                // Each pass requests the remaining size - count bytes at position count. Example:
                // size 10 and a first pass moving 6 gives a second request of 4 bytes at position
                // 6.
                count += destination.transferFrom(source, count, size - count);
            } while (count < size);
        } finally {
            // finally closes whichever channels were opened, so the source is closed even when
            // opening the destination throws.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

}
