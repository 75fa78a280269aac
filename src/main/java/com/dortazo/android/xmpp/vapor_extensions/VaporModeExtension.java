/*
 * Carries a text value inside a vapor-mode element in the jabber:client namespace. toXML escapes
 * the value and wraps it in the element. The nested Provider advances one parser event from the
 * start tag and stores that event's text as the value.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class VaporModeExtension implements PacketExtension {

    private String vaporModeValue;

    public VaporModeExtension(String vaporModeValue) {
        this.vaporModeValue = vaporModeValue;
    }

    @Override
    public String getElementName() {
        return "vapor-mode";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public String toXML() {
        return "<vapor-mode xmlns=\"jabber:client\">" + StringUtils.escapeForXML(vaporModeValue) + "</vapor-mode>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(
                XmlPullParser parser
        ) throws Exception {
            // For an empty element this event is the end tag, so vaporModeValue becomes null.
            parser.next();
            String vaporModeValue = parser.getText();
            return new VaporModeExtension(vaporModeValue);
        }
    }
}
