package com.dortazo.android.views.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeGroupAdapter;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.presenters.fades.FadesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fades groups (saved recipient sets). A group's detail icon opens its members, a long
 * press offers to delete it, and the button below creates a new one.
 */
public class FadesGroupListActivity extends FadeActivity implements FadesView {

    final List<FadesGroup> fadesGroups = new ArrayList<>();
    FadeGroupAdapter fadeGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitle(getString(R.string.fades_groups));
        getLayoutInflater().inflate(R.layout.activity_fades_group_list, (ViewGroup) findViewById(R.id.fragment_container));
        CustomRecyclerView rvFadesGroups = (CustomRecyclerView) findViewById(R.id.rv_fades_groups);
        rvFadesGroups.setEmptyView(findViewById(R.id.tv_emptyView));
        rvFadesGroups.setLayoutManager(new CustomLinearLayoutManager(this));
        fadeGroupAdapter = new FadeGroupAdapter(this, fadesGroups, this);
        rvFadesGroups.setAdapter(fadeGroupAdapter);
        findViewById(R.id.btn_new_grp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FadesGroupListActivity.this, FragmentHolderActivity.class)
                        .putExtra("purpose", 11).putExtra("FOR_FADES_GRP", true));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFadesGroups();
    }

    void loadFadesGroups() {
        fadesGroups.clear();
        fadesGroups.addAll(FadesGroup.getFadesGroup());
        fadeGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGrpDetail(FadesGroup fadesGroup) {
        startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("purpose", 34).putExtra("grpId", fadesGroup.id).putExtra("grpName", fadesGroup.getGrpName()));
    }

    @Override
    public void showLongOptionForFadesGroup(final FadesGroup fadesGroup) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recent_chats_dialog_single);
        dialog.setCanceledOnTouchOutside(true);
        ((CustomTextView) dialog.findViewById(R.id.txt_recent_chats_option_title_single)).setText(fadesGroup.getGrpName());
        dialog.findViewById(R.id.btn_vaporize_chat).setVisibility(View.GONE);
        Button btnDelete = (Button) dialog.findViewById(R.id.btn_delete_chat);
        btnDelete.setText(R.string.delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fadesGroup.delete();
                loadFadesGroups();
            }
        });
        dialog.show();
    }

    @Override
    public void showLongOptions(Chats chats) {
    }

    @Override
    public void showLongOptions(Message message) {
    }

    @Override
    public void showLongOptionForMultiFade(Message message, String jid) {
    }

    @Override
    public void removeUserfromGrp(String jid) {
    }

    @Override
    public void showOptionsForPublicFade(String username, String deviceId) {
    }
}
