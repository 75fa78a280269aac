/*
 * Binds a RecyclerView of user contacts and shows each contact's photo, with initials as a
 * fallback. It handles friend requests, chat, profile and long-press removal or hiding through a
 * FadesContactPresenter. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder
 * from fadeContactsList, which starts as the same list as searchableUserContactList. The Filter
 * reads the full searchable list and publishes a new display list, so getItemCount, binding and
 * getSectionName then follow the filtered result. A group-selection mode turns row taps into calls
 * on GroupChatView and disables profile, chat and the long-press dialog.
 */
package com.dortazo.android.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravero.android.typeface.TypefaceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.presenters.group_chat.GroupChatView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable for search and SectionedAdapter so a FastScrollRecyclerView can ask for a
 * section label at each position.
 */
public class FadeContactsAdapter extends RecyclerView.Adapter<FadeContactsAdapter.ViewHolder> implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    private Context context;
    /**
     * fadeContactsList is what the rows show, and the filter can swap it out.
     * searchableUserContactList keeps the list first passed in, so each new search starts from all
     * contacts rather than from the last result.
     */
    List<UserContact> fadeContactsList;
    List<UserContact> searchableUserContactList;

    FadesContactPresenter presenter;
    /**
     * When true, the adapter is picking group members: a row tap adds the contact through
     * groupChatView, and profile, chat and the long-press dialog are skipped.
     */
    boolean addingFrndsToGrp = false;
    /**
     * Set only by the five-argument constructor and read only in group mode, so that mode needs
     * that constructor.
     */
    GroupChatView groupChatView;

    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Builds the normal listing mode; group mode stays off and groupChatView stays null.
     */
    public FadeContactsAdapter(Context context, List<UserContact> fadeContactsList, FadesContactPresenter presenter) {
        this.context = context;
        this.searchableUserContactList = fadeContactsList;
        this.fadeContactsList = fadeContactsList;
        this.presenter = presenter;
    }

    /**
     * presenter may be null. Every presenter call in this class checks for null first, so request
     * buttons then do nothing and dialog buttons only close the dialog.
     */
    public FadeContactsAdapter(Context context, List<UserContact> fadeContactsList, @Nullable FadesContactPresenter presenter, boolean addingFrndsToGrp, GroupChatView groupChatView) {
        this.context = context;
        this.searchableUserContactList = fadeContactsList;
        this.fadeContactsList = fadeContactsList;
        this.presenter = presenter;
        this.addingFrndsToGrp = addingFrndsToGrp;
        this.groupChatView = groupChatView;
    }


    @Override
    public FadeContactsAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params while RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_vapor_contact_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    ViewHolder holder;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // Only contacts with isVaporContact set get their views bound. For other rows, the
        // holder's views are cleared.
        final UserContact userContact = fadeContactsList.get(pos);

        final String userImage = userContact.userImage;

        if (userContact != null && userContact.isVaporContact) {

            // Name precedence: contactName first, then displayName unless it is all digits, then
            // username. If all three fail, the name and initials are cleared.
            if (!TextUtils.isEmpty(userContact.contactName)) {
                holder.txtVaporUserInitials.setText(AppUtils.getInitials(userContact.contactName));
                holder.contactName.setText(userContact.contactName.replace("//s", " "));
            } else if (!TextUtils.isEmpty(userContact.displayName) && !TextUtils.isDigitsOnly(userContact.displayName)) {
                holder.txtVaporUserInitials.setText(AppUtils.getInitials(userContact.displayName));
                holder.contactName.setText(userContact.displayName.replace("//s", " "));
            } else if (!TextUtils.isEmpty(userContact.username)) {
                holder.txtVaporUserInitials.setText(AppUtils.getInitials(userContact.username));
                holder.contactName.setText(userContact.username.replace("//s", " "));
            } else {
                holder.txtVaporUserInitials.setText("");
                holder.contactName.setText("");
            }

            // The literal text "null" counts as no image. When there is a URL, Fresco loads it and
            // the initials are hidden only once the final image is set. They show again on an
            // intermediate or final failure, or when the image is released, so they act as the
            // fallback.
            if (userImage != null && !userImage.equalsIgnoreCase("null") && !TextUtils.isEmpty(userImage)) {
                holder.imgFadeUser.setVisibility(View.VISIBLE);
                // Captures this row's initials view for the listener callbacks, which run after
                // bind returns.
                final CustomTextView temp_tv = holder.txtVaporUserInitials;
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(new ControllerListener<ImageInfo>() {

                            @Override
                            public void onSubmit(String s, Object o) {
                            }

                            @Override
                            public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                temp_tv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                            }

                            @Override
                            public void onIntermediateImageFailed(String s, Throwable throwable) {
                                temp_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFailure(String s, Throwable throwable) {
                                temp_tv.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onRelease(String s) {
                                temp_tv.setVisibility(View.VISIBLE);
                            }
                        })
                        .setUri(Uri.parse(userImage))
                        .build();
                holder.imgFadeUser.setController(draweeController);
            } else {
                // Without a URL the photo is hidden and the initials stand in for it.
                holder.imgFadeUser.setVisibility(View.GONE);
                holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
            }

            // requestStatus holds an enum ordinal, so it is compared with ordinal(). The accept or
            // reject choice is sent to the presenter as that ordinal in string form, together with
            // the contact and the bound position.
            if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                holder.layout_user_request.setVisibility(View.VISIBLE);

                holder.img_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.updateStatus(Constants.FriendRequestStatus.FRIEND_REQUEST_REJECTED_BY_ME.ordinal() + "", userContact, pos);
                        }

                    }
                });

                holder.img_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            presenter.updateStatus(Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal() + "", userContact, pos);
                        }
                    }
                });

            } else {
                holder.layout_user_request.setVisibility(View.GONE);
            }

            // Tapping the name and photo area opens the profile screen with the contact and
            // purpose 6 as extras; in group mode it does nothing.
            holder.layoutFadeContactIdentity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!addingFrndsToGrp) {
                        Intent openProfile = new Intent(context, FragmentHolderActivity.class);
                        openProfile.putExtra("UserContact", userContact);
                        openProfile.putExtra("purpose", 6);
                        context.startActivity(openProfile);
                    }
                }
            });

            // In normal mode a row tap opens the chat, except while the status is
            // FRIEND_REQUEST_RECEIVED. In group mode it selects the contact for the group instead.
            holder.layoutFadeContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!addingFrndsToGrp) {
                        if (userContact.requestStatus != Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                            Intent i = new Intent(context, ChatActivity.class);
                            i.putExtra("UserContact", userContact);
                            context.startActivity(i);
                        }
                    }else {
                        groupChatView.addToSelectedgrpList(userContact);
                    }
                }
            });

            // Returns true even in group mode, consuming the long press so no click follows it.
            holder.layoutFadeContact.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!addingFrndsToGrp) {
                        showRemoveDialog(userContact, pos);
                    }
                    return true;
                }
            });
        } else {
            // Recycled holders keep the state of their last contact, so the texts, visibility and
            // row listeners are reset here.
            holder.contactName.setText("");
            holder.txtVaporUserInitials.setText("");
            holder.txtVaporUserInitials.setVisibility(View.VISIBLE);
            holder.imgFadeUser.setVisibility(View.GONE);
            holder.layout_user_request.setVisibility(View.GONE);
            holder.layoutFadeContactIdentity.setOnClickListener(null);
            holder.layoutFadeContact.setOnClickListener(null);
            holder.layoutFadeContact.setOnLongClickListener(null);
        }



    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter changes the list.
        return position;

    }

    @Override
    public int getItemCount() {
        return fadeContactsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Casts context to AppCompatActivity, so the adapter must be built with such an activity. The
     * title uses contactName, or displayName when contactName is null or empty. Remove appears
     * only for friendships accepted by either side, while Hide always appears. Each button closes
     * the dialog and calls the presenter only while the activity is not finishing.
     */
    void showRemoveDialog(final UserContact userContact, final int pos) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.recent_chats_dialog_single);

        CustomTextView dialogTitleText = (CustomTextView) longPressDialog.findViewById(R.id.txt_recent_chats_option_title_single);

        if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
            dialogTitleText.setText(userContact.contactName);
        else
            dialogTitleText.setText(userContact.displayName);

        longPressDialog.setCanceledOnTouchOutside(true);

        Button btnremove = (Button) longPressDialog.findViewById(R.id.btn_delete_chat);
        Button btnhide = (Button) longPressDialog.findViewById(R.id.btn_vaporize_chat);

        if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal()
                || userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_OTHER_USER.ordinal()) {
            btnremove.setVisibility(View.VISIBLE);
            btnremove.setText("Remove");
        } else {
            btnremove.setVisibility(View.GONE);
        }

        btnhide.setVisibility(View.VISIBLE);
        btnhide.setText("Hide");

        TypefaceHelper.getInstance().setTypeface(btnhide, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnremove, "robotoregular.ttf");

        btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((AppCompatActivity) context).isFinishing()) {
                    longPressDialog.dismiss();
                    if (presenter != null) {

                        // Sends the deleted-by-me ordinal as a string, like the accept and reject
                        // buttons do.
                        presenter.updateStatus(Constants.FriendRequestStatus.FRIEND_REQUEST_DELETED_BY_ME.ordinal() + "", userContact, pos);
                    }

                }

            }
        });

        btnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context != null && !((AppCompatActivity) context).isFinishing()) {
                    longPressDialog.dismiss();

                    if (presenter != null) {
                        presenter.hideUser(userContact, pos);
                    }


                }
            }
        });

        // The dialog is shown only while the activity is not finishing, using the same test as the
        // buttons.
        if (context != null && !((AppCompatActivity) context).isFinishing())
            longPressDialog.show();
    }

    /**
     * performFiltering runs off the main thread and publishResults runs on it, as Filter arranges.
     * Matching is a case-insensitive substring test on contactName, or on displayName only when
     * contactName is null. For "an", a contact named "Dana" matches, while one whose contactName
     * is "Bob" is skipped even if its displayName contains "an". An empty query matches every
     * contact with either name set.
     */
    Filter myFilter = new Filter() {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            final FilterResults filterResults = new FilterResults();
            ArrayList<UserContact> tempUserContactList = new ArrayList<>();

            if (constraint != null && searchableUserContactList != null) {
                int length = searchableUserContactList.size();
                for (int i = 0; i < length; i++) {
                    final UserContact userContact = searchableUserContactList.get(i);
                    if (userContact.contactName != null) {
                        if (userContact.contactName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            tempUserContactList.add(userContact);
                        }
                    } else if (userContact.displayName != null && userContact.displayName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempUserContactList.add(userContact);
                    }

                }


                filterResults.values = tempUserContactList;
                filterResults.count = tempUserContactList.size();

            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {

            // Swaps in the result list and leaves searchableUserContactList untouched; both
            // branches refresh the whole list.
            fadeContactsList = (ArrayList) filterResults.values;

            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }


    @NonNull
    @Override
    public String getSectionName(final int position) {

        UserContact userContact = fadeContactsList.get(position);

        if (!TextUtils.isEmpty(userContact.contactName)) {
            return String.valueOf(userContact.contactName.charAt(0)).toUpperCase();
        } else if (!TextUtils.isEmpty(userContact.username)) {
            return String.valueOf(userContact.username.charAt(0)).toUpperCase();
        } else {
            return "";
        }

    }

    /**
     * Row views are filled in by the generated binder when ButterKnife.bind runs in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.txt_vapor_contact_name)
        CustomTextView contactName;

        @Bind(R.id.img_vapor_user)
        SimpleDraweeView imgFadeUser;

        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txtVaporUserInitials;

        @Bind(R.id.layout_vapor_user_identity)
        RelativeLayout layoutFadeContactIdentity;

        @Bind(R.id.layout_fade_user)
        RelativeLayout layoutFadeContact;

        @Bind(R.id.layout_user_request)
        LinearLayout layout_user_request;

        @Bind(R.id.img_reject)
        ImageView img_reject;

        @Bind(R.id.img_accept)
        ImageView img_accept;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
