/*
 * Builds the rows of the sent-fades list, one row per Chats entry. For each chat, onBindViewHolder
 * picks a contact key by fade type (multi, public or direct) and resolves a display name and
 * avatar from the matching UserContact or from fallbacks. It then loads the chat's sent messages
 * to set the count badge, the sent or pending status, the time and the click handlers. A chat
 * whose message list is null or empty is deleted during binding. Clicks open
 * FragmentHolderActivity with the message list, and a long press hands the chat to FadesView.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressWheel;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FadeSentAdapter extends RecyclerView.Adapter<FadeSentAdapter.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized in getItemCount; the adapter keeps the
     * caller's list, so whoever changes it must notify the adapter.
     */
    private final List<Chats> chatList;

    /**
     * Used to start FragmentHolderActivity from the row and icon click listeners.
     */
    private final Context context;

    /**
     * Receives long presses on a row through showLongOptions.
     */
    private final FadesView fadesView;

    public FadeSentAdapter(Context context, List<Chats> chatList, FadesView fadesView) {
        this.context = context;
        this.chatList = chatList;
        this.fadesView=fadesView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself; the ViewHolder
        // constructor then binds the fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fades_sent_list_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        final Chats chat = chatList.get(i);

        String userImage = "";
        String userName = null;
        String initials = null;
        int multiFadeUserCount = 0;
        boolean isPublicFade = false;
        boolean isMultiFade = false;

        // A null entry skips all binding, so that row keeps whatever its views last showed.
        if (chat != null) {
            String contactId;
            // multifade
            if (chat.getFadeType() == Constants.FADE_TYPE_MULTI_SENT) {
                isMultiFade = true;
                // For a multi fade, the chat's phone number is the key into MultiFadesUsers. The
                // first recipient's number becomes the contact key, and the recipient count drives
                // the "+ n" label and the multi-user icon. With no recipients, the chat's own
                // number is used instead.
                List<MultiFadesUsers> multiFadesUsers = MultiFadesUsers.getUsersList(chat.getPhoneNumber());
                multiFadeUserCount = multiFadesUsers.size();
                if(multiFadeUserCount > 0) {
                    contactId = multiFadesUsers.get(0).getPhoneNumber();
                } else {
                    contactId = chat.getPhoneNumber();
                }
            }
            // public fade
            else if (chat.getFadeType() == Constants.FADE_TYPE_PUBLIC_SENT) {
                isPublicFade = true;
                // Public fades keep their key in the full name field, not in the phone number.
                contactId = chat.getFullName();
            } else {
                contactId = chat.getPhoneNumber();
            }

            String recieverNumber = null;
            UserContact userContact = chat.getUserContact(contactId);
            if (userContact != null) {
                recieverNumber = userContact.contactId;
                // Name priority is contact name, then display name unless it is digits only, then
                // username. If all are empty, userName stays null and the name and initials views
                // are cleared.
                if (!TextUtils.isEmpty(userContact.contactName)) {
                    userName = userContact.contactName;
                } else if (!TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                    userName = userContact.displayName;
                } else if (!TextUtils.isEmpty(userContact.username)) {
                    userName = userContact.username;
                }

                if (!TextUtils.isEmpty(userContact.userImage)) {
                    userImage = userContact.userImage;
                }

            } else {
                if (contactId.equalsIgnoreCase("MY FOLLOWERS")) {
                    userImage = "res:///" + R.drawable.my_followers;
                    recieverNumber = contactId;
                    userName = "MY FOLLOWERS";
                } else {
                    recieverNumber = contactId;
                    userName = contactId.split("@")[0];
                    userImage = "res:///" + R.drawable.default_avatar;
                }
            }

            if (!TextUtils.isEmpty(userName)) {
                // Example: with 3 recipients and the name "Ann", the label reads "Ann, + 2" with
                // "+ 2" in blue. htmlEncode makes sure characters such as '<' in the name stay
                // plain text. A multi fade with 0 recipients sets neither text.
                if(isMultiFade) {
                    if(multiFadeUserCount > 1) {
                        initials = AppUtils.getInitials(userName);
                        holder.txtVaporUserInitials.setText(initials);
                        holder.txtRecentUserChatName.setText(Html.fromHtml(TextUtils.htmlEncode(userName) + ", <font color=#003cff>" + "+ " + (multiFadeUserCount - 1) + "</font>"));
                    } else if (multiFadeUserCount == 1) {
                        initials = AppUtils.getInitials(userName);
                        holder.txtVaporUserInitials.setText(initials);
                        holder.txtRecentUserChatName.setText(userName);
                    }
                }
                else {
                    initials = AppUtils.getInitials(userName);
                    holder.txtVaporUserInitials.setText(initials);
                    holder.txtRecentUserChatName.setText(userName);
                }
            } else {
                holder.txtVaporUserInitials.setText("");
                holder.txtRecentUserChatName.setText("");
            }

            // The initials text sits in front of the avatar as a fallback. It is hidden once
            // Fresco sets the final image, and shown again on a failure, an intermediate failure
            // or a release.
            final DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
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
                    .setUri(Uri.parse(userImage))
                    .build();
            holder.imgRecentChatUser.setController(controller);

            // Direct fades read the messages between the current user's number and the resolved
            // receiver. Public fades use a fixed receiver address string instead of the receiver
            // number. Multi fades load by the chat's phone number used as an id.
            final List<Message> sentMessages;
            if (!isMultiFade) {
                if (!isPublicFade) {
                    sentMessages = MessageHandler.getFadeMessageList(UserInfo.getInstance().getPhoneNumber(),
                            recieverNumber, false);
                } else {
                    sentMessages = MessageHandler.getPublicFadeMessageList(UserInfo.getInstance().getPhoneNumber(),
                            "public.sender@messaging.example",false);
                }
            } else {
                sentMessages = MessageHandler.getFadeMessageListById(chat.getPhoneNumber());
            }

            // delete is called for a null or empty list. An empty list still runs the block below
            // with no badge and no status, while a null list skips it entirely, leaving no fresh
            // click handlers on the row.
            if(sentMessages == null || sentMessages.size() == 0){
                chat.delete();
            }

            if (sentMessages != null) {

                // SET FADE COUNT
                if (sentMessages.size() > 1) {
                    holder.tvFadeCount.setVisibility(View.VISIBLE);
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .textColor(Color.WHITE)
                            .useFont(Typeface.DEFAULT)
                            .endConfig()
                            .buildRound(sentMessages.size() + "", Color.GRAY);
                    holder.tvFadeCount.setImageDrawable(drawable);
                    holder.imgMultiUserFade.setVisibility(View.VISIBLE);
                } else
                if (sentMessages.size() == 1) {
                    holder.tvFadeCount.setVisibility(View.GONE);

                    if (isMultiFade) {
                        if(multiFadeUserCount > 1) {
                            holder.imgMultiUserFade.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgMultiUserFade.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.imgMultiUserFade.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.imgMultiUserFade.setVisibility(View.INVISIBLE);
                }

                // SHOW MESSAGE STATUS
                if (sentMessages.size() > 0) {
                    // The status follows the last message in the list. If it was sent, the wheel
                    // is hidden and the check shown; otherwise the check is hidden and the wheel
                    // spins.
                    Message lastMsg = sentMessages.get(sentMessages.size() - 1);
                    if (lastMsg != null) {
                        if (lastMsg.getSent()) {
                            holder.progressWheel.setVisibility(View.GONE);
                            holder.imgMessageState.setVisibility(View.VISIBLE);
                            holder.imgMessageState.animate();
                            holder.imgMessageState.setImageResource(R.drawable.ic_sent_check_fades);
                            holder.imgMessageState.invalidate();
                        } else {
                            holder.imgMessageState.setVisibility(View.INVISIBLE);
                            holder.imgMessageState.animate();
                            holder.progressWheel.setVisibility(View.VISIBLE);
                            holder.progressWheel.spin();
                        }
                    }
                }

                // MESSAGE TIME
                Date dateTime = new Date();
                // Date.setTime takes milliseconds since the epoch, so getLastUpdated is read in
                // that unit.
                dateTime.setTime(chat.getLastUpdated());
                holder.txtLastUpdated.setText(AppUtils.parseDate(dateTime, false));

                // CLICK LISTENERS
                final List<Message> finalSentMessages = sentMessages;
                holder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row opens the list only while the wheel is GONE, which the status
                        // block sets when the last message was sent; purpose 14 is passed to the
                        // activity as is.
                        if(holder.progressWheel.getVisibility() == View.GONE) {
                            Intent intent = new Intent(context, FragmentHolderActivity.class);
                            intent.putExtra("msgsList", (Serializable) finalSentMessages);
                            intent.putExtra("purpose", 14);
                            context.startActivity(intent);
                        }
                    }
                });

                final String tempName = userName;
                final String finalRecieverNumber = recieverNumber;
                final boolean finalIsMultiFade = isMultiFade;
                final boolean finalIsPublicFade = isPublicFade;
                // Opens the same activity with purpose 15 and adds the receiver name, number and
                // public flag. A multi fade also passes its recipient list, looked up by the first
                // message's id.
                holder.imgMultiUserFade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FragmentHolderActivity.class);
                        intent.putExtra("msgsList", (Serializable) finalSentMessages);
                        intent.putExtra("reciverName", tempName);
                        intent.putExtra("reciverNumber", finalRecieverNumber);
                        intent.putExtra("isPublicFade", finalIsPublicFade);
                        if(finalIsMultiFade) {
                            intent.putExtra("isMultiFade", finalIsMultiFade);
                            intent.putExtra("multiFadeList",
                                    (Serializable) MultiFadesUsers.getUsersList(finalSentMessages.get(0).getMessageId()));
                        }
                        intent.putExtra("purpose", 15);
                        context.startActivity(intent);
                    }
                });

                // The long press passes this row's chat to fadesView.showLongOptions.
                final Chats tempChat = chat;
                holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        fadesView.showLongOptions(tempChat);
                        // Returning true consumes the event, so no click follows the long press.
                        return true;
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in chatList, including null entries.
        return chatList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_recent_chat_user)
        SimpleDraweeView imgRecentChatUser;

        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txtVaporUserInitials;

        @Bind(R.id.txt_recent_user_chat_name)
        CustomTextView txtRecentUserChatName;

        /**
         * An ImageView that shows the round TextDrawable count badge built in onBindViewHolder.
         */
        @Bind(R.id.img_fade_count)
        ImageView tvFadeCount;

        @Bind(R.id.txt_last_updated)
        CustomTextView txtLastUpdated;

        @Bind(R.id.img_message_state)
        ImageView imgMessageState;

        @Bind(R.id.img_multi_user_fade)
        ImageView imgMultiUserFade;

        @Bind(R.id.layout_timming)
        LinearLayout layoutTimming;

        @Bind(R.id.layout_recent_chat)
        RelativeLayout layoutRecentChat;

        /**
         * Visible and spinning while the last message is unsent; its visibility also decides
         * whether a row click opens the list.
         */
        @Bind(R.id.progressBar)
        ProgressWheel progressWheel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
