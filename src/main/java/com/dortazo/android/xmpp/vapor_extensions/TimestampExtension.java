/*
 * Carries a timestamp as plain text inside a timestamp element in the jabber:client namespace, and
 * the value is never parsed as a date or number here. toXML escapes and wraps the text. The nested
 * Provider reads the text event that follows the start tag.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class TimestampExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    String timestampText;

    public TimestampExtension(String timestampText) {
        this.timestampText = timestampText;
    }

    @Override
    public String getElementName() {
        return "timestamp";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<timestamp xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(timestampText) + "</timestamp>";
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Only the one event after the start tag is read. An empty element gives null
            // timestampText.
            parser.next();
            String timestampText = parser.getText();
            return new TimestampExtension(timestampText);
        }
    }
}
