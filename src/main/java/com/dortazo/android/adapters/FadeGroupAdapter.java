/*
 * Renders a RecyclerView list of fade groups, one row per FadesGroup in the list handed to the
 * constructor. onCreateViewHolder inflates item_fadesgrp_item, and the ViewHolder fills its fields
 * through ButterKnife.bind. onBindViewHolder writes the group name, a friend count and an image
 * into those fields. It then routes taps on the detail icon and long presses on the row to the
 * FadesView callbacks. The list is kept by reference, so row count and content follow whatever the
 * caller later does to it.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.presenters.fades.FadesView;

import java.util.List;

public class FadeGroupAdapter extends RecyclerView.Adapter<FadeGroupAdapter.ViewHolder> {
    private final Context context;
    private final List<FadesGroup> grpList;
    /**
     * Receiver for both row actions; both listeners call it without a null check, so it must be
     * set before any row is tapped.
     */
    private FadesView fadesView;

    /**
     * grpList is stored as given, not copied; getItemCount and onBindViewHolder both read this
     * same list.
     */
    public FadeGroupAdapter(Context context, List<FadesGroup> grpList,FadesView view) {
        this.context = context;
        this.grpList = grpList;
        this.fadesView = view;
    }

    @Override
    public FadeGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fadesgrp_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The entry at position may be null. In that case the texts and image are left as the
        // recycled holder last showed them, while the listeners below are still attached.
        final FadesGroup fadesGroup = grpList.get(position);
        if (fadesGroup != null) {
            holder.tvGrpName.setText(fadesGroup.getGrpName());

            // The friend count is the number of comma-separated entries in users, so "a,b,c" gives
            // "3 Friends". Any string with no comma, the empty string included, shows "1 Friend".
            if(fadesGroup.getUsers().contains(",")) {
                String[] userList = fadesGroup.getUsers().split(",");
                holder.tvGrpUserCount.setText(userList.length+" Friends");
            } else {
                holder.tvGrpUserCount.setText("1 Friend");
            }
            if(!TextUtils.isEmpty(fadesGroup.getGrpImage())) {
                holder.imgGrp.setImageURI(Uri.parse("file://" + fadesGroup.getGrpImage()));
            } else {
                holder.imgGrp.setImageURI(Uri.parse("res:///" + R.drawable.default_fades_group));
            }
        }
        // Listeners are replaced on every bind, so a recycled holder always reports the group
        // captured for its current position.
        holder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fadesView.showGrpDetail(fadesGroup);
            }
        });
        holder.layoutRecentChat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                fadesView.showLongOptionForFadesGroup(fadesGroup);
                // Returning false leaves the long press unconsumed after the callback runs.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the live size of grpList, so changes to the list change the count.
        return grpList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_grp)
        SimpleDraweeView imgGrp;
        @Bind(R.id.txt_vapor_user_initials)
        CustomTextView txtVaporUserInitials;
        @Bind(R.id.tv_grp_name)
        CustomTextView tvGrpName;
        @Bind(R.id.tv_grpUser_count)
        CustomTextView tvGrpUserCount;
        @Bind(R.id.img_detail)
        ImageView imgDetail;
        @Bind(R.id.layout_recent_chat)
        RelativeLayout layoutRecentChat;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
