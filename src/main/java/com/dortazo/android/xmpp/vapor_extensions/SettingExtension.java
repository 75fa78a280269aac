/*
 * Carries a settings payload as one text string inside a settings element in the jabber:client
 * namespace. toXML escapes the text and wraps it in the element. The nested Provider takes the
 * text of the event right after the start tag.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class SettingExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    String settingText;

    public SettingExtension(String settingText) {
        this.settingText = settingText;
    }

    @Override
    public String getElementName() {
        return "settings";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<settings xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(settingText) + "</settings>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Steps off the start tag. An empty settings element leads straight to its end tag, so
            // settingText becomes null.
            parser.next();
            String settingText = parser.getText();
            return new SettingExtension(settingText);
        }
    }
}
