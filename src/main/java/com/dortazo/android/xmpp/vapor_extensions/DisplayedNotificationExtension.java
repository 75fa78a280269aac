/*
 * Represents a displayed marker for one message in the jabber:client namespace. toXML writes an
 * empty displayed element with xmlns and an escaped message_id attribute. The nested Provider
 * builds an instance from the message_id attribute of the incoming element.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class DisplayedNotificationExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    private String messageId;

    public DisplayedNotificationExtension(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getElementName() {
        return "displayed";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<displayed xmlns=\"" + NAMESPACE + "\"" + " message_id=\"" + StringUtils.escapeForXML(messageId) + "\"/>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // An element with no message_id yields null here, because getAttributeValue returns
            // null for a missing attribute.
            String messageId = parser.getAttributeValue(null, "message_id");
            return new DisplayedNotificationExtension(messageId);
        }
    }
}
