/*
 * Screen callbacks for the fades list: long-press options for chats, messages, groups and
 * multi-fade recipients, group details, removing a group member, and public-fade options given
 * time and total strings.
 */
package com.dortazo.android.presenters.fades;

import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.recentuser_groups.FadesGroup;

public interface FadesView {
    void showLongOptions(Chats chats);

    void showGrpDetail(FadesGroup fadesGroup);


    void showLongOptionForFadesGroup(FadesGroup fadesGroup);

    void showLongOptions(Message message);

    void showLongOptionForMultiFade(Message message, String jid);

    void removeUserfromGrp(String jid);

    void showOptionsForPublicFade(String time, String total);

}
