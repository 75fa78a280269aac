/*
 * Binds a list of Users to RecyclerView rows showing a name, a username or request-status text, an
 * avatar or initials, and a status icon. For each row, a stored UserContact is looked up by the
 * user's uuid, and its requestStatus picks the icon and can replace the username text. Tapping the
 * status icon asks the presenter to send a friend request, but only when no contact is stored.
 * Tapping the avatar, the initials or the row opens FragmentHolderActivity with a contact, either
 * the stored one or one built from the user's fields. The shared userContact field is overwritten
 * by each bind and each click.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.Users;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import java.util.List;

public class UsersListAdapters extends RecyclerView.Adapter<UsersListAdapters.ViewHolder> {

    Context mContext;
    LayoutInflater inflater = null;
    List<Users> mUserList ;
    FadesContactPresenter presenter ;
    int position ;
    /**
     * Holds the result of the most recent lookup by binding or by any click handler. It is
     * reassigned before each use, so it carries no state between calls.
     */
    UserContact userContact;
    /**
     * The list reference is stored as given, so item count and bound data follow any later changes
     * made to that same list.
     */
    public UsersListAdapters(Context context, List<Users> userList,
                             FadesContactPresenter presenter) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mUserList = userList;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // row views itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.user_list_layout, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Returns early for positions outside the list, leaving the row's views as they were.
        if(position>=mUserList.size())
            return;

        // The display name falls back to the username. If both are empty, tv_name is cleared.
        if(mUserList.get(position).name!=null && !TextUtils.isEmpty(mUserList.get(position).name)){
            viewHolder.tv_name.setText(mUserList.get(position).name);
        }
        else if(mUserList.get(position).username!=null && !TextUtils.isEmpty(mUserList.get(position).username))
            viewHolder.tv_name.setText(mUserList.get(position).username);
        else
            viewHolder.tv_name.setText("");
        // The username line shows the username or nothing, but friend-request statuses below can
        // replace it with status text.
        if(mUserList.get(position).username!=null && !TextUtils.isEmpty(mUserList.get(position).username)){
            viewHolder.tv_username.setText(mUserList.get(position).username);
         }
        else
            viewHolder.tv_username.setText("");
        // A non-empty avatar URL shows the image and hides the initials. Otherwise the initials
        // come from the name, then the username, or are empty.
        if(mUserList.get(position).avatar!=null && !TextUtils.isEmpty(mUserList.get(position).avatar)) {
            viewHolder.imgUser.setVisibility(View.VISIBLE);
            viewHolder.imgUser.setImageURI(Uri.parse(mUserList.get(position).avatar));
            viewHolder.txt_vapor_user_initials.setVisibility(View.GONE);
        }
        else{
            viewHolder.imgUser.setVisibility(View.GONE);
            viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
            if(mUserList.get(position).name != null && !TextUtils.isEmpty(mUserList.get(position).name))
                viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(mUserList.get(position).name));
            else if(mUserList.get(position).username != null && !TextUtils.isEmpty(mUserList.get(position).username)){
                viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(mUserList.get(position).username));
            }
            else
                viewHolder.txt_vapor_user_initials.setText("");
        }
        // The lookup is an instance method, so a throwaway UserContact is created first. A null
        // result means this user has no stored contact.
        userContact = new UserContact();
        userContact = userContact.getUserContactByUuid(mUserList.get(position).uuid);
        // Matched or accepted statuses show the accept icon. A sent request shows that icon plus
        // pending text, and a received request shows approve text plus the icon. Any other stored
        // status changes neither view.
        if(userContact!=null) {
            if (userContact.requestStatus == Constants.FriendRequestStatus.ALREADY_MATCHED.ordinal()
                    || userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal()
                    || userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_OTHER_USER.ordinal()) {
                viewHolder.img_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_btn_accept));
            } else if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()) {
                viewHolder.img_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_btn_accept));
                viewHolder.tv_username.setText(R.string.friend_request_pending);
            } else if (userContact.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()) {
                viewHolder.tv_username.setText(R.string.approve_friend_request);
                viewHolder.img_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_btn_accept));
            }
        }
        else{
            // A user with no stored contact gets the add icon.
            viewHolder.img_status.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_btn_add_blue_square));
        }
        // Repeats the lookup at click time, so a request is sent only if no contact exists when
        // the icon is tapped. The presenter receives the Users object and the bound position.
        viewHolder.img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userContact = new UserContact();
                userContact = userContact.getUserContactByUuid(mUserList.get(position).uuid);
                if (userContact == null)
                    presenter.sendFriendRequest(mUserList.get(position),position);
            }
        });
        // If no contact is stored, builds a temporary one from the user's name, avatar, username
        // and uuid, with the uuid stored in deviceId. The intent carries it as "users", along with
        // purpose 6 and the position.
        viewHolder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Users users = mUserList.get(position);
                userContact = new UserContact();
                userContact = userContact.getUserContactByUuid(users.uuid);
                if (userContact == null)
                {
                    userContact = new UserContact();
                    userContact.contactName = users.name;
                    userContact.userImage = users.avatar;
                    userContact.username = users.username;
                    userContact.deviceId = users.uuid;
                }
                Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                openProfile.putExtra("users",userContact);
                openProfile.putExtra("purpose", 6);
                openProfile.putExtra("position",position);
                v.getContext().startActivity(openProfile);
            }
        });

        // Same profile-opening behaviour as the avatar click, so rows with initials open the
        // profile in the same way.
        viewHolder.txt_vapor_user_initials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Users users = mUserList.get(position);
                userContact = new UserContact();
                userContact = userContact.getUserContactByUuid(users.uuid);
                if (userContact == null)
                {
                    userContact = new UserContact();
                    userContact.contactName = users.name;
                    userContact.userImage = users.avatar;
                    userContact.username = users.username;
                    userContact.deviceId = users.uuid;
                }
                Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                openProfile.putExtra("users",userContact);
                openProfile.putExtra("purpose", 6);
                openProfile.putExtra("position",position);
                v.getContext().startActivity(openProfile);
            }
        });

        // The whole row opens the same profile as the avatar and initials.
        viewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Users users = mUserList.get(position);
                userContact = new UserContact();
                userContact = userContact.getUserContactByUuid(users.uuid);
                if (userContact == null)
                {
                    userContact = new UserContact();
                    userContact.contactName = users.name;
                    userContact.userImage = users.avatar;
                    userContact.username = users.username;
                    userContact.deviceId = users.uuid;
                }
                Intent openProfile = new Intent(v.getContext(), FragmentHolderActivity.class);
                openProfile.putExtra("users",userContact);
                openProfile.putExtra("purpose", 6);
                openProfile.putExtra("position",position);
                v.getContext().startActivity(openProfile);
            }
        });
    }


    // get the id of list item
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot in the list, not a particular user.
        return position;
    }

    // count how much items will be on layout
    @Override
    public int getItemCount() {
        // Follows the current size of the shared list.
        return mUserList.size();
    }





    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only calls the superclass.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Fields are package-private so the ButterKnife binder in this package can assign them
     * directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // get the views
        @Bind(R.id.tv_name)
        CustomTextView tv_name;
        @Bind(R.id.tv_username)
        CustomTextView tv_username;
        @Bind(R.id.imgUser)
        SimpleDraweeView imgUser;
        @Bind(R.id.img_status)
        ImageView img_status;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txt_vapor_user_initials;
        @Bind(R.id.layout_main)
        LinearLayout layout_main;
        public ViewHolder(View itemView) {
            // ButterKnife.bind fills the annotated fields from itemView at construction, before
            // onBindViewHolder uses them.
            super(itemView);

            // find the views by id
            ButterKnife.bind(this, itemView);

        }
    }
}
