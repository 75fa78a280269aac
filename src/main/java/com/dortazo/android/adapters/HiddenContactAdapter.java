package com.dortazo.android.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.presenters.fade_contacts_requests.FadesContactPresenter;
import com.dortazo.android.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Lists the hidden contacts; tapping a row asks the presenter to unhide it, which shows the
 * confirmation dialog.
 */
public class HiddenContactAdapter extends RecyclerView.Adapter<HiddenContactAdapter.ViewHolder> {

    Activity activity;
    List<UserContact> hiddenContacts;
    FadesContactPresenter presenter;

    public HiddenContactAdapter(Activity activity, List<UserContact> hiddenContacts, FadesContactPresenter presenter) {
        this.activity = activity;
        this.hiddenContacts = hiddenContacts;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_hidden_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserContact userContact = hiddenContacts.get(position);
        // The same name order as the unhide dialog's title.
        String name = !TextUtils.isEmpty(userContact.contactName) ? userContact.contactName
                : !TextUtils.isEmpty(userContact.displayName) ? userContact.displayName : userContact.username;
        holder.tvName.setText(name);
        boolean hasImage = !TextUtils.isEmpty(userContact.userImage);
        holder.imgUser.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.txtInitials.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            holder.imgUser.setImageURI(Uri.parse(userContact.userImage));
        } else if (!TextUtils.isEmpty(name)) {
            holder.txtInitials.setText(AppUtils.getInitials(name));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unHideUser(userContact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hiddenContacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgUser;
        CustomTextView txtInitials, tvName;

        ViewHolder(View itemView) {
            super(itemView);
            imgUser = (SimpleDraweeView) itemView.findViewById(R.id.imgUser);
            txtInitials = (CustomTextView) itemView.findViewById(R.id.txt_vapor_user_initials);
            tvName = (CustomTextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
