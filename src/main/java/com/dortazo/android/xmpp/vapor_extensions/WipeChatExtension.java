/*
 * Carries a text value inside a wipe-chat element in the jabber:client namespace. toXML escapes
 * the value and wraps it in the element. The nested Provider steps one event past the start tag
 * and stores that event's text.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class WipeChatExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    private String wipeChat;

    public WipeChatExtension(String wipeChat) {
        this.wipeChat = wipeChat;
    }

    @Override
    public String getElementName() {
        return "wipe-chat";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<wipe-chat xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(wipeChat) + "</wipe-chat>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Moves off the start tag. An empty wipe-chat element reaches its end tag here, and
            // getText then gives null.
            parser.next();
            String wipeChat = parser.getText();
            return new WipeChatExtension(wipeChat);
        }
    }
}
