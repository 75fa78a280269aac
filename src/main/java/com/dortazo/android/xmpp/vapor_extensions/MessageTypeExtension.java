/*
 * Carries a message type string inside a message-type element in the jabber:client namespace.
 * toXML escapes the string and wraps it in the element. The nested Provider advances one parser
 * event past the start tag and uses that event's text as the type.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class MessageTypeExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    private String messageType;

    public MessageTypeExtension(String type) {
        this.messageType = type;
    }

    @Override
    public String getElementName() {
        return "message-type";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<message-type xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(messageType) + "</message-type>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // If the element is empty, the event reached is its end tag and getText returns null,
            // which becomes the stored type.
            parser.next();
            String type = parser.getText();
            return new MessageTypeExtension(type);
        }
    }
}
