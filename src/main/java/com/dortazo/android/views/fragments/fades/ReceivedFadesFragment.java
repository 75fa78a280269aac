package com.dortazo.android.views.fragments.fades;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeRecievedAdapter;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.fades.FadesPresenter;
import com.dortazo.android.presenters.fades.FadesPresenterImpl;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.views.activities.FragmentHolderActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every received fade (single, multi and public), newest first, rebuilt from the database on
 * every resume and whenever a received fade or a fade list changes.
 */
public class ReceivedFadesFragment extends Fragment implements FadesView {

    CustomRecyclerView rvReceivedFade;
    FadeRecievedAdapter fadeRecievedAdapter;
    final List<Message> msgList = new ArrayList<>();
    FadesPresenter fadesPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sent_fades, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadesPresenter = new FadesPresenterImpl(getActivity());
        rvReceivedFade = (CustomRecyclerView) view.findViewById(R.id.rv_sent_fade);
        CustomTextView tvEmptyView = (CustomTextView) view.findViewById(R.id.tv_emptyView);
        tvEmptyView.setText(R.string.no_received_fades);
        rvReceivedFade.setEmptyView(tvEmptyView);
        fadeRecievedAdapter = new FadeRecievedAdapter(getActivity(), msgList, this);
        rvReceivedFade.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        rvReceivedFade.setAdapter(fadeRecievedAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadReceivedFades();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    void loadReceivedFades() {
        msgList.clear();
        msgList.addAll(MessageHandler.getAllRecievedFadeMessageList());
        fadeRecievedAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(MessageEvent event) {
        if (event.getMessage() != null && event.getMessage().isReceivedFade()) {
            loadReceivedFades();
        }
    }

    public void onEventMainThread(ChatEvent event) {
        if (event.getEventType() == 7 || event.getEventType() == 8) {
            loadReceivedFades();
        }
    }

    @Override
    public void showLongOptions(Message message) {
        fadesPresenter.showOptionForReceivedFade(message);
    }

    /**
     * Opens the profile of a public fade's sender when the sender is a stored contact.
     */
    @Override
    public void showOptionsForPublicFade(String username, String deviceId) {
        UserContact userContact = deviceId == null ? null : new UserContact().getUserContactByUuid(deviceId);
        if (userContact != null) {
            startActivity(new Intent(getActivity(), FragmentHolderActivity.class).putExtra("UserContact", userContact).putExtra("purpose", 6));
        }
    }

    @Override
    public void showLongOptions(Chats chats) {
    }

    @Override
    public void showGrpDetail(FadesGroup fadesGroup) {
    }

    @Override
    public void showLongOptionForFadesGroup(FadesGroup fadesGroup) {
    }

    @Override
    public void showLongOptionForMultiFade(Message message, String jid) {
    }

    @Override
    public void removeUserfromGrp(String jid) {
    }
}
