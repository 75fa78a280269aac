/*
 * Shows a list of Chats as recent-chat rows in a RecyclerView and opens ChatActivity when a row is
 * tapped. Each ViewHolder binds its views through ButterKnife when it is built. onBindViewHolder
 * takes the name and avatar from the chat's UserContact when one is found, and otherwise from the
 * chat's own name, photo and phone number. The click listener looks up the contact and settings
 * again at tap time. The list is held by reference, so later changes to it reach getItemCount.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.ChatActivity;

import java.util.List;

public class SearchRecentChatsAdapter extends RecyclerView.Adapter<SearchRecentChatsAdapter.ViewHolder> {
	private Context context;
	ViewHolder holder;
	/**
	 * Not null-checked, so a null list fails on the first getItemCount call.
	 */
	List<Chats> chatsList;

	public SearchRecentChatsAdapter(Context context, List<Chats> chatsArrayList) {
		this.context = context;
		this.chatsList = chatsArrayList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// attachToRoot is false because the RecyclerView adds the row to its parent itself.
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.list_item_search_recent_chats, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		final Chats chat = chatsList.get(position);
		// A null entry skips all binding, so a recycled row keeps the name, image and click
		// listener of the chat it showed before.
		if (chat != null) {
			UserContact userContact = chat.getUserContact(chat.getPhoneNumber());
			if (userContact != null) {
				// Avatar order: contact photo, then initials from contactName, displayName or the
				// chat's full name, then the default avatar.
				if (!TextUtils.isEmpty(userContact.userImage)) {
					viewHolder.imgUser.setVisibility(View.VISIBLE);
					viewHolder.txtInitial.setVisibility(View.INVISIBLE);
					Uri uri = Uri.parse(userContact.userImage);
					viewHolder.imgUser.setImageURI(uri);
				} else {
					viewHolder.txtInitial.setVisibility(View.VISIBLE);
					viewHolder.imgUser.setVisibility(View.INVISIBLE);
					if (!TextUtils.isEmpty(userContact.contactName)) {
						viewHolder.txtInitial.setText(AppUtils.getInitials(userContact.contactName));
					} else {
						// A display name made only of digits, such as "5551234", is skipped here
						// so a phone number is not turned into initials.
						if (!TextUtils.isEmpty(userContact.displayName) && TextUtils.isDigitsOnly(userContact.displayName) == false) {
							viewHolder.txtInitial.setText(AppUtils.getInitials(userContact.displayName));
						} else {
							if (!TextUtils.isEmpty(chat.getFullName())) {
								viewHolder.txtInitial.setText(AppUtils.getInitials(chat.getFullName()));
							} else {
								viewHolder.txtInitial.setVisibility(View.INVISIBLE);
								viewHolder.imgUser.setVisibility(View.VISIBLE);
								Uri uri = Uri.parse("res:///" + R.drawable.default_avatar);
								viewHolder.imgUser.setImageURI(uri);

							}
						}
					}
				}
				// Name order: contactName, displayName (used here even when it is all digits),
				// full name, then the phone number.
				if (!TextUtils.isEmpty(userContact.contactName)) {
					viewHolder.txtUserName.setText(userContact.contactName);
				} else {
					if (!TextUtils.isEmpty(userContact.displayName)) {
						viewHolder.txtUserName.setText(userContact.displayName);
					} else {
						if (!TextUtils.isEmpty(chat.getFullName())) {
							viewHolder.txtUserName.setText(chat.getFullName());
						} else {
							// Keeps the part before the first "@", so "15551234@host" shows as
							// "15551234". Unlike the no-contact branch, no empty check guards this
							// call.
							viewHolder.txtUserName.setText(chat.getPhoneNumber().split("@")[0]);
						}
					}
				}
			} else {
				if (!TextUtils.isEmpty(chat.getFullName())) {
					viewHolder.txtUserName.setText(chat.getFullName());
				} else {
					// When both name and phone number are empty, the text is left unset and a
					// recycled row keeps its old name.
					if (!TextUtils.isEmpty(chat.getPhoneNumber())) {
						viewHolder.txtUserName.setText(chat.getPhoneNumber().split("@")[0]);
					}
				}
				if (!TextUtils.isEmpty(chat.getPhotoUrl())) {
					viewHolder.imgUser.setVisibility(View.VISIBLE);
					viewHolder.txtInitial.setVisibility(View.INVISIBLE);
					Uri uri = Uri.parse(chat.getPhotoUrl());
					viewHolder.imgUser.setImageURI(uri);
				} else {
					viewHolder.txtInitial.setVisibility(View.VISIBLE);
					viewHolder.imgUser.setVisibility(View.INVISIBLE);
					if (!TextUtils.isEmpty(chat.getFullName())) {
						// A case-insensitive match on this one full name shows the launcher icon.
						// GONE rather than INVISIBLE removes the initials view from the layout.
						if (chat.getFullName().equalsIgnoreCase("The Fade Team")) {
							viewHolder.imgUser.setImageURI(Uri.parse("res:///" + R.mipmap.ic_launcher));
							viewHolder.txtInitial.setVisibility(View.GONE);
							viewHolder.imgUser.setVisibility(View.VISIBLE);
						} else
							viewHolder.txtInitial.setText(AppUtils.getInitials(chat.getFullName()));
					} else {
						viewHolder.txtInitial.setVisibility(View.INVISIBLE);
						viewHolder.imgUser.setVisibility(View.VISIBLE);
						Uri uri = Uri.parse("res:///" + R.drawable.default_avatar);
						viewHolder.imgUser.setImageURI(uri);
					}
				}
			}
			// The listener is replaced on every bind and captures the final chat, so a recycled
			// row opens its current chat.
			viewHolder.layoutRecentChat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ChatActivity.class);
					UserContact userContact = UserContact.getUserContactByNumber(chat.getPhoneNumber());
					UsersSettings userSettings = UsersSettings.getUserSettings(chat.getPhoneNumber());
					// Settings are attached only together with a found contact. Without a contact,
					// only the phone number is passed.
					if (userContact != null) {
						intent.putExtra("UserContact", userContact);
						if (userSettings != null) {
							intent.putExtra("UserSettings", userSettings);
						}
					} else {
						intent.putExtra("phone_number", chat.getPhoneNumber());
					}
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		return chatsList.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.layout_recent_chat)
		RelativeLayout layoutRecentChat;
		@Bind(R.id.img_recent_chat_user)
		SimpleDraweeView imgUser;
		@Bind(R.id.txt_recent_user_chat_name)
		CustomTextView txtUserName;
		@Bind(R.id.txt_vapor_user_initials)
		CustomTextView txtInitial;

		public ViewHolder(View view) {
			super(view);
			// Fills the four annotated fields from the row view. They are null until this call.
			ButterKnife.bind(this, view);
		}
	}
}
