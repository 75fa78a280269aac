/*
 * List adapter that shows contacts as rows with a name, username, and a photo or initials, and
 * supports text search. getView reads membersList, the currently shown list. The filter always
 * searches searchableUserContactList, the full list, and publishResults replaces membersList with
 * the matches. Both fields start as the same list passed to the constructor, and rows reuse a
 * ViewHolder stored in each view's tag.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.group_chat.GroupChatView;
import com.dortazo.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AddSingleGrpMemberAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced by each filter result, and can become null after filtering with a null constraint.
     */
    private List<UserContact> membersList;
    /**
     * Never reassigned after construction, so every search runs against the original members.
     */
    private List<UserContact> searchableUserContactList;
    private Context mContext;
    private final GroupChatView groupChatView;

    public AddSingleGrpMemberAdapter(Context context, List<UserContact> members, GroupChatView groupChatView) {
        this.mContext = context;
        this.membersList = members;
        searchableUserContactList = members;
        this.groupChatView = groupChatView;
    }

    @Override
    public int getCount() {
        // Null-safe because publishResults can store null. A null constraint yields null values,
        // so count becomes 0.
        return membersList != null ? membersList.size() : 0;
    }

    @Override
    public UserContact getItem(int position) {
        return membersList != null ? membersList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vv;
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so no inflation or view lookup
        // is repeated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
            vv = convertView;
        } else {
            vv = LayoutInflater.from(mContext).inflate(R.layout.user_list_layout, parent, false);
            holder = new ViewHolder(vv);
            vv.setTag(holder);
        }

        // The status icon is always hidden in this list.
        holder.img_status.setVisibility(View.GONE);

        // The name falls back from contactName to displayName. If neither is set, tv_name and the
        // initials are cleared for this row.
        if (membersList.get(position).contactName != null && !TextUtils.isEmpty(membersList.get(position).contactName)) {
            holder.tv_name.setText(membersList.get(position).contactName);
            holder.txt_vapor_user_initials.setText(AppUtils.getInitials(membersList.get(position).contactName));
        } else if (membersList.get(position).displayName != null && !TextUtils.isEmpty(membersList.get(position).displayName)) {
            holder.tv_name.setText(membersList.get(position).displayName);
            holder.txt_vapor_user_initials.setText(AppUtils.getInitials(membersList.get(position).displayName));
        } else {
            holder.tv_name.setText("");
            holder.txt_vapor_user_initials.setText("");
        }

        // Cleared when missing, so a recycled row never shows the previous contact's username.
        if (membersList.get(position).username != null && !TextUtils.isEmpty(membersList.get(position).username)) {
            holder.tv_username.setText(membersList.get(position).username);
        } else {
            holder.tv_username.setText("");
        }
        //Load Image
        if (membersList.get(position).userImage != null && !TextUtils.isEmpty(membersList.get(position).userImage)) {
            holder.imgUser.setVisibility(View.VISIBLE);
            holder.txt_vapor_user_initials.setVisibility(View.GONE);
            // Each bind builds a listener for this holder. Initials reappear on intermediate or
            // final failure and when the controller is released, and hide once the final image is
            // set.
            ControllerListener<ImageInfo> listener = new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    holder.txt_vapor_user_initials.setVisibility(View.GONE);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                   holder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    holder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRelease(String id) {
                    holder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(membersList.get(position).userImage)
                    .build();

            // Setting a new controller replaces the one previously attached to a recycled view.
            holder.imgUser.setController(controller);
        } else {
            // Without an image URI, only the initials represent the contact.
            holder.imgUser.setVisibility(View.GONE);
            holder.txt_vapor_user_initials.setVisibility(View.VISIBLE);
        }

        return vv;
    }

    /**
     * SearchableUser contact list filter
     * Do the Search Here
     * Here you compare the value against your original list values and
     * add those rows in a separate array that matches and finally call
     * notifyDatasetChanged()
     */

    @Override
    public Filter getFilter() {
        // Always returns the same Filter instance.
        return myFilter;
    }

    /**
     * Matching is case-insensitive. It checks contactName (displayName when that is empty) or
     * username when a contactName exists, and otherwise only displayName.
     */
    Filter myFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<UserContact> tempUserContactList = new ArrayList<UserContact>();
            //constraint is the result from text you want to filter against.
            if (constraint != null && searchableUserContactList != null) {
                int length = searchableUserContactList.size();
                int i = 0;
                while (i < length) {
                    UserContact userContact = searchableUserContactList.get(i);
                    // add the matching userContact to a temp list
                    // An empty contactName shows displayName instead (getView), so that is searched.
                    String shownName = TextUtils.isEmpty(userContact.contactName) && userContact.displayName != null ? userContact.displayName : userContact.contactName;
                    // With contactName set, both shownName and username are matched. Example:
                    // constraint "an" matches contactName "Anna" or username "danny". Without
                    // contactName, only displayName is tried.
                    if (userContact.contactName != null) {
                        if (userContact.username != null) {
                            if (shownName.toLowerCase().contains(constraint.toString().toLowerCase()) || userContact.username.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                // In this branch a contact already collected (by equals) is
                                // skipped, so a repeated entry in the source list appears once.
                                if (!tempUserContactList.contains(userContact))
                                    tempUserContactList.add(userContact);
                            }
                        } else {
                            if (shownName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                if (!tempUserContactList.contains(userContact))
                                    tempUserContactList.add(userContact);
                            }
                        }
                    } else {
                        if (userContact.displayName != null) {
                            if (userContact.displayName.toLowerCase().contains(constraint.toString().toLowerCase()))
                                tempUserContactList.add(userContact);
                        }
                    }

                    i++;
                }
                //following two lines is very important
                //as publish result can only take FilterResults objects
                filterResults.values = tempUserContactList;
                filterResults.count = tempUserContactList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence contraint, FilterResults results) {
            // Only the shown list changes, so the next search starts again from the full list.
            membersList = (ArrayList<UserContact>) results.values;
            // With no matches, the adapter signals invalidation instead of a data change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    /**
     * Holds the row views bound by ButterKnife.bind. One instance is kept in each row view's tag
     * for reuse.
     */
    static class ViewHolder {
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
