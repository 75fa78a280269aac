/*
 * Represents a received marker in the urn:xmpp:chat-markers:0 namespace that names one message
 * through its id attribute. toXML writes an empty element with the escaped id, and the nested
 * Provider reads that attribute back. The element name received is shared with
 * SentMessageAckExtension, so only the namespace tells the two apart.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class ReceivedNotificationExtension implements PacketExtension {

    private static String NAMESPACE = "urn:xmpp:chat-markers:0";

    private String messageId;

    public ReceivedNotificationExtension(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getElementName() {
        return "received";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<received xmlns=\"" + NAMESPACE + "\" id=\"" + StringUtils.escapeForXML(messageId) + "\"/>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Reads the id from the start tag without advancing the parser. A missing attribute
            // gives null.
            String messageId = parser.getAttributeValue(null, "id");
            return new ReceivedNotificationExtension(messageId);
        }
    }
}
