/*
 * Lists users as rows showing name, username, an avatar or initials, and a status button. Each
 * row's data comes from the User_ inside each User entry. The forFollowers flag picks the mode.
 * When it is false, the button reads "Following" and opens a dialog whose two actions call the
 * presenter's unfollowUser or reportUser. When it is true, the button is hidden. Taps on the
 * avatar, the initials or the whole row open FragmentHolderActivity with purpose 6 and a
 * UserContact, which is either loaded by uuid or built from the entry. The click handlers look up
 * their entry through getAdapterPosition when the tap happens, not through the index they were
 * bound with.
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

public class FollowUnfollowAdapter extends RecyclerView.Adapter<FollowUnfollowAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater inflater = null;
    int position;
    private boolean forFollowers;
    /**
     * Receives the unfollow and report actions from the dialog. It is set only in the constructor.
     */
    private FadesContactPresenter mPresenter;
    /**
     * One shared field used by every row's click handlers. Each tap overwrites it with the contact
     * for the tapped user just before that contact is sent in the intent.
     */
    UserContact userContact;

    /**
     * Stores the given list by reference, so later changes made by the caller show through
     * getItemCount and the click handlers. forFollowers is fixed for the adapter's lifetime.
     */
    public FollowUnfollowAdapter(Context mContext, List<User> mUserList, boolean forFollowers, FadesContactPresenter mPresenter) {
        this.mContext = mContext;
        this.forFollowers = forFollowers;
        this.mPresenter = mPresenter;
        this.inflater = LayoutInflater.from(mContext);
        this.mUserList = mUserList;
    }

    List<User> mUserList;
    FadesContactPresenter presenter;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_follow_unfollow_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // When the entry has no inner user, nothing is bound, and a recycled row keeps its
        // previous contents.
        final User_ users = mUserList.get(i).getUser();


        if (users != null) {
            // The name falls back to the username. If both are empty, tv_name is cleared.
            if (!TextUtils.isEmpty(users.getName())) {
                viewHolder.tv_name.setText(users.getName());
            } else if (!TextUtils.isEmpty(users.getUsername())) {
                viewHolder.tv_name.setText(users.getUsername());
            } else {
                viewHolder.tv_name.setText("");
            }
            // The username line has no fallback. It is cleared when the username is empty, so an
            // old value never carries over from a recycled row.
            if (!TextUtils.isEmpty(users.getUsername())) {
                viewHolder.tv_username.setText(users.getUsername());
            } else {
                viewHolder.tv_username.setText("");
            }

            // The picture is shown only when a profile pic exists and its thumb URL is non-empty.
            // A pic object with an empty thumb is handled the same way as no pic: the image view
            // is hidden and the initials view is shown. The initials come from the name, else from
            // the username, else they are left blank.
            if (users.getProfilePic() != null) {

                if (!TextUtils.isEmpty(users.getProfilePic().getThumb())) {
                    viewHolder.imgUser.setVisibility(View.VISIBLE);
                    viewHolder.imgUser.setImageURI(Uri.parse(users.getProfilePic().getThumb()));
                    viewHolder.txt_vapor_user_initials.setVisibility(View.GONE);
                } else {
                    viewHolder.imgUser.setVisibility(View.GONE);
                    viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(users.getName())) {
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(users.getName()));
                    } else if (!TextUtils.isEmpty(users.getUsername())) {
                        viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(users.getUsername()));
                    } else {
                        viewHolder.txt_vapor_user_initials.setText("");
                    }
                }
            } else {
                viewHolder.imgUser.setVisibility(View.GONE);
                viewHolder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(users.getName())) {
                    viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(users.getName()));
                } else if (!TextUtils.isEmpty(users.getUsername())) {
                    viewHolder.txt_vapor_user_initials.setText(AppUtils.getInitials(users.getUsername()));
                } else {
                    viewHolder.txt_vapor_user_initials.setText("");
                }
            }


            // Because forFollowers never changes, every holder gets the same branch. In follower
            // mode the button is hidden, and it never needs to be made visible again for a
            // recycled row.
            if (!forFollowers) {
                viewHolder.img_status.setText(mContext.getString(R.string.Following));
                viewHolder.img_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The uuid is read when the button is tapped. The confirm action re-reads
                        // the adapter position when the dialog button is pressed, because rows may
                        // have moved in between.
                        final String finalUuid = mUserList.get(viewHolder.getAdapterPosition()).getUser().getUuid();
                        // The first listener unfollows by uuid and passes the current position, so
                        // the presenter can identify the row. The second listener passes the whole
                        // User entry to reportUser.
                        ViewUtils.showUnfollowDialog(mContext,
                                mContext.getString(R.string.would_you_like_to_unfollow),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.unfollowUser(finalUuid, viewHolder.getAdapterPosition());
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.reportUser(mUserList.get(viewHolder.getAdapterPosition()));
                                    }
                                });
                    }
                });
            } else {
                viewHolder.img_status.setVisibility(View.GONE);
            }


            // A tap on the avatar opens the profile screen. The same handler is repeated for the
            // initials view and the whole row, so a change here must be made in all three places.
            viewHolder.imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User users = mUserList.get(viewHolder.getAdapterPosition());

                    // A stored contact with this uuid is reused when one exists. Otherwise a new
                    // contact is filled from the list entry. The device-size picture is copied
                    // only when a profile pic exists, and the uuid is stored as deviceId.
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

                    Intent mIntent1 = new Intent(
                            v.getContext(),
                            FragmentHolderActivity.class);
                    // UserContact must be Parcelable or Serializable for this extra to compile.
                    // The activity gets the contact, purpose 6 and the row's current position.
                    mIntent1.putExtra("users", userContact);
                    mIntent1.putExtra("purpose", 6);
                    mIntent1.putExtra("position", viewHolder.getAdapterPosition());
                    v.getContext().startActivity(mIntent1);
                }
            });

            // The initials view replaces the avatar when there is no picture. It gets the same tap
            // behaviour, so the profile stays reachable either way.
            viewHolder.txt_vapor_user_initials.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User users = mUserList.get(viewHolder.getAdapterPosition());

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

                    Intent mIntent1 = new Intent(
                            v.getContext(),
                            FragmentHolderActivity.class);
                    mIntent1.putExtra("users", userContact);
                    mIntent1.putExtra("purpose", 6);
                    mIntent1.putExtra("position", viewHolder.getAdapterPosition());
                    v.getContext().startActivity(mIntent1);
                }
            });
            // A tap anywhere on the row opens the same profile screen as a tap on the avatar or
            // initials.
            viewHolder.layout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User users = mUserList.get(viewHolder.getAdapterPosition());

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

                    Intent mIntent1 = new Intent(
                            v.getContext(),
                            FragmentHolderActivity.class);
                    mIntent1.putExtra("users", userContact);
                    mIntent1.putExtra("purpose", 6);
                    mIntent1.putExtra("position", viewHolder.getAdapterPosition());
                    v.getContext().startActivity(mIntent1);
                }
            });
        }

    }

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

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_status)
        Button img_status;

        @Bind(R.id.tv_name)
        CustomTextView tv_name;
        @Bind(R.id.tv_username)
        CustomTextView tv_username;
        @Bind(R.id.imgUser)
        SimpleDraweeView imgUser;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txt_vapor_user_initials;
        @Bind(R.id.layout_main)
        LinearLayout layout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
