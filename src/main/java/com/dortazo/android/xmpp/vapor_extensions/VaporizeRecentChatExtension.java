/*
 * Represents a vaporize-conversation-notification element in the jabber:client namespace that
 * holds no data. toXML always writes the same empty element. The nested Provider returns a new
 * instance without reading anything from the parser.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class VaporizeRecentChatExtension implements PacketExtension {

    @Override
    public String getElementName() {
        return "vaporize-conversation-notification";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public String toXML() {
        return "<vaporize-conversation-notification xmlns=\"jabber:client\"/>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws
                Exception {
            // The parser is neither read nor advanced, so any attributes or content on the
            // incoming element are ignored.
            return new VaporizeRecentChatExtension();
        }
    }
}
