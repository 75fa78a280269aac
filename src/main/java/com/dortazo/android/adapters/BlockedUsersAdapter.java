/*
 * Lists blocked users in a RecyclerView. Each row shows a name, falling back to the username, plus
 * the username, a thumbnail or initials, and an unblock button. The button asks for confirmation
 * in a dialog, then asks the presenter to unblock that user's uuid at the row's current adapter
 * position. Tapping the row opens FragmentHolderActivity with a UserContact, a purpose extra of 6
 * and the position. That UserContact comes from a lookup by uuid, or is built from the user's data
 * when the lookup returns null.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.follow_user.User;
import com.dortazo.android.apis.apiObjects.follow_user.User_;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.List;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.ViewHolder> {

    /**
     * Holds one row's views, bound by ButterKnife in the constructor from the inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.tv_name)
        CustomTextView tv_name;
        @Bind(R.id.tv_username)
        CustomTextView tv_username;
        @Bind(R.id.imgUser)
        SimpleDraweeView imgUser;
        @Bind(R.id.img_status)
        Button img_status;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txt_vapor_user_initials;
        @Bind(R.id.layout_main)
        LinearLayout layout_main;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }

    }

    LayoutInflater inflater = null;
    /**
     * The caller's list is held by reference, not copied; changes to it appear once the adapter is
     * notified.
     */
    List<User> mUserList;
    Context mContext;
    int position;
    FadesContactPresenter presenter;
    /**
     * Shared by all rows; each row tap overwrites it before building the intent.
     */
    UserContact userContact;
    /**
     * The presenter passed to the constructor; every unblock request goes through this field.
     */
    private FadesContactPresenter mPresenter;


    public BlockedUsersAdapter(Context context, List<User> mUserList, FadesContactPresenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
        inflater = LayoutInflater.from(mContext);
        this.mUserList = mUserList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_follow_unfollow_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Each User wraps the User_ that holds the display fields. Rows whose inner user is null
        // get no text, image or listener updates.
        User_ user = mUserList.get(position).getUser();

        if (user != null) {
            // Every branch sets a value, down to an empty string, so a recycled holder never keeps
            // an earlier user's text.
            if (!TextUtils.isEmpty(user.getName()))
                viewHolder.tv_name.setText(user.getName());
            else if (!TextUtils.isEmpty(user.getUsername())) {
                viewHolder.tv_name.setText(user.getUsername());
            } else {
                viewHolder.tv_name.setText("");
            }
            if (!TextUtils.isEmpty(user.getUsername()))
                viewHolder.tv_username.setText(user.getUsername());
            else
                viewHolder.tv_username.setText("");
            // The thumbnail is shown only when there is a profile pic with a non-empty thumb;
            // otherwise initials from the name, or else the username, are shown. Each branch sets
            // both visibilities, because a recycled holder may still be in the other state.
            if (user.getProfilePic() != null) {
                if (!TextUtils.isEmpty(user.getProfilePic().getThumb())) {
                    viewHolder.imgUser.setVisibility(View.VISIBLE);
                    viewHolder.imgUser.setImageURI(Uri.parse(user.getProfilePic().getThumb()));
                    viewHolder.txt_vapor_user_initials.setVisibility(View.GONE);
                } else {
                    viewHolder.imgUser.setVisibility(View.GONE);
                    viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(user.getName()))
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(user.getName()));
                    else if (!TextUtils.isEmpty(user.getUsername())) {
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(user.getUsername()));
                    } else {
                        viewHolder.txt_vapor_user_initials.setText("");
                    }
                }
            } else {
                viewHolder.imgUser.setVisibility(View.GONE);
                viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(user.getName()))
                    viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(user.getName()));
                else if (!TextUtils.isEmpty(user.getUsername())) {
                    viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(user.getUsername()));
                } else {
                    viewHolder.txt_vapor_user_initials.setText("");
                }
            }
            viewHolder.img_status.setText(mContext.getString(R.string.unblock));
            viewHolder.img_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uuid is read using getAdapterPosition at click time, not the bound
                    // position, so it names the right user after earlier rows have been removed.
                    final String finalUuid = mUserList.get(viewHolder.getAdapterPosition()).getUser().getUuid();
                    ViewUtils.showUnBlockDialog(mContext, mContext.getString(R.string.would_you_likr_to_unblock), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read again when the dialog is confirmed, so it
                            // reflects any list changes made while the dialog was open.
                            mPresenter.unblockUser(finalUuid, viewHolder.getAdapterPosition());
                        }
                    });
                }
            });
            viewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User users = mUserList.get(viewHolder.getAdapterPosition());
                    // On null, a UserContact is filled from the user's name, username and uuid,
                    // plus the device-size profile image when a profile pic exists.
                    userContact = new UserContact().getUserContactByUuid(users.getUser().getUuid());
                    if (userContact == null) {
                        userContact = new UserContact();
                        userContact.contactName = users.getUser().getName();
                        if (users.getUser().getProfilePic() != null) {
                            userContact.userImage = users.getUser().getProfilePic().getDevice();
                        }
                        userContact.username = users.getUser().getUsername();
                        userContact.deviceId = users.getUser().getUuid();
                    }
                    Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                    // The receiving screen gets the contact, purpose 6 and the row's current
                    // adapter position.
                    openProfile.putExtra("users", userContact);
                    openProfile.putExtra("purpose", 6);
                    openProfile.putExtra("position", viewHolder.getAdapterPosition());
                    v.getContext().startActivity(openProfile);
                }
            });
        }
    }

    /**
     * Ids equal positions, so a row's id changes when rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
