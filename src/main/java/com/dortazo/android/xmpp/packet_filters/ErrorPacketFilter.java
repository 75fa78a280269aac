/*
 * Listens on the shared connection for error-type messages. Each one that has a packet ID marks
 * that stored message as unsent. A 406 error is read as the group not being joined, and a
 * JoinGroup task is started for the sender address. One task is kept across packets, so repeated
 * errors from the same group reuse it while it is pending or running.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.xmpp.JoinGroup;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class ErrorPacketFilter {

    Context context;

    public ErrorPacketFilter(Context context){
        this.context = context;
    }

    /**
     * The most recent join task, together with the group address it was created for; a listener
     * instance has only these two slots.
     */
    private JoinGroup joinGroup;
    private String joinGroupFrom;

    public void addPacketFilter() {

        PacketFilter normalFilter = new MessageTypeFilter(Message.Type.error);

        Fade.connection.addPacketListener(new PacketListener() {

            @Override
            public void processPacket(Packet packet) {
                try {

                    Message message = (Message) packet;

                    // This marking runs for every error code, not only 406.
                    if (message.getPacketID() != null) {
                        MessageHandler.unsentMessage(message.getPacketID());
                    }

                    if (message != null && message.getError() != null) {
                        // The group to join is the error's from address.
                        if (message.getError().getCode() == 406) {
                            Log.e("Error packet filter", "Group not joined");
                            // A finished task cannot be executed again, so drop it before reuse
                            if (joinGroup != null && joinGroup.getStatus() == AsyncTask.Status.FINISHED) {
                                joinGroup = null;
                            }
                            // An error from a different group replaces the reference. The earlier
                            // task is not cancelled and may still be running.
                            if (joinGroup == null || !TextUtils.equals(joinGroupFrom, message.getFrom())) {
                                joinGroup = new JoinGroup(context, Fade.connection, message.getFrom());
                                joinGroupFrom = message.getFrom();
                            }
                            // execute() throws on a running or finished task, so only a pending
                            // task is started. A pending or running task is kept when a new
                            // error for the same group arrives.
                            if (joinGroup.getStatus() != AsyncTask.Status.RUNNING) {
                                joinGroup.execute();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, normalFilter);
    }
}
