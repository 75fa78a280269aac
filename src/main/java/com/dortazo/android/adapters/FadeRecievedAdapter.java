/*
 * Shows received fades in a RecyclerView, one row per Message from the list passed in.
 * onBindViewHolder resolves a sender name and picture, first from the saved UserContact and
 * otherwise from the sender string and the stored Chats record. It then loads the picture with
 * Fresco, showing the initials text until an image is set. The row also shows the media type, a
 * download spinner and the received time. A tap opens FragmentHolderActivity once the download
 * spinner is hidden. A long press and the more-option icon hand the message or sender to
 * FadesView.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.Date;
import java.util.List;

public class FadeRecievedAdapter extends RecyclerView.Adapter<FadeRecievedAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference from the constructor; item count and binding read it directly.
     */
    private final List<Message> msgList;
    private FadesView fadesView;

    public FadeRecievedAdapter(Context context, List<Message> chatList,FadesView view) {
        this.context = context;
        this.msgList = chatList;
        this.fadesView=view;

    }

    @Override
    public FadeRecievedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fades_recieved_list_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Message msg = msgList.get(position);
        String senderNumber = msg.getSender();
        String imageUrl = null;
        String name = null;
        // Hidden first so that a recycled holder which last showed a public fade is reset; it
        // reappears only when isPublicFade is true.
        holder.imgMoreOption.setVisibility(View.GONE);
        if (msg != null) {

            if(msg.isPublicFade()) {
                holder.imgMoreOption.setVisibility(View.VISIBLE);
            }
            // Name priority is contactName, then displayName unless it is all digits, then
            // username. For example, displayName "5551234" is skipped in favor of a non-empty
            // username. If all three are empty, name stays null.
            final UserContact userContact = UserContact.getUserContactByNumber(senderNumber);
            if (userContact != null) {
                if (!TextUtils.isEmpty(userContact.contactName)) {
                    name = userContact.contactName;
                } else if (!TextUtils.isEmpty(userContact.displayName)
                        && !TextUtils.isDigitsOnly(userContact.displayName)) {
                    name = userContact.displayName;
                } else if (!TextUtils.isEmpty(userContact.username)) {
                    name = userContact.username;
                }

                // Only a non-empty userImage is used; otherwise imageUrl stays null and becomes ""
                // further down.
                if (!TextUtils.isEmpty(userContact.userImage)) {
                    imageUrl = userContact.userImage;
                }

            } else {
                name = senderNumber.split("@")[0];
                imageUrl = "res:///" + R.drawable.default_avatar;
                Chats chat = Chats.getChat(msg.getMessageId());
                if (chat != null) {
                    if (!TextUtils.isEmpty(chat.getFullName())) {
                        name = chat.getFullName();
                    }
                    if (!TextUtils.isEmpty(chat.getPhotoUrl())) {
                        imageUrl = chat.getPhotoUrl();
                    }
                }
            }

            // An empty name clears both the name and initials views.
            if (!TextUtils.isEmpty(name)) {
                holder.txtRecentUserChatName.setText(name);
                holder.txtVaporUserInitials.setText(AppUtils.getInitials(name));
            } else {
                holder.txtRecentUserChatName.setText("");
                holder.txtVaporUserInitials.setText("");
            }
            // A null imageUrl is turned into "" because Uri.parse throws on null.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }

            // The listener toggles the initials overlay. It is hidden once the final image is set,
            // and shown again on failure, on intermediate failure or on release. This way the
            // initials fill the avatar slot when no picture loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            holder.txtVaporUserInitials.setVisibility(View.GONE);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onRelease(String id) {
                            holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
                        }
                    })
                    .setUri(Uri.parse(imageUrl))

                    .build();
            // Each bind installs a fresh controller, so a recycled view starts a new load for this
            // row's URI.
            holder.imgRecentChatUser.setController(controller);

            // Types 4/5 are video, 2/3 are image, anything else is shown as audio
            if (msg.getMessageType()==4 || msg.getMessageType()==5) {
                holder.tvFadeType.setText(context.getString(R.string.sent_a_video));
            } else if(msg.getMessageType()==2 || msg.getMessageType()==3) {
                holder.tvFadeType.setText(context.getString(R.string.sent_a_image));
            } else {
                holder.tvFadeType.setText(context.getString(R.string.sent_a_audio));
            }

            // Any one of the three downloaded flags hides the spinner; otherwise it is made
            // visible and spin() starts it. The click handler below reads this visibility to
            // decide whether the row can be opened.
            if(msg.isAudioDownloaded() || msg.getImageDownloaded() || msg.getVideoDownloaded()) {
                holder.progressDialog.setVisibility(View.GONE);
            } else {
                holder.progressDialog.setVisibility(View.VISIBLE);
                holder.progressDialog.spin();
            }

            // getReceivedAt is applied as milliseconds since the epoch via Date.setTime before
            // formatting.
            Date date = new Date();
            date.setTime(msg.getReceivedAt());

            holder.txtLastUpdated.setText(AppUtils.parseDate(date, false));

            holder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen only when the spinner is hidden, meaning at least
                    // one download flag was set at bind time. The message itself is passed along
                    // with a purpose code and the received-fade flag.
                    if(holder.progressDialog.getVisibility() == View.GONE) {
                        Intent intent = new Intent(context, FragmentHolderActivity.class);
                        intent.putExtra("msg", msg);
                        intent.putExtra("purpose",14);
                        intent.putExtra("FOR_RECIVED_FADE",true);
                        context.startActivity(intent);
                    }
                }
            });
            holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    fadesView.showLongOptions(msg);
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });

            // name is copied to a final local so the anonymous listener can capture it; it may
            // still be null.
            final String finalName = name;
            holder.imgMoreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A known contact passes its username and deviceId; otherwise the name derived
                    // above is passed with no device id.
                    if(userContact != null) {
                        fadesView.showOptionsForPublicFade(userContact.username, userContact.deviceId);
                    } else {
                        fadesView.showOptionsForPublicFade(finalName,null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the live size of msgList.
        return msgList.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor before any bind reads
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_recent_chat_user)
        SimpleDraweeView imgRecentChatUser;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txtVaporUserInitials;
        @Bind(R.id.txt_recent_user_chat_name)
        CustomTextView txtRecentUserChatName;
        @Bind(R.id.tv_fade_count)
        ImageView tvFadeCount;
        @Bind(R.id.txt_last_updated)
        CustomTextView txtLastUpdated;
        @Bind(R.id.tv_fadeType)
        CustomTextView tvFadeType;
        @Bind(R.id.img_more_option)
        ImageView imgMoreOption;
        @Bind(R.id.layout_recent_chat)
        RelativeLayout layoutRecentChat;
        @Bind(R.id.progressBar)
        ProgressWheel progressDialog;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
