/*
 * Shows the current user's sent fade chats in a recycler view, with a text view registered as its
 * empty view. onCreateView binds the views, onViewCreated builds the presenter and an adapter over
 * the shared chatsList, and onResume registers for EventBus events and fills the list from
 * ChatsHandler. Chat, message and contact events, delivered on the main thread, then either reload
 * the list through loadSentFade or only redraw it. Long presses go to the presenter, and the
 * group, multi-fade and public-fade callbacks of FadesView do nothing here.
 */
package com.dortazo.android.views.fragments.fades;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.adapters.FadeSentAdapter;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomLinearLayoutManager;
import com.dortazo.android.custom_widgets.CustomRecyclerView;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.presenters.fades.FadesPresenter;
import com.dortazo.android.presenters.fades.FadesPresenterImpl;
import com.dortazo.android.presenters.fades.FadesView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SentFadesFragment extends Fragment implements FadesView {

    @Bind(R.id.rv_sent_fade)
    CustomRecyclerView rvSentFade;
    @Bind(R.id.tv_emptyView)
    CustomTextView tvEmptyView;

    FadeSentAdapter fadeSentAdapter;
    /**
     * The adapter gets this same instance, and loadSentFade refills it in place rather than
     * assigning a new list.
     */
    List<Chats> chatsList = new ArrayList<>();

    FadesPresenter fadesPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent_fades, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadesPresenter = new FadesPresenterImpl(getActivity());
        // This must run after ButterKnife.bind in onCreateView, because both view fields are null
        // until then.
        rvSentFade.setEmptyView(tvEmptyView);
        fadeSentAdapter = new FadeSentAdapter(getActivity(), chatsList, this);
        rvSentFade.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        rvSentFade.setAdapter(fadeSentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so the check stops a second registration
        // of the same subscriber; registration lasts until onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloading on every resume picks up whatever ChatsHandler holds now.
        loadSentFade();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here rather than in onPause keeps events arriving while the fragment is
        // paused but its view still exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clears chatsList and refills it from ChatsHandler's sent-fade list, then redraws. It relies
     * on fadeSentAdapter having been set in onViewCreated.
     */
    void loadSentFade() {
        chatsList.clear();
        chatsList.addAll(ChatsHandler.getsentFadeChatList());
        fadeSentAdapter.notifyDataSetChanged();
    }

    /**
     * Chat event types 7 and 8 reload the list. Every non-null event, whatever its type, ends in a
     * redraw of the current rows.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event != null) {
            if (event.getEventType() != 0) {
                switch (event.getEventType()) {
                    case 7:
                    case 8:
                        if (fadeSentAdapter != null) {
                            loadSentFade();
                        }
                        break;
                    default:
                        break;
                }
            }
            fadeSentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A message event with a nonzero type chooses a reload by its type. Type 0 can only cause a
     * redraw, never a reload.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event != null && event.getMessage() != null) {
            if (event.getEventType() != 0) {
                switch (event.getEventType()) {
                    // Type 1 reloads no matter who sent the message.
                    case 1:
                        if (fadeSentAdapter != null) {
                            loadSentFade();
                        }
                        break;
                    case 7:
                    case 9:
                        // Only messages sent by the current user affect the sent list
                        if (event.getMessage().getSender().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                            if (fadeSentAdapter != null) {
                                loadSentFade();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // With type 0, a fade or multi-fade from another number whose image or video is
                // downloaded triggers a redraw only. A message from the current user's own number
                // changes nothing here.
                Message message = event.getMessage();
                if (message != null && !message.getSender().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                    if (message.isFades() || message.isMultiFade()) {
                        if (message.getImageDownloaded() || message.getVideoDownloaded()) {
                            if (fadeSentAdapter != null) {
                                fadeSentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads when the fade contacts are loaded or refreshed; any other EventMessage type is
     * ignored.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.eventType == Events.FADE_CONTACTS_LOADED || eventMessage.eventType == Events.FADE_CONTACTS_REFRESH) {
            loadSentFade();
        }
    }


    @Override
    public void showLongOptions(Chats chats) {
        // Passes the long-pressed chat to the presenter, which shows the options for it.
        fadesPresenter.showOptions(chats);
    }

    @Override
    public void showLongOptionForFadesGroup(FadesGroup fadesGroup) {

    }

    @Override
    public void showGrpDetail(FadesGroup fadesGroup) {

    }

    @Override
    public void removeUserfromGrp(String contactId) {

    }

    @Override
    public void showOptionsForPublicFade(String username, String deviceId) {
    }

    @Override
    public void showLongOptionForMultiFade(Message message, String groupJId) {

    }

    @Override
    public void showLongOptions(Message message) {
        // A long-pressed message goes to the presenter's message options instead of the chat
        // options.
        fadesPresenter.showMessageOption(message);
    }
}
