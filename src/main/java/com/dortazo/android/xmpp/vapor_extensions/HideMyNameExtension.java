/*
 * Carries a single text value inside a hide-my-name element in the jabber:client namespace. toXML
 * wraps the escaped value in the element. The nested Provider gets it back by stepping from the
 * start tag to the next parser event and taking that event's text.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class HideMyNameExtension implements PacketExtension {

    private String hideMyNameValue;

    public HideMyNameExtension(String hideMyNameValue) {
        this.hideMyNameValue = hideMyNameValue;
    }

    @Override
    public String getElementName() {
        return "hide-my-name";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    @Override
    public String toXML() {
        return "<hide-my-name xmlns=\"jabber:client\">" + StringUtils.escapeForXML(hideMyNameValue) + "</hide-my-name>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(
                XmlPullParser parser
        ) throws Exception {
            // Moves past the start tag. For an empty element the next event is the end tag, whose
            // getText is null.
            parser.next();
            String hideMyNameValue = parser.getText();
            return new HideMyNameExtension(hideMyNameValue);
        }
    }
}
