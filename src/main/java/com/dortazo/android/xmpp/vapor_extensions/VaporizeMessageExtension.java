/*
 * Carries one message id as text inside a vaporize-notification element in the jabber:client
 * namespace. toXML escapes the id and wraps it in the element. The nested Provider moves one event
 * past the start tag and takes that event's text as the id.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class VaporizeMessageExtension implements PacketExtension {

    String vaporizeMessageId;

    public VaporizeMessageExtension(String vaporizeMessageId) {
        this.vaporizeMessageId = vaporizeMessageId;
    }

    @Override
    public String getElementName() {
        return "vaporize-notification";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public String toXML() {
        return "<vaporize-notification xmlns=\"jabber:client\">" + StringUtils.escapeForXML(vaporizeMessageId) + "</vaporize-notification>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(
                XmlPullParser parser
        ) throws Exception {
            // When the element has no content, the next event is the end tag and getText returns
            // null, giving an instance with a null id.
            parser.next();
            String vaporizeMessageId = parser.getText();
            return new VaporizeMessageExtension(vaporizeMessageId);
        }
    }
}
