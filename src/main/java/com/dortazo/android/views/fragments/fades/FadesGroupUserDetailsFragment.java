package com.dortazo.android.views.fragments.fades;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dortazo.android.R;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a fades group's icon and members. A long press removes a member; removing the last one
 * deletes the group.
 */
public class FadesGroupUserDetailsFragment extends Fragment {

    FadesGroup fadesGroup;
    final List<String> users = new ArrayList<>();
    final List<String> names = new ArrayList<>();
    ArrayAdapter<String> membersAdapter;

    public static FadesGroupUserDetailsFragment newInstance(long fadesGroupId) {
        FadesGroupUserDetailsFragment fragment = new FadesGroupUserDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("grpId", fadesGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fades_group_details, container, false);
        fadesGroup = new Select().from(FadesGroup.class).where(Condition.column("id").is(getArguments().getLong("grpId"))).querySingle();
        ((SimpleDraweeView) view.findViewById(R.id.img_grp)).setImageURI(Uri.parse(TextUtils.isEmpty(fadesGroup.getGrpImage())
                ? "res:///" + R.drawable.default_fades_group : "file://" + fadesGroup.getGrpImage()));
        users.clear();
        names.clear();
        users.addAll(Arrays.asList(fadesGroup.getUsers().split(",")));
        for (String jid : users) {
            UserContact userContact = UserContact.getUserContactByNumber(jid);
            String name = AppUtils.formatNumber(jid.split("@")[0]);
            if (userContact != null) {
                name = !TextUtils.isEmpty(userContact.contactName) ? userContact.contactName
                        : !TextUtils.isEmpty(userContact.displayName) ? userContact.displayName : name;
            }
            names.add(name);
        }
        membersAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        ListView listMembers = (ListView) view.findViewById(R.id.list_members);
        listMembers.setAdapter(membersAdapter);
        listMembers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.grp_remove_member, names.get(position)))
                        .setPositiveButton(R.string.grp_remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeUserfromGrp(position);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return true;
            }
        });
        return view;
    }

    void removeUserfromGrp(int position) {
        users.remove(position);
        names.remove(position);
        if (users.isEmpty()) {
            fadesGroup.delete();
            getActivity().finish();
        } else {
            fadesGroup.setUsers(TextUtils.join(",", users));
            fadesGroup.save();
            membersAdapter.notifyDataSetChanged();
        }
    }
}
