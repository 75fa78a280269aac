/*
 * Feeds a RecyclerView with a mixed list of section headers and friend-request contacts, choosing
 * each row's layout from the item's runtime type. getItemViewType marks Headers entries as header
 * rows and everything else as contact rows; onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Contact rows show a photo or initials, a name line that differs for
 * sent and received requests, and buttons that forward accept, reject or cancel to the shared
 * FadesContactPresenter. Taps on the photo, the initials or the row open FragmentHolderActivity
 * with the contact and its position. The list is held by reference, so callers must notify the
 * adapter after changing it.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.Headers;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.List;

public class FriendRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater = null;
    /**
     * Holds Headers and UserContact objects. An entry of any other type gets a contact row that
     * onBindViewHolder leaves unfilled.
     */
    List<Object> mUserList;
    FadesContactPresenter presenter;
    int position;
    Context mContext;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder. Any value
     * other than VIEWTYPE_HEADER yields a contact row.
     */
    int VIEWTYPE_HEADER = 0;
    int VIEWTYPE_USERCONTACT = 1;

    public FriendRequestsAdapter(Context context, List<Object> userList, FadesContactPresenter fadeContactPresenter) {
        mContext = context;
        presenter = fadeContactPresenter;
        inflater = LayoutInflater.from(mContext);
        mUserList = userList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Inflating with attachToRoot false lets RecyclerView add the view to the parent itself.
        if (viewType == VIEWTYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header_requests_layout, viewGroup, false);
            holder = new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sent_frnd_list_layout, viewGroup, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Object object = mUserList.get(position);
        // Dispatches on the holder's class, which getItemViewType chose from the item at this
        // position.
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            if (object instanceof UserContact) {
                final UserContact userContact = (UserContact) object;

                // A null or empty image string hides the photo and shows the initials view
                // instead. Both branches set both visibilities because a recycled row keeps the
                // previous contact's state.
                if (!TextUtils.isEmpty(userContact.userImage)) {
                    viewHolder.imgUser.setVisibility(View.VISIBLE);
                    viewHolder.imgUser.setImageURI(Uri.parse(userContact.userImage));
                    viewHolder.txt_vapor_user_initials.setVisibility(View.GONE);

                } else {
                    viewHolder.imgUser.setVisibility(View.GONE);
                    viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                }
                // requestStatus is compared with enum ordinals, so stored values depend on the
                // declaration order of Constants.FriendRequestStatus. The name falls back from
                // displayName to contactName to username. For example, a sent request with an
                // empty displayName and a set contactName shows "You sent <contactName> a
                // request." with initials taken from contactName. Any other status leaves the name
                // text, the initials and the accept button as the view last showed them.
                if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()) {
                    viewHolder.img_accept.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(userContact.displayName)) {
                        viewHolder.tv_name.setText("You sent " + userContact.displayName + " a request.");
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.displayName));
                    } else {
                        if (!TextUtils.isEmpty(userContact.contactName)) {
                            viewHolder.tv_name.setText("You sent " + userContact.contactName + " a request.");
                            viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.contactName));
                        } else {
                            viewHolder.tv_name.setText("You sent " + userContact.username + " a request.");
                            viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.username));
                        }
                    }
                } else if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                    viewHolder.img_accept.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userContact.displayName)) {
                        viewHolder.tv_name.setText(userContact.displayName);
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.displayName));
                    } else {
                        if (!TextUtils.isEmpty(userContact.contactName)) {
                            viewHolder.tv_name.setText(userContact.contactName);
                            viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.contactName));
                        } else {
                            viewHolder.tv_name.setText(userContact.username);
                            viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(userContact.username));
                        }
                    }
                }

                // The username line is set for every contact, whatever its status.
                viewHolder.tv_username.setText(userContact.username);

                // Listeners are replaced on every bind, so a click acts on the contact last bound
                // to this row. position is the value captured at bind time. Cancel withdraws a
                // sent request through cancelFriendRequest. For any other status, it passes
                // FRIEND_REQUEST_REJECTED_BY_ME to updateStatus as the ordinal written as a
                // decimal string.
                viewHolder.img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userContact != null) {
                            if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()) { // IF YOU SEND A REQUEST
                                presenter.cancelFriendRequest(userContact);
                            } else {
                                presenter.updateStatus(Constants.FriendRequestStatus.FRIEND_REQUEST_REJECTED_BY_ME.ordinal() + "", userContact, position); // IF YOU RECEIVE AND REJECT A REQUEST
                            }
                        }
                    }
                });


                // Accept passes FRIEND_REQUEST_ACCEPTED_BY_ME as a string ordinal with the
                // bind-time position. The button is visible only for received requests.
                viewHolder.img_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.updateStatus(Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal() + "", userContact, position);// IF YOU RECEIVE AND ACCEPTED A REQUEST
                    }
                });

                // The photo, the initials and the whole row share one action. It opens
                // FragmentHolderActivity with the contact under "users", purpose 6 and the
                // position. Passing the contact as an extra requires UserContact to be Parcelable
                // or Serializable.
                viewHolder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                        openProfile.putExtra("users", userContact);
                        openProfile.putExtra("purpose", 6);
                        openProfile.putExtra("position", position);
                        v.getContext().startActivity(openProfile);
                    }
                });

                viewHolder.txt_vapor_user_initials.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                        openProfile.putExtra("users", userContact);
                        openProfile.putExtra("purpose", 6);
                        openProfile.putExtra("position", position);
                        v.getContext().startActivity(openProfile);
                    }
                });
                viewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                        openProfile.putExtra("users", userContact);
                        openProfile.putExtra("purpose", 6);
                        openProfile.putExtra("position", position);
                        v.getContext().startActivity(openProfile);
                    }
                });
            }
        } else if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            // The cast needs no check: a header holder reaches this branch only for positions
            // whose item getItemViewType found to be Headers.
            Headers headers = (Headers) mUserList.get(position);
            viewHolderHeader.tvHeader.setText(headers.getHeader());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = VIEWTYPE_USERCONTACT;
        // The type is decided per call from the current list, so replacing an item with one of the
        // other kind changes its layout on the next bind.
        if (mUserList.get(position) instanceof Headers) {
            type = VIEWTYPE_HEADER;
        }
        return type;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    /**
     * ButterKnife.bind fills these fields through FriendRequestsAdapter$ViewHolder$$ViewBinder.
     * They must therefore stay non-private, and sent_frnd_list_layout must contain every bound id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        CustomTextView tv_name;

        @Bind(R.id.tv_username)
        CustomTextView tv_username;

        @Bind(R.id.imgUser)
        SimpleDraweeView imgUser;

        @Bind(R.id.img_cancel)
        ImageView img_cancel;

        @Bind(R.id.img_accept)
        ImageView img_accept;

        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txt_vapor_user_initials;

        @Bind(R.id.layout_main)
        LinearLayout layout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for header rows. Its one field is filled by ButterKnife from
     * item_header_requests_layout.
     */
    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_header)
        CustomTextView tvHeader;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
