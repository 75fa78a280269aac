package com.dortazo.android.views.fragments.fades;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeSentMessagesAdapterMultiFade;
import com.dortazo.android.adapters.FadeSentMessagesAdapterSingleFade;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.fades.FadesPresenter;
import com.dortazo.android.presenters.fades.FadesPresenterImpl;
import com.dortazo.android.presenters.fades.FadesView;
import com.dortazo.android.utils.Constants;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * The fades sent in one sent-fades chat: one row per message, or for a multi fade one row per
 * recipient still holding it. Erased messages and recipients drop out; the screen closes when
 * none are left.
 */
public class FadeMessagesListFragment extends Fragment implements FadesView {

    List<Message> msgsList;
    int fadeType;
    CustomRecyclerView rvFades;
    FadesPresenter fadesPresenter;

    /**
     * receiverNumber is not kept: the messages carry their recipient.
     */
    public static FadeMessagesListFragment newInstance(List<Message> msgs, String receiverNumber, int fadeType, List<MultiFadesUsers> multiUsers) {
        FadeMessagesListFragment fragment = new FadeMessagesListFragment();
        Bundle args = new Bundle();
        args.putSerializable("msgsList", (Serializable) msgs);
        args.putInt("fadeType", fadeType);
        args.putSerializable("multiFadeList", (Serializable) multiUsers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_fades, container, false);
        msgsList = (List<Message>) getArguments().getSerializable("msgsList");
        fadeType = getArguments().getInt("fadeType");
        fadesPresenter = new FadesPresenterImpl(getActivity());
        rvFades = (CustomRecyclerView) view.findViewById(R.id.rv_sent_fade);
        rvFades.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        if (fadeType == Constants.FADE_TYPE_MULTI_SENT) {
            rvFades.setAdapter(new FadeSentMessagesAdapterMultiFade(getActivity(), msgsList, this,
                    (List<MultiFadesUsers>) getArguments().getSerializable("multiFadeList")));
        } else {
            rvFades.setAdapter(new FadeSentMessagesAdapterSingleFade(getActivity(), msgsList, this));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A multi fade's recipients are read again (its adapter copies them); other lists keep only the
     * messages still stored.
     */
    void refresh() {
        if (fadeType == Constants.FADE_TYPE_MULTI_SENT) {
            List<MultiFadesUsers> multiUsers = MultiFadesUsers.getUsersList(msgsList.get(0).getMessageId());
            if (multiUsers.isEmpty()) {
                getActivity().finish();
            } else {
                rvFades.setAdapter(new FadeSentMessagesAdapterMultiFade(getActivity(), msgsList, this, multiUsers));
            }
        } else {
            for (Iterator<Message> iterator = msgsList.iterator(); iterator.hasNext(); ) {
                if (MessageHandler.getMessage(iterator.next().getMessageId()) == null) {
                    iterator.remove();
                }
            }
            if (msgsList.isEmpty()) {
                getActivity().finish();
            } else {
                rvFades.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(MessageEvent event) {
        if (event.getEventType() == 1 || event.getEventType() == 10) {
            refresh();
        }
    }

    public void onEventMainThread(ChatEvent event) {
        if (event.getEventType() == 8) {
            refresh();
        }
    }

    @Override
    public void showLongOptions(Message message) {
        fadesPresenter.showMessageOption(message);
    }

    @Override
    public void showLongOptionForMultiFade(Message message, String jid) {
        fadesPresenter.showMessageOptionMultiFade(message, jid);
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
    public void removeUserfromGrp(String jid) {
    }

    @Override
    public void showOptionsForPublicFade(String username, String deviceId) {
    }
}
