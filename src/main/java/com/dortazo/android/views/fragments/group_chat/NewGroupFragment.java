package com.dortazo.android.views.fragments.group_chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeContactsAdapter;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.presenters.group_chat.GroupChatPresenter;
import com.dortazo.android.presenters.group_chat.GroupChatPresenterImpl;
import com.dortazo.android.presenters.group_chat.GroupChatView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Names a new group and picks its icon and members from the fade contacts. A chat group gets a
 * room id "<own number>_<ms>@muc.chat.example"; its icon is uploaded first and the room is then
 * created through the presenter, which stores it and closes the screen. A fades group is only a
 * local FadesGroup row holding the icon's file path and the members' JIDs.
 */
public class NewGroupFragment extends Fragment implements GroupChatView {

    static final int PICK_ICON = 101;

    boolean forFadesGrp;
    EditText etGrpName;
    SimpleDraweeView imgGrp;
    CustomTextView tvSelectedMembers;
    ProgressDialog progressDialog;
    GroupChatPresenter presenter;
    final List<UserContact> selectedMembers = new ArrayList<>();
    String iconPath;
    String iconUrl;
    String grpName;
    String grpId;

    public static NewGroupFragment newInstance(boolean forFadesGrp) {
        NewGroupFragment fragment = new NewGroupFragment();
        Bundle args = new Bundle();
        args.putBoolean("FOR_FADES_GRP", forFadesGrp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_group, container, false);
        forFadesGrp = getArguments().getBoolean("FOR_FADES_GRP");
        etGrpName = (EditText) view.findViewById(R.id.et_grp_name);
        imgGrp = (SimpleDraweeView) view.findViewById(R.id.img_grp);
        tvSelectedMembers = (CustomTextView) view.findViewById(R.id.tv_selected_members);
        progressDialog = new ProgressDialog(getActivity());
        presenter = new GroupChatPresenterImpl(this, getActivity());
        imgGrp.setImageURI(Uri.parse("res:///" + (forFadesGrp ? R.drawable.default_fades_group : R.drawable.default_avatar)));
        imgGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIconPicker(NewGroupFragment.this, null);
            }
        });
        CustomRecyclerView listFadeContact = (CustomRecyclerView) view.findViewById(R.id.list_fade_contact);
        listFadeContact.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        listFadeContact.setAdapter(new FadeContactsAdapter(getActivity(), new UserContact().getSearchableFadeContactList(), null, true, this));
        view.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
        return view;
    }

    void createGroup() {
        String name = etGrpName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.grp_name_required));
        } else if (selectedMembers.isEmpty()) {
            showError(getString(R.string.grp_members_required));
        } else if (forFadesGrp) {
            List<String> users = new ArrayList<>();
            for (UserContact userContact : selectedMembers) {
                users.add(userContact.contactId);
            }
            FadesGroup fadesGroup = new FadesGroup();
            fadesGroup.setGrpName(name);
            fadesGroup.grpImage = iconPath;
            fadesGroup.setUsers(TextUtils.join(",", users));
            fadesGroup.save();
            getActivity().finish();
        } else {
            grpName = name;
            grpId = UserInfo.getInstance().getPhoneNumber().split("@")[0] + "_" + System.currentTimeMillis() + "@muc.chat.example";
            if (iconPath != null) {
                presenter.uploadProfilePic(iconPath, grpId);
            } else {
                presenter.createGroup(grpName, null, grpId, selectedMembers);
            }
        }
    }

    /**
     * Offers gallery and camera, and removal when onRemove is given. The picked file comes back to
     * the fragment's onActivityResult under PICK_ICON as the "filename" extra.
     */
    static void showIconPicker(final Fragment fragment, final View.OnClickListener onRemove) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_select_layout);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.layout_clear) {
                    onRemove.onClick(v);
                } else {
                    pickIcon(fragment, v.getId() == R.id.layout_camera ? Utils.PICK_FROM_CAMERA : Utils.PICK_FROM_GALLERY);
                }
            }
        };
        dialog.findViewById(R.id.layout_gallery).setOnClickListener(listener);
        dialog.findViewById(R.id.layout_camera).setOnClickListener(listener);
        if (onRemove == null) {
            dialog.findViewById(R.id.layout_clear).setVisibility(View.GONE);
            dialog.findViewById(R.id.divider_clear).setVisibility(View.GONE);
        } else {
            dialog.findViewById(R.id.layout_clear).setOnClickListener(listener);
        }
        dialog.show();
    }

    /**
     * Without the camera permission it is asked for first; onRequestPermissionsResult comes back here.
     */
    static void pickIcon(Fragment fragment, int pickFrom) {
        if (pickFrom == Utils.PICK_FROM_CAMERA && !ViewUtils.isPermissionGranted(fragment.getActivity(), Manifest.permission.CAMERA)) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, PICK_ICON);
        } else {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageHandlerActivity.class)
                    .putExtra(Utils.PICK, pickFrom)
                    .putExtra(Utils.IS_CROP_ENABLE, true)
                    .putExtra(Utils.IS_FOR_GRP, true), PICK_ICON);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickIcon(this, Utils.PICK_FROM_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ICON && resultCode == Activity.RESULT_OK) {
            iconPath = data.getStringExtra("filename");
            imgGrp.setImageURI(Uri.parse("file://" + iconPath));
        }
    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        AppUtils.showToast(getActivity(), msg);
    }

    /**
     * The icon is on the server; the room is created with its URL.
     */
    @Override
    public void profilePicUpdated(String imgUrl) {
        iconUrl = imgUrl;
        presenter.createGroup(grpName, iconUrl, grpId, selectedMembers);
    }

    @Override
    public void onGrpCreated() {
        presenter.updateRecentChat(grpName, iconUrl, grpId, selectedMembers);
    }

    /**
     * The contact list only reports taps, so a second tap on a selected friend deselects it.
     */
    @Override
    public void addToSelectedgrpList(UserContact userContact) {
        if (selectedMembers.contains(userContact)) {
            removeFromSelectedgrpList(userContact);
        } else {
            selectedMembers.add(userContact);
            showSelectedMembers();
        }
    }

    @Override
    public void removeFromSelectedgrpList(UserContact userContact) {
        selectedMembers.remove(userContact);
        showSelectedMembers();
    }

    void showSelectedMembers() {
        List<String> names = new ArrayList<>();
        for (UserContact userContact : selectedMembers) {
            names.add(!TextUtils.isEmpty(userContact.contactName) ? userContact.contactName
                    : !TextUtils.isEmpty(userContact.displayName) ? userContact.displayName : userContact.username);
        }
        tvSelectedMembers.setText(TextUtils.join(", ", names));
    }

    @Override
    public void onGroupErased() {
    }

    @Override
    public void onGroupLeft() {
    }

    @Override
    public void userKicked(String kickedUsername) {
    }

    @Override
    public void grpNameChanged(String subject) {
    }

    @Override
    public void profilePicRemoved() {
    }

    @Override
    public void groupOccupants(List<GroupsUsers> groupUserList) {
    }
}
