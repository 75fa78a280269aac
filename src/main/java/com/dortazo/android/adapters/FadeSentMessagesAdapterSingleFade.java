/*
 * Shows a list of sent Message records as rows, each with a thumbnail, a "Sent a ..." label, a
 * sent or pending icon and a coloured timestamp. onCreateViewHolder inflates the row and records
 * the app's private files directory in imagePath. onBindViewHolder then builds local file URIs for
 * photo and video thumbnails from that path, so binding depends on a holder having been created
 * first. A tap on a row opens FragmentHolderActivity with the message and purpose 14, and a long
 * press hands the message to the FadesView. The list is held by reference, and its current size is
 * read on each getItemCount call.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ImageUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.io.File;
import java.util.Date;
import java.util.List;

public class FadeSentMessagesAdapterSingleFade extends
        RecyclerView.Adapter<FadeSentMessagesAdapterSingleFade.ViewHolder> {
    GenericDraweeHierarchyBuilder builder;
    private final List<Message> msgList;
    private final Context context;
    /**
     * Absolute path of the app files directory, set in onCreateViewHolder and read in
     * onBindViewHolder. It stays null until the first holder is created.
     */
    private String imagePath;
    private GenericDraweeHierarchy hierarchy;
    private FadesView fadesView;

    public FadeSentMessagesAdapterSingleFade(Context context,
                                             List<Message> msgList,FadesView fadesView
                                             ) {
        this.context = context;
        this.msgList = msgList;
        this.fadesView = fadesView;

    }

    @Override
    public FadeSentMessagesAdapterSingleFade.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fade_sent_messages_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        // Recomputed on every holder creation, but getFilesDir returns the same directory each
        // time, so the stored value does not change.
        imagePath = context.getFilesDir().getPath();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled row keeps whatever the previous bind put
        // on it.
        final Message message = msgList.get(position);
        if (message != null) {
            String thumbanilPath = "";
            if ((2 == message.getMessageType())
                    || (3 == message
                    .getMessageType())) {
                thumbanilPath = "file:///" + imagePath + File.separator
                        + "thumb_" + message.getPayload();
                holder.imgThumbnail.setImageURI(Uri.parse(thumbanilPath));
                holder.tvContentText.setText("Sent a Photo");

            } else if ((4 == message
                    .getMessageType())
                    || (5 == message
                    .getMessageType())) {

                // Types 4 and 5 are shown as videos. The path points at the payload file itself
                // and is then passed through ImageUtils.createVideoThumbUrl before it is given to
                // the image view.
                thumbanilPath = "file:///" + imagePath + File.separator
                        + message.getPayload();
                thumbanilPath = ImageUtils.createVideoThumbUrl(thumbanilPath);
                holder.imgThumbnail.setImageURI(Uri.parse(thumbanilPath));
                holder.tvContentText.setText("Sent a Video");
            } else {
                holder.imgThumbnail.setImageURI(Uri
                        .parse("res:///" + R.drawable.audio_thumbnail));
                holder.tvContentText.setText("Sent a Audio");
            }

            // A check icon marks a sent message and a clock marks one still pending. invalidate
            // asks the view to redraw with the new drawable.
            if (message.getSent()) {
                holder.imgMessageState.setImageResource(R.drawable.ic_check_sent);
                holder.imgMessageState.invalidate();
            } else if (!message.getSent()) {
                holder.imgMessageState
                        .setImageResource(R.drawable.ic_clock_sending);
                holder.imgMessageState.invalidate();
            }
            setTimestamp(message, holder.txtLastUpdated, message.getSent());

            // Listeners are replaced on every bind, so the captured message is always the one now
            // shown in this row, not one from an earlier bind of the recycled holder.
            holder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Putting the Message into the intent compiles only if Message is Parcelable
                    // or Serializable. The activity receives it under "msg" together with purpose
                    // 14.
                    Intent mIntent1 = new Intent(context,
                            FragmentHolderActivity.class);
                    mIntent1.putExtra("msg", message);
                    mIntent1.putExtra("purpose", 14);
                    context.startActivity(mIntent1);
                }
            });

            holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fadesView.showLongOptions(message);

                    // Returning true consumes the long press, so on release the click listener
                    // does not also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly. When the caller changes that list, it must notify the
        // adapter so the rows match the new contents.
        return msgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.img_thumbnail)
        SimpleDraweeView imgThumbnail;
        @Bind(R.id.tv_contentText)
        CustomTextView tvContentText;

        @Bind(R.id.txt_last_updated)
        CustomTextView txtLastUpdated;

        @Bind(R.id.img_message_state)
        ImageView imgMessageState;
        @Bind(R.id.layout_timming)
        LinearLayout layoutTimming;
        @Bind(R.id.layout_recent_chat)
        RelativeLayout layoutRecentChat;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Converts the message's display time, which is in milliseconds, into a Date and colours the
     * text by the sent flag. The text itself comes from AppUtils.parseDate with false as its
     * second argument.
     */
    private void setTimestamp(Message chatMessage, CustomTextView tvTimestamp, boolean isSent) {

        Date date = new Date();
        date.setTime(chatMessage.getDisplayDateTime());

        if (isSent) {
            tvTimestamp.setTextColor(context.getResources().getColor(R.color.color_timestamp_sent));
        } else {
            tvTimestamp.setTextColor(context.getResources().getColor(R.color.color_timestamp_received));

        }
        tvTimestamp.setText(AppUtils.parseDate(date, false));
    }
}
