/*
 * Long-press option dialogs for sent fade chats, single sent messages, multi-fade messages and
 * received fades.
 */
package com.dortazo.android.presenters.fades;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;

public interface FadesPresenter {
    void showOptions(Chats chat);

    void showMessageOption(Message message);

    void showOptionForReceivedFade(Message message);

    void showMessageOptionMultiFade(Message message, String jid);
}
