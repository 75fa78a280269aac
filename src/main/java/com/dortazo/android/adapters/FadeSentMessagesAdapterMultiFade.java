/*
 * Lists the recipients of one multi fade, one row per MultiFadesUsers entry, with every row
 * showing the same message. onCreateViewHolder captures the first element of msgList as that
 * shared message, so it is set before any row binds. Each row resolves the recipient's name and
 * image from UserContact and shows the shared message's sent state and time. A click opens that
 * message in FragmentHolderActivity, and a long press reports the message and the recipient's
 * number to FadesView.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FadeSentMessagesAdapterMultiFade extends RecyclerView.Adapter<FadeSentMessagesAdapterMultiFade.ViewHolder> {

    private final Context context;

    /**
     * Only index 0 is read, when a holder is created, so the list must be non-empty by then.
     */
    private final List<Message> msgList;

    private FadesView fadesView;

    /**
     * Copied into a CopyOnWriteArrayList, so later changes to the caller's list do not change the
     * rows; its size is the row count.
     */
    private List<MultiFadesUsers> multiFadesUsersList;

    private String imagePath;

    /**
     * The message shown on every row, reset from msgList index 0 each time a holder is created.
     */
    Message message;

    public FadeSentMessagesAdapterMultiFade(Context context, List<Message> chatsList, FadesView fadesView,
                                            List<MultiFadesUsers> multiFadesUsersList) {
        this.context = context;
        this.msgList = chatsList;
        this.fadesView = fadesView;
        this.multiFadesUsersList = new CopyOnWriteArrayList<>(multiFadesUsersList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fade_sent_messages_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        imagePath = context.getFilesDir().getPath();
        message = msgList.get(0);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding does nothing when there are no recipients or no shared message.
        if(multiFadesUsersList != null && multiFadesUsersList.size() != 0) {

            if(message != null) {

                // getting user's number from multifade table
                String cleanedName = null;
                // position indexes the recipient list, matching getItemCount.
                MultiFadesUsers multiFadesUser = multiFadesUsersList.get(position);
                final String userName = multiFadesUser.getPhoneNumber();

                // getting users info from usercontact table
                String userImage = null;
                UserContact userContact = UserContact.getUserContactByNumber(userName);
                if (userContact != null) {
                    // Name priority is contact name, then a display name that is not all digits,
                    // then username, then the number's text before the first '@'.
                    if (!TextUtils.isEmpty(userContact.contactName)) {
                        cleanedName = userContact.contactName;
                    } else if (!TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                        cleanedName = userContact.displayName;
                    } else if (!TextUtils.isEmpty(userContact.username)) {
                        cleanedName = userContact.username;
                    } else {
                        cleanedName = userName.split("@")[0];
                    }
                    // A known contact's image is used as stored, even when it is empty, which
                    // sends the row to the initials branch below.
                    userImage = userContact.userImage;

                } else {  // if user not in contacts list
                    cleanedName = userName.split("@")[0];
                    userImage = "res:///" + R.drawable.default_avatar;
                }

                // bind data
                if (!TextUtils.isEmpty(cleanedName)) {
                    holder.tvContentText.setText(cleanedName);
                    holder.tv_user_initials.setText(AppUtils.getInitials(cleanedName));
                }

                // With an image, the thumbnail is shown; without one, it is hidden and the
                // initials view is made visible. The visible branch does not hide the initials
                // again.
                if (!TextUtils.isEmpty(userImage)) {
                    holder.imgThumbnail.setVisibility(View.VISIBLE);
                    holder.imgThumbnail.setImageURI(Uri.parse(userImage));
                } else {
                    holder.imgThumbnail.setVisibility(View.INVISIBLE);
                    holder.tv_user_initials.setVisibility(View.VISIBLE);
                    holder.tv_user_initials.setText(AppUtils.getInitials(cleanedName));
                }

                // A check icon for a sent message, a clock icon while it is still sending.
                if (message.getSent()) {
                    holder.imgMessageState.setImageResource(R.drawable.ic_check_sent);
                    holder.imgMessageState.invalidate();
                } else if (!message.getSent()) {
                    holder.imgMessageState.setImageResource(R.drawable.ic_clock_sending);
                    holder.imgMessageState.invalidate();
                }

                // The sent flag also picks the timestamp's text color.
                setTimestamp(message, holder.txtLastUpdated, message.getSent());

                holder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the shared message with purpose 14, whichever recipient row was
                        // clicked.
                        Intent intent = new Intent(context, FragmentHolderActivity.class);
                        intent.putExtra("msg", message);
                        intent.putExtra("purpose", 14);
                        context.startActivity(intent);
                    }
                });

                holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long press passes the shared message with this row's recipient
                        // number. Returning true consumes the press, so no click follows.
                        fadesView.showLongOptionForMultiFade(message, userName);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per recipient in the copied list.
        return multiFadesUsersList.size();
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

        @Bind(R.id.tv_user_initials)
        CustomTextView tv_user_initials;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Converts the display time, in milliseconds since the epoch, to a Date, picks the sent or
     * received timestamp color from resources, and formats the date through AppUtils.parseDate
     * with false.
     */
    private void setTimestamp(Message chatMessage, CustomTextView tvTimestamp, boolean isSent) {
        Date dateTime = new Date();
        dateTime.setTime(chatMessage.getDisplayDateTime());
        if (isSent)
            tvTimestamp.setTextColor(ContextCompat.getColor(context, R.color.color_timestamp_sent));
        else
            tvTimestamp.setTextColor(ContextCompat.getColor(context, R.color.color_timestamp_received));
        tvTimestamp.setText(AppUtils.parseDate(dateTime, false));
    }

}
