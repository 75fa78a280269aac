package com.dortazo.android.views.fragments.group_chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import awe.com.imageshandling.Utils;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.adapters.AddSingleGrpMemberAdapter;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.presenters.group_chat.GroupChatPresenter;
import com.dortazo.android.presenters.group_chat.GroupChatPresenterImpl;
import com.dortazo.android.presenters.group_chat.GroupChatView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.FadeActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a chat group: icon and name (both changeable), mute, its members, adding a fade contact,
 * removing a member (admin only, by long press), leaving, and erasing (admin only). A group left
 * or removed from (status other than 0) can only be muted or erased.
 */
public class GroupInfoFragment extends Fragment implements GroupChatView {

    String grpId;
    Groups group;
    GroupChatPresenter presenter;
    ProgressDialog progressDialog;
    SimpleDraweeView imgGrp;
    EditText etGrpName;
    SwitchCompat switchMute;
    AutoCompleteTextView etAddMember;
    View btnLeaveGrp;
    View btnEraseGrp;
    final List<GroupsUsers> members = new ArrayList<>();
    final List<UserContact> memberContacts = new ArrayList<>();
    final List<UserContact> candidates = new ArrayList<>();
    AddSingleGrpMemberAdapter membersAdapter;

    public static GroupInfoFragment newInstance(String grpId) {
        GroupInfoFragment fragment = new GroupInfoFragment();
        Bundle args = new Bundle();
        args.putString("grp_id", grpId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_info, container, false);
        grpId = getArguments().getString("grp_id");
        group = new Groups().getGroupByid(grpId);
        presenter = new GroupChatPresenterImpl(this, getActivity());
        progressDialog = new ProgressDialog(getActivity());
        ((FadeActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.grp_info));
        imgGrp = (SimpleDraweeView) view.findViewById(R.id.img_grp);
        etGrpName = (EditText) view.findViewById(R.id.et_grp_name);
        switchMute = (SwitchCompat) view.findViewById(R.id.switch_mute);
        etAddMember = (AutoCompleteTextView) view.findViewById(R.id.et_add_member);
        btnLeaveGrp = view.findViewById(R.id.btn_leave_grp);
        btnEraseGrp = view.findViewById(R.id.btn_erase_grp);
        ListView listMembers = (ListView) view.findViewById(R.id.list_members);

        membersAdapter = new AddSingleGrpMemberAdapter(getActivity(), memberContacts, this);
        listMembers.setAdapter(membersAdapter);
        listMembers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                confirmKick(position);
                return true;
            }
        });
        final AddSingleGrpMemberAdapter candidatesAdapter = new AddSingleGrpMemberAdapter(getActivity(), candidates, this);
        etAddMember.setAdapter(candidatesAdapter);
        etAddMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UserContact userContact = candidatesAdapter.getItem(position);
                etAddMember.setText("");
                presenter.addUserToGroup(userContact, group);
            }
        });
        imgGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGroupFragment.showIconPicker(GroupInfoFragment.this, TextUtils.isEmpty(group.getGrpImage()) ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.removeGroupPic(grpId);
                    }
                });
            }
        });
        etGrpName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String name = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(name) && !name.equals(group.getGrpName())) {
                    AppUtils.hideKeyboard(getActivity(), v);
                    presenter.changeSubject(name, group);
                    return true;
                }
                return false;
            }
        });
        switchMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleGroupNotification(group);
            }
        });
        btnLeaveGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showLeaveGrpDialog(getActivity(), grpId, Fade.connection);
            }
        });
        btnEraseGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showEraseGrpDialog(getActivity(), grpId, Fade.connection);
            }
        });
        showGroup();
        presenter.getGroupOccupants(group);
        return view;
    }

    void showGroup() {
        boolean active = group.getGrpStatus() == 0;
        etGrpName.setText(group.getGrpName());
        imgGrp.setImageURI(Uri.parse(TextUtils.isEmpty(group.getGrpImage()) ? "res:///" + R.drawable.default_avatar : group.getGrpImage()));
        switchMute.setChecked(group.isNotificationMute());
        etGrpName.setEnabled(active);
        imgGrp.setEnabled(active);
        etAddMember.setVisibility(active ? View.VISIBLE : View.GONE);
        btnLeaveGrp.setVisibility(active ? View.VISIBLE : View.GONE);
        btnEraseGrp.setVisibility(group.isYouAdmin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only an admin of an active group removes members, and never himself (he leaves instead).
     */
    void confirmKick(int position) {
        final GroupsUsers groupsUsers = members.get(position);
        UserContact userContact = memberContacts.get(position);
        if (group.isYouAdmin() && group.getGrpStatus() == 0 && !groupsUsers.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber())) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.grp_remove_member, userContact.contactName != null ? userContact.contactName : userContact.displayName))
                    .setPositiveButton(R.string.grp_remove, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.kickUser(groupsUsers, group, Fade.connection);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NewGroupFragment.pickIcon(this, Utils.PICK_FROM_CAMERA);
        }
    }

    /**
     * A group without an icon gets it created on the server, one with an icon gets it replaced.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NewGroupFragment.PICK_ICON && resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(group.getGrpImage())) {
                presenter.uploadProfilePic(data.getStringExtra("filename"), grpId);
            } else {
                presenter.updateGroupPic(data.getStringExtra("filename"), grpId);
            }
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

    @Override
    public void onGroupErased() {
        getActivity().finish();
    }

    @Override
    public void onGroupLeft() {
        getActivity().finish();
    }

    @Override
    public void userKicked(String kickedUsername) {
        presenter.getGroupOccupants(group);
    }

    @Override
    public void grpNameChanged(String subject) {
        group.setGrpName(subject);
        group.save();
        showGroup();
    }

    @Override
    public void profilePicUpdated(String imgUrl) {
        group.setGrpImage(imgUrl);
        group.save();
        showGroup();
    }

    @Override
    public void profilePicRemoved() {
        group.setGrpImage("");
        group.save();
        showGroup();
    }

    /**
     * Members without a stored contact show their formatted number, the user shows as "You". The
     * fade contacts not yet in the group become the candidates to add.
     */
    @Override
    public void groupOccupants(List<GroupsUsers> groupUserList) {
        List<String> jids = new ArrayList<>();
        members.clear();
        memberContacts.clear();
        for (GroupsUsers groupsUsers : groupUserList) {
            String jid = groupsUsers.getPhoneNumber();
            UserContact userContact = UserContact.getUserContactByNumber(jid);
            if (userContact == null || jid.equals(UserInfo.getInstance().getPhoneNumber())) {
                userContact = new UserContact();
                userContact.contactId = jid;
                userContact.displayName = jid.equals(UserInfo.getInstance().getPhoneNumber())
                        ? getString(R.string.grp_you) : AppUtils.formatNumber(jid.split("@")[0]);
            }
            members.add(groupsUsers);
            memberContacts.add(userContact);
            jids.add(jid);
        }
        membersAdapter.notifyDataSetChanged();
        candidates.clear();
        for (UserContact userContact : new UserContact().getSearchableFadeContactList()) {
            if (!jids.contains(userContact.contactId)) {
                candidates.add(userContact);
            }
        }
    }

    @Override
    public void addToSelectedgrpList(UserContact userContact) {
    }

    @Override
    public void removeFromSelectedgrpList(UserContact userContact) {
    }

    @Override
    public void onGrpCreated() {
    }
}
