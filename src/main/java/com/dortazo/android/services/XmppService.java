/*
 * Keeps the app's XMPP connection, held in the shared Fade fields, open. Each start command
 * launches a ConnectToServer task, which drops any existing connection and builds a new one. It
 * configures the connection, connects, attaches a connection listener, and logs in with the saved
 * phone number and password. It then registers the packet filters and the group invitation
 * listener, joins all groups and sends pending messages. A successful run posts the
 * stream-connected event and event 32 on the main thread. The listener posts 32 when the
 * connection closes or reconnects and, after a reconnect, rejoins groups. An internet-available
 * event restarts the service, and onDestroy either disconnects or cancels the pending attempt.
 */
package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.group_chat.GroupInvitationListener;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.xmpp.ConfigureProviderManager;
import com.dortazo.android.xmpp.JoinGroup;
import com.dortazo.android.xmpp.XmppStreamHandler;
import com.dortazo.android.xmpp.packet_filters.ErrorPacketFilter;
import com.dortazo.android.xmpp.packet_filters.FadeMessagePacketFilter;
import com.dortazo.android.xmpp.packet_filters.GroupMessagePacketFilter;
import com.dortazo.android.xmpp.packet_filters.MessagePacketFilter;
import com.dortazo.android.xmpp.packet_filters.MultiFadeMessagePacketFilter;
import com.dortazo.android.xmpp.packet_filters.NotificationPacketFilter;
import com.dortazo.android.xmpp.packet_filters.PublicFadeMessagePacketFilter;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class XmppService extends Service {
    /**
     * The task from the latest start command; onDestroy cancels it when no stream is connected
     * yet.
     */
    private ConnectToServer connectToServer;
    /**
     * Kept so onDestroy can detach it from the shared connection before disconnecting.
     */
    ConnectionListener connectionListener;
    /**
     * Group sender passed in the start intent; it is used once after a successful login to join
     * that group and is then cleared.
     */
    private String sender;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens in onCreate, which runs once per instance, and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // sender is only overwritten when the intent carries the extra, so a value not yet used
        // survives a later start without it.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("sender")) {
            sender = intent.getExtras().getString("sender");
        }

        // Every start command creates a new task, even while an earlier one runs; each task
        // disconnects whatever connection is current before building its own.
        connectToServer = new ConnectToServer();
        connectToServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before disconnecting, so this deliberate close does not reach
        // connectionClosed and post event 32; the time of the disconnect is saved in Prefs.
        if (AppUtils.isStreamConnected()) {
            if (connectionListener != null) {
                Fade.connection.removeConnectionListener(connectionListener);
            }
            AppUtils.disconnectStream();
            Prefs.putLong(getString(R.string.disconnecting_time), System.currentTimeMillis());
        } else {
            // With no connected stream a connection attempt may still be in flight; cancel(true)
            // interrupts its background thread.
            if (connectToServer != null && !connectToServer.isCancelled()) {
                connectToServer.cancel(true);
            }
        }
        Fade.xmppServiceIntent = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private class ConnectToServer extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Tearing down the old connection first leaves at most one connection that this task
            // created in Fade.connection.
            if (Fade.connection != null) {
                if (Fade.connection.isConnected()) {
                    Fade.connection.disconnect();
                }
                Fade.connection = null;
            }

            return startConnectionToServer();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The result is true only when login reached a connected stream and every listener was
            // registered; the posts here run on the main thread.
            if (aBoolean) {
                if (AppUtils.isStreamConnected()) {
                    AppUtils.sendPendingMessages();
                    EventBus.getDefault().post(new EventMessage(Events.XMPP_STREAM_CONNECTED));
                    EventBus.getDefault().post(new EventMessage(32));
                }
            }
        }
    }

    /**
     * Returns true only on the full success path. It returns false when an exception is caught, or
     * when the connection ends up unconnected or already authenticated.
     */
    private boolean startConnectionToServer() {
        String USERNAME;
        String PASSWORD;

        // The in-progress flag is cleared only on the success path, so it stays true after a
        // failed attempt.
        Fade.connectionToXMPPInProgress = true;
        try {
            // Missing credentials come back as empty strings and are passed to login as they are.
            USERNAME = Prefs.getString("phone_number", "");
            PASSWORD = Prefs.getString("password", "");

            SmackAndroid.init(getApplicationContext());
            // Replies that take longer than 25000 ms (25 seconds) count as timed out.
            SmackConfiguration.setPacketReplyTimeout(25000);

            Fade.HOST = getResources().getString(R.string.eJabbered_url);
            // A port string that is not a number throws NumberFormatException here, which the
            // generic catch turns into false.
            Fade.PORT = Integer.parseInt(getResources().getString(R.string.port));

            // Create a connection
            Fade.connectionConfiguration = new ConnectionConfiguration(Fade.HOST, Fade.PORT);

            //// trust store config for different versions
            if (Build.VERSION.SDK_INT >= 14) {
                // From API 14 the system's CA store is used directly, so no path or password is
                // needed.
                Fade.connectionConfiguration.setTruststoreType("AndroidCAStore");
                Fade.connectionConfiguration.setTruststorePassword(null);
                Fade.connectionConfiguration.setTruststorePath(null);
            } else {
                // Older versions use a BKS file: the javax.net.ssl.trustStore property if set,
                // otherwise cacerts.bks under java.home/etc/security.
                Fade.connectionConfiguration.setTruststoreType("BKS");
                String path = System.getProperty("javax.net.ssl.trustStore");
                if (path == null)
                    path = System.getProperty("java.home") +
                            File.separator + "etc" + File.separator + "security" +
                            File.separator + "cacerts.bks";
                Fade.connectionConfiguration.setTruststorePath(path);
            }

            Fade.connectionConfiguration.setDebuggerEnabled(true);
            Fade.connectionConfiguration.setRosterLoadedAtLogin(false);
            Fade.connectionConfiguration.setReconnectionAllowed(true);
            SASLAuthentication.supportSASLMechanism("PLAIN");
            // SASL is turned off for this configuration, and security mode enabled means TLS is
            // used whenever the server offers it.
            Fade.connectionConfiguration.setSASLAuthenticationEnabled(false);
            Fade.connectionConfiguration.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);

            Fade.connection = new XmppStreamHandler.ExtXMPPConnection(Fade.connectionConfiguration);

            // A freshly built connection is not connected, so connect runs here, and the listener
            // is attached only after connect returns without throwing.
            if (Fade.connection != null && !Fade.connection.isConnected()) {
                Fade.connection.connect();
                addConnectionListener();
            }

            Fade.streamHandler = new XmppStreamHandler(Fade.connection, true);
            ConfigureProviderManager.configureConnection(ProviderManager.getInstance());

            // Login runs only on a connected, not yet authenticated connection; otherwise the
            // method falls through to false.
            if (Fade.connection != null && Fade.connection.isConnected() && !Fade.connection.isAuthenticated()) {
                Fade.connection.login(USERNAME, PASSWORD);

                if (AppUtils.isStreamConnected()) {
                    Fade.connectionToXMPPInProgress = false;

                    // The filters are registered on the connection just built, so each successful
                    // run attaches a fresh set.
                    GroupMessagePacketFilter groupMessagePacketFilter = new GroupMessagePacketFilter(getApplicationContext());
                    groupMessagePacketFilter.addPacketFilter(getApplicationContext());

                    FadeMessagePacketFilter fadeMessagePacketFilter = new FadeMessagePacketFilter(getApplicationContext());
                    fadeMessagePacketFilter.addPacketFilter(getApplicationContext());

                    MessagePacketFilter messagePacketFilter = new MessagePacketFilter(getApplicationContext());
                    messagePacketFilter.addPacketFilter(getApplicationContext());

                    MultiFadeMessagePacketFilter multiFadeMessagePacketFilter = new MultiFadeMessagePacketFilter(getApplicationContext());
                    multiFadeMessagePacketFilter.addPacketFilter(getApplicationContext());

                    PublicFadeMessagePacketFilter publicFadeMessagePacketFilter = new PublicFadeMessagePacketFilter(getApplicationContext());
                    publicFadeMessagePacketFilter.addPacketFilter(getApplicationContext());

                    NotificationPacketFilter notificationPacketFilter = new NotificationPacketFilter(getApplicationContext());
                    notificationPacketFilter.addPacketFilter();

                    if (sender != null) {
                        // The group join runs as its own task with the current connection and the
                        // sender from the start intent.
                        JoinGroup joinGroup = new JoinGroup(this, Fade.connection, sender, 5);
                        if (joinGroup.getStatus() != AsyncTask.Status.RUNNING) {
                            joinGroup.execute();
                        }
                        sender = null;
                    }

                    GroupInvitationListener invitationListener = new GroupInvitationListener(Prefs.getString("phone_number", ""), getApplicationContext());
                    MultiUserChat.addInvitationListener(Fade.connection, invitationListener);
                    AppUtils.joinAllGrps(getApplicationContext());

                    ErrorPacketFilter errorPacketFilter = new ErrorPacketFilter(getApplicationContext());
                    errorPacketFilter.addPacketFilter();

                    // Pending messages are sent here only when a delivery is not already under
                    // way.
                    if (!Fade.isPendingMessageDelivering) {
                        AppUtils.sendPendingMessages();
                    }

                    return true;
                }
            }

        } catch (IllegalStateException ex) {
            // An IllegalStateException requests a stop and at once a fresh start of this service,
            // so another connection attempt follows.
            if (ex != null) {
                Log.e("XMPP Service", ex.toString());
                stopSelf();
                startService(new Intent(this, XmppService.class));
            }

            return false;
        } catch (Exception ex) {

            if (ex != null) {
                Log.e("XMPP Service", ex.toString());
            }
            return false;
        }

        return false;
    }

    /**
     * A new listener object is created for each connection and kept in the field so it can be
     * removed in onDestroy.
     */
    private void addConnectionListener() {
        connectionListener = new ConnectionListener() {

            @Override
            public void connectionClosed() {
                EventBus.getDefault().post(new EventMessage(32));
            }

            @Override
            public void connectionClosedOnError(Exception arg0) {

                // An error close records its time in Prefs before posting event 32.
                Prefs.putLong(getString(R.string.disconnectingByError_time), System.currentTimeMillis());
                EventBus.getDefault().post(new EventMessage(32));
            }

            @Override
            public void reconnectingIn(int arg0) {
                // The flag stays set during automatic reconnection until reconnectionSuccessful
                // sees a connected stream.
                Fade.connectionToXMPPInProgress = true;
            }

            @Override
            public void reconnectionSuccessful() {
                String USERNAME = Prefs.getString("phone_number", "");
                String PASSWORD = Prefs.getString("password", "");

                try {
                    // Smack's reconnection has already logged in again with the saved credentials
                    if (!Fade.connection.isAuthenticated())
                        Fade.connection.login(USERNAME, PASSWORD);
                } catch (XMPPException e) {
                    e.printStackTrace();
                }

                // After a reconnect with an authenticated connection, groups are joined again and
                // pending messages are sent; event 32 is posted whenever the stream is connected.
                if (AppUtils.isStreamConnected()) {
                    Fade.connectionToXMPPInProgress = false;
                    if (Fade.connection != null && Fade.connection.isConnected() && Fade.connection.isAuthenticated()) {
                        Fade.connectionToXMPPInProgress = false;

                        EventBus.getDefault().post(new EventMessage(Events.XMPP_STREAM_CONNECTED));
                        AppUtils.joinAllGrps(getApplicationContext());
                        AppUtils.sendPendingMessages();
                    }

                    EventBus.getDefault().post(new EventMessage(32));
                }
            }

            @Override
            public void reconnectionFailed(Exception arg0) {

            }
        };

        // The listener is attached only when a shared connection exists.
        if (Fade.connection != null)
            Fade.connection.addConnectionListener(connectionListener);
    }

    /**
     * When internet returns, the service stops and restarts itself, and the new start command
     * builds a fresh connection; any other event type is ignored.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.eventType == Events.INTERNET_AVAILABLE) {
            stopSelf();
            startService(new Intent(this, XmppService.class));
        }
    }
}
