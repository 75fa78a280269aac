/*
 * Joins a multi-user chat room on a background thread and asks the server to replay the messages
 * sent since the app last disconnected. doInBackground checks the stream, the connection and the
 * stored group record. It then builds a DiscussionHistory measured in seconds and joins, unless
 * the room is already joined. onPostExecute either starts a fresh task with a higher attempt count
 * or, on success, posts a joined event and cancels the retry tasks this instance started. A
 * non-zero rTime replaces the computed history length.
 */
package com.dortazo.android.xmpp;

import android.content.Context;
import android.os.AsyncTask;

import com.dortazo.android.R;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.utils.AppUtils;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class JoinGroup extends AsyncTask<Object, Object, Boolean> {

    JoinGroup joinGroup;
    /**
     * Holds only the retry tasks that this instance started, since each retry is a new JoinGroup
     * with its own list.
     */
    ArrayList<AsyncTask> asyncTaskArrayList = new ArrayList<>();
    Context context;
    XMPPConnection connection;
    private final String grpId;
    /**
     * Seconds of history to request; 0 means derive it from the stored disconnect time.
     */
    int rTime;
    /**
     * Retry count carried from the task that created this one; a task built directly starts at 0.
     */
    private int attempt;

    public JoinGroup(Context context, XMPPConnection connection, String grpId) {

        this.context = context;
        this.connection = connection;
        this.grpId = grpId;
    }

    public JoinGroup(Context context, XMPPConnection connection, String grpId, int rTime) {

        this.context = context;
        this.connection = connection;
        this.rTime = rTime;
        this.grpId = grpId;
    }

    @Override
    protected Boolean doInBackground(Object... params) {

        try {
            if (AppUtils.isStreamConnected()) {
                if (connection == null) {
                    return false;
                } else {
                    Groups groups = new Groups().getGroupByid(grpId);

                    // A missing group record or grpStatus 2 fails without trying to join, and
                    // onPostExecute then does not retry either.
                    if (groups == null || groups.grpStatus == 2) {

                        return false;
                    }

                    MultiUserChat multiUserChat1 = new MultiUserChat(connection, grpId);

                    DiscussionHistory discussionHistory = new DiscussionHistory();
                    long time;

                    // The error-disconnect time wins over the normal disconnect time. If neither
                    // is stored, the default is now, so the gap is 0 and becomes 2 seconds below.
                    if (Prefs.contains(context.getString(R.string.disconnectingByError_time))) {
                        time = Prefs.getLong(context.getString(R.string.disconnectingByError_time), 0);
                    } else {
                        time = Prefs.getLong(context.getString(R.string.disconnecting_time), System.currentTimeMillis());
                    }

                    // The history covers the seconds since the disconnect.
                    long cTime = System.currentTimeMillis() / 1000;
                    long dTime = time / 1000;

                    if (rTime == 0) {
                        // Example: now is 1,700,000,090,000 ms and the disconnect was at
                        // 1,700,000,000,000 ms, so cTime - dTime is 90 and 90 seconds of history
                        // are requested.
                        int seconds = (int) (cTime - dTime);

                        // A gap of 1 second or less, including a negative one, is raised to 2.
                        if (seconds <= 1){
                            seconds = 2;
                        }

                        discussionHistory.setSeconds(seconds);
                    } else {
                        int seconds = rTime;
                        discussionHistory.setSeconds(seconds);
                    }

                    if (!multiUserChat1.isJoined()) {

                        // The nickname is the stored phone number, or empty if none is stored, and
                        // no password is sent. The reply wait is Smack's global packet timeout.
                        multiUserChat1.join(Prefs.getString("phone_number", ""), null, discussionHistory,
                                SmackConfiguration.getPacketReplyTimeout());

                        return true;

                    } else {

                        return true;
                    }

                }
            }

        } catch (XMPPException | IllegalStateException e) {
        }
        return false;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // A failed join is retried, at most 3 times, only while this task's connection is set and
        // connected and the group's grpStatus is 0. The retry uses the three-argument constructor,
        // so rTime is 0 again.
        if(!aBoolean){

            Groups groups = new Groups().getGroupByid(grpId);

            if(groups != null && groups.grpStatus == 0 && connection != null && connection.isConnected() && attempt < 3){

                joinGroup = new JoinGroup(context, connection, grpId);
                joinGroup.attempt = attempt + 1;

                asyncTaskArrayList.add(joinGroup);

                joinGroup.execute();

            }

        } else {

            // Only a successful join reaches this point, so the event fires once per successful
            // task.
            EventBus.getDefault().post(new EventMessage(Events.GRP_JPOINED));

            for (AsyncTask asyncTask : asyncTaskArrayList){
                asyncTask.cancel(true);
            }
        }
    }
}
