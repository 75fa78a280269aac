/*
 * Carries a text value inside a screenshot-notify element in the jabber:client namespace. toXML
 * escapes the value and wraps it in the element. The nested Provider steps one event past the
 * start tag and stores that event's text, which means an empty element produces an instance
 * holding null.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class ScreenshotNotifyExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    private String screenshotNotify;

    public ScreenshotNotifyExtension(String screenshotNotify) {
        this.screenshotNotify = screenshotNotify;
    }

    @Override
    public String getElementName() {
        return "screenshot-notify";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<screenshot-notify xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(screenshotNotify) + "</screenshot-notify>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Advances from the start tag to the following event, which holds the element's text
            // when the element is not empty.
            parser.next();
            String screenshotNotify = parser.getText();
            return new ScreenshotNotifyExtension(screenshotNotify);
        }
    }
}
