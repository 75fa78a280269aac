/*
 * Builds and handles the long-press option dialogs for entries in a recent-chats list, for single
 * chats and for groups. Each button handler checks that the host activity is still alive, acts on
 * the chat or group, posts a ChatEvent with code 4 on the default EventBus and dismisses the
 * dialog. Erasing needs connectivity, and erasing can skip its confirmation alert when a stored
 * preference is set. A successful erase plays a short fade sound through one MediaPlayer held in a
 * field. That player is replaced on each play, cleared when playback completes, and freed by
 * releaseMediaObject.
 */
package com.dortazo.android.presenters.recent_chats;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.presenters.group_chat.GroupChatPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.NetworkUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecentChatsPresenterImpl implements RecentChatsPresenter {

    /**
     * Must be an AppCompatActivity, because every guard casts it to one to call isFinishing().
     */
    Context mContext;
    /**
     * Holds at most one player. fadeSound replaces it, its completion listener nulls it, and
     * releaseMediaObject frees it.
     */
    MediaPlayer mediaPlayer_fade;

    public RecentChatsPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shows a title plus delete and vaporize buttons for a one-to-one chat. Nothing is shown if
     * the activity is already finishing.
     */
    @Override
    public void showLongClickOptionSingle(final Chats chats) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recent_chats_dialog_single);

        CustomTextView title = (CustomTextView) dialog.findViewById(R.id.txt_recent_chats_option_title_single);

        if (chats.getFullName() != null && !TextUtils.isEmpty(chats.getFullName())) {
            title.setText(chats.getFullName());
        } else {
            // With no full name, the title falls back to the text before the first "@", so
            // "abc@host" shows "abc". A value without "@" is shown whole.
            title.setText(chats.getPhoneNumber().split("@")[0]);
        }

        dialog.setCanceledOnTouchOutside(true);
        Button btnDeleteChat = (Button) dialog.findViewById(R.id.btn_delete_chat);
        Button btnVaporize = (Button) dialog.findViewById(R.id.btn_vaporize_chat);
        TypefaceHelper.getInstance().setTypeface(btnDeleteChat, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnVaporize, "robotoregular.ttf");
        btnDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored once the activity is finishing, so no work or dismiss runs
                // against a dying window.
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    CustomMessage msg = new CustomMessage();
                    msg.setToUser(chats.getPhoneNumber());
                    // Delete passes true as the first eraseChat argument, where each vaporize path
                    // passes false. It needs no network check and plays no sound.
                    AppUtils.eraseChat(true, msg, UserInfo.getInstance().getPhoneNumber(), chats.getPhoneNumber());
                    EventBus.getDefault().post(new ChatEvent(null, 4));

                    // Checked again after the erase and event post, since those run before the
                    // dismiss.
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        btnVaporize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                    if (NetworkUtils.getConnectivityStatus(mContext)) {
                        // When the stored preference is set, the erase runs at once with the
                        // sound. Otherwise a one-element list goes to the confirmation alert,
                        // which receives this presenter.
                        if (Prefs.getBoolean("dont_show_erase_dialog", false)) {
                            CustomMessage msg = new CustomMessage();
                            msg.setToUser(chats.getPhoneNumber());
                            AppUtils.eraseChat(false, msg, UserInfo.getInstance().getPhoneNumber(), chats.getPhoneNumber());
                            fadeSound(mContext);
                        } else {
                            List<Chats> chatsList = new ArrayList<Chats>();
                            chatsList.add(chats);
                            ViewUtils.showEraseAlert(mContext, RecentChatsPresenterImpl.this, chatsList);
                        }
                    } else {
                        // Offline, nothing is erased and only the no-internet dialog appears.
                        ViewUtils.showNoInternetDialog(mContext);
                    }
                    // Posted on every branch, including the offline and confirmation paths.
                    EventBus.getDefault().post(new ChatEvent(null, 4));

                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
            dialog.show();
            // Width is fixed at 300 dp converted to pixels and height wraps the content. This is
            // applied to the window after show().
            dialog.getWindow().setLayout(dpToPx(300, mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void deleteAllChats(List<Chats> chatsList) {
        // Only opens the alert. The actual work is left to whatever the alert calls back on this
        // presenter.
        ViewUtils.showDeleteChatsAlert(mContext, this, chatsList);
    }

    @Override
    public void eraseAllChats(List<Chats> chatsList) {
        // Same gating as single-chat vaporize: offline shows the no-internet dialog, and the
        // preference skips the confirmation.
        if (NetworkUtils.getConnectivityStatus(mContext)) {
            if (Prefs.getBoolean("dont_show_erase_all_dialog", false)) {
                eraseEntireChatList(chatsList);
                fadeSound(mContext);
            } else {
                ViewUtils.showEraseAllChatsAlert(mContext, this, chatsList);
            }
        } else {
            ViewUtils.showNoInternetDialog(mContext);
        }
    }

    /**
     * Erases every non-group chat in the list, plays the fade sound once, and then posts the
     * event.
     */
    public void eraseEntireChatList(List<Chats> chats) {
        if (chats != null && chats.size() > 0) {

            for (int i = 0; i < chats.size(); i++) {
                // Group chats in the list are skipped silently.
                if (!chats.get(i).isGrpChat()) {
                    CustomMessage msg = new CustomMessage();
                    msg.setToUser(chats.get(i).getPhoneNumber());
                    AppUtils.eraseChat(false, msg, UserInfo.getInstance().getPhoneNumber(), chats.get(i).getPhoneNumber());
                }
            }
            // Only reached for a non-empty list, so a null or empty list makes no sound.
            fadeSound(mContext);
        }
        // Sent even when the list is null or empty.
        EventBus.getDefault().post(new ChatEvent(null, 4));
    }

    /**
     * The parameter shadows the field, so the data source uses the context passed by the caller.
     * Any exception while setting up is caught and printed, so a failure only means no sound.
     */
    public void fadeSound(Context mContext) {

        try {
            // Frees a player left from an earlier call before making a new one, so repeated erases
            // never hold two players.
            if (mediaPlayer_fade != null) {
                mediaPlayer_fade.release();
                mediaPlayer_fade = null;
            }
            mediaPlayer_fade = new MediaPlayer();
            mediaPlayer_fade.setDataSource(mContext, Uri.parse(Constants.RES_PREFIX + R.raw.fade));
            mediaPlayer_fade.setAudioStreamType(AudioManager.STREAM_RING);
            // Playback starts from this callback because prepareAsync returns before the player is
            // ready.
            mediaPlayer_fade.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            });

            mediaPlayer_fade.prepareAsync();
            // Once playback ends, the player stops, resets and releases, and the field is cleared
            // so releaseMediaObject has nothing left to free.
            mediaPlayer_fade.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mediaPlayer_fade = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOptionsOfGroup(final Chats chats, final GroupChatPresenter presenter) {
        final Groups group = new Groups().getGroupByid(chats.getPhoneNumber());
        if (group != null) {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.recent_chats_dialog_group);

            CustomTextView title = (CustomTextView) dialog.findViewById(R.id.txt_recent_chats_option_title_single);
            if (chats.getFullName() != null && !TextUtils.isEmpty(chats.getFullName())) {
                title.setText(chats.getFullName());
            } else {
                title.setText(chats.getPhoneNumber().split("@")[0]);
            }
            dialog.setCanceledOnTouchOutside(true);
            Button btnDelete = (Button) dialog.findViewById(R.id.btn_delete_grp);
            Button btnLeaveGrp = (Button) dialog.findViewById(R.id.btn_leave_grp);
            Button btnMute = (Button) dialog.findViewById(R.id.btn_mute_grp);
            Button btnErase = (Button) dialog.findViewById(R.id.btn_erase_grp);
            View erase_divider = dialog.findViewById(R.id.erase_divider);
            View leave_divider = dialog.findViewById(R.id.leave_divider);
            View mute_divider = dialog.findViewById(R.id.mute_divider);

            // Only admins may erase a group; admins cannot leave it
            if (!group.isYouAdmin()) {
                btnErase.setVisibility(View.GONE);
                erase_divider.setVisibility(View.GONE);
                // For a non-admin with group status 1, mute and leave are also hidden, which
                // leaves delete as the only option.
                if (group.getGrpStatus() == 1) {
                    btnMute.setVisibility(View.GONE);
                    mute_divider.setVisibility(View.GONE);
                    btnLeaveGrp.setVisibility(View.GONE);
                    leave_divider.setVisibility(View.GONE);
                }

            } else {
                btnLeaveGrp.setVisibility(View.GONE);
                leave_divider.setVisibility(View.GONE);
            }
            // The mute button text reflects the current flag, and its click handler toggles that
            // same flag.
            if (group.isNotificationMute()) {
                btnMute.setText(mContext.getString(R.string.unmute_group));
            }


            TypefaceHelper.getInstance().setTypeface(btnDelete, "robotoregular.ttf");
            TypefaceHelper.getInstance().setTypeface(btnLeaveGrp, "robotoregular.ttf");
            TypefaceHelper.getInstance().setTypeface(btnMute, "robotoregular.ttf");
            TypefaceHelper.getInstance().setTypeface(btnErase, "robotoregular.ttf");
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        // Deletes only the local chat row and needs no network.
                        chats.delete();
                        EventBus.getDefault().post(new ChatEvent(null, 4));

                        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                            dialog.dismiss();

                        }

                    }
                }
            });

            btnLeaveGrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        if (NetworkUtils.getConnectivityStatus(mContext)) {
                            // Leaving goes through the group presenter's own dialog with the group
                            // id and Fade.connection, and this dialog is dismissed either way.
                            presenter.showLeaveGrpDialog(mContext, group.getGrpId(), Fade.connection);
                        } else {
                            ViewUtils.showNoInternetDialog(mContext);
                        }
                        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {

                            dialog.dismiss();
                        }
                    }

                }
            });

            btnErase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        if (NetworkUtils.getConnectivityStatus(mContext)) {
                            // Erasing the group follows the same path as leaving, handing off to
                            // the presenter's erase dialog.
                            presenter.showEraseGrpDialog(mContext, group.getGrpId(), Fade.connection);
                        } else {
                            ViewUtils.showNoInternetDialog(mContext);
                        }
                        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {

                            dialog.dismiss();
                        }
                    }

                }
            });

            btnMute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                        if (NetworkUtils.getConnectivityStatus(mContext)) {
                            // The mute flag flips and is saved with update() only while online.
                            // Offline, the flag is left unchanged.
                            if (!group.isNotificationMute()) {
                                group.setNotificationMute(true);
                                group.update();
                            } else {
                                group.setNotificationMute(false);
                                group.update();
                            }
                        } else {
                            ViewUtils.showNoInternetDialog(mContext);
                        }
                        // Posted whether or not the flag changed.
                        EventBus.getDefault().post(new ChatEvent(null, 4));
                        if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {

                            dialog.dismiss();
                        }
                    }

                }
            });

            if (mContext != null && !((AppCompatActivity) mContext).isFinishing()) {
                dialog.show();

                dialog.getWindow().setLayout(dpToPx(300, mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Converts dp to pixels rounded to the nearest pixel. For example, 300 dp at density 1.5 gives
     * 450.5, cast to 450, and at density 2.0 gives 600.
     */
    int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void releaseMediaObject() {
        // Frees the player if a fade sound was set up or is still playing. Calling it again when
        // the field is null does nothing.
        if (mediaPlayer_fade != null) {
            mediaPlayer_fade.release();
            mediaPlayer_fade = null;
        }
    }

    /**
     * Works like eraseEntireChatList but passes true to eraseChat and plays no sound, skipping
     * group chats.
     */
    public void deleteEntireChatList(List<Chats> chats) {
        if (chats != null && chats.size() > 0) {

            for (int i = 0; i < chats.size(); i++) {
                if (!chats.get(i).isGrpChat()) {
                    CustomMessage msg = new CustomMessage();
                    msg.setToUser(chats.get(i).getPhoneNumber());
                    AppUtils.eraseChat(true, msg, UserInfo.getInstance().getPhoneNumber(), chats.get(i).getPhoneNumber());
                }
            }
        }
        // Posted even for a null or empty list.
        EventBus.getDefault().post(new ChatEvent(null, 4));
    }
}
