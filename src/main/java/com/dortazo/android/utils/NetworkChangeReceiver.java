/*
 * Reacts to connectivity broadcasts. While the app is in the foreground it manages the XMPP
 * service, and otherwise it flushes pending messages. The service intent and connection state are
 * static fields on Fade shared with the rest of the app, and the intent is created here lazily
 * when absent.
 */
package com.dortazo.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.services.XmppService;

public class NetworkChangeReceiver extends BroadcastReceiver {


    /**
     * In the foreground, losing the network stops a running service. Regaining it starts the
     * service, or restarts it when there is no connection object or an idle connection that is not
     * connected. A connection attempt in progress is left alone.
     */
    public void onReceive(final Context context, final Intent intent) {

        if (Foreground.get(context).isForeground()) {

            boolean connected = NetworkUtils.getConnectivityStatus(context);

            if (!connected) {

                if (AppUtils.isServiceRunning(context, XmppService.class)) {

                    Log.d("Fade Network Listener", "DisConnected");

                    if (Fade.xmppServiceIntent == null) {
                        Fade.xmppServiceIntent = new Intent(context, XmppService.class);
                    }

                    context.stopService(Fade.xmppServiceIntent);


                }

            } else {

                if (Fade.xmppServiceIntent == null) {
                    Fade.xmppServiceIntent = new Intent(context, XmppService.class);
                }

                Log.d("Fade Network Listener", "Connected");


                if (!AppUtils.isServiceRunning(context, XmppService.class)) {
                    context.startService(Fade.xmppServiceIntent);
                } else {
                    if (Fade.connection == null) {
                        context.stopService(Fade.xmppServiceIntent);
                        context.startService(Fade.xmppServiceIntent);
                    } else if (!Fade.connectionToXMPPInProgress) {
                        if (Fade.connection != null) {
                            if (!Fade.connection.isConnected()) {
                                context.stopService(Fade.xmppServiceIntent);
                                context.startService(Fade.xmppServiceIntent);
                            }
                        }
                    }
                }

            }

        } else {

            boolean connected = NetworkUtils.getConnectivityStatus(context);

            if (connected) {

                // Skipped while a delivery is already running, so pending messages are not sent
                // twice.
                if (!Fade.isPendingMessageDelivering) {
                    AppUtils.sendPendingMessages();
                }
            }

        }

    }
}
