package com.dortazo.android.xmpp;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Stream management (XEP-0198) for the app's connection. Smack 3.2.1's packet reader drops the top-level
 * {@code <enabled/>}, {@code <r/>} and {@code <a/>} elements, so management is never enabled: asking for it would leave
 * the server's acknowledgement requests unanswered. The stream runs unmanaged, and messages that were not sent wait in
 * the database for AppUtils.sendPendingMessages after the next login.
 */
public class XmppStreamHandler {

    public XmppStreamHandler(XMPPConnection connection, boolean resumable) {
    }

    /** The connection the handler works on. */
    public static class ExtXMPPConnection extends XMPPConnection {

        public ExtXMPPConnection(ConnectionConfiguration config) {
            super(config);
        }
    }
}
