/*
 * Carries a height as plain text inside an imageHeight element in the jabber:client namespace, and
 * the value is never parsed as a number here. toXML escapes and wraps the text. The nested
 * Provider reads the text event that follows the start tag into a new instance.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class ImageHeightExtension implements PacketExtension {

    private static String NAMESPACE = "jabber:client";

    String heightText;

    public ImageHeightExtension(String heightText) {
        this.heightText = heightText;
    }

    @Override
    public String getElementName() {
        return "imageHeight";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<imageHeight xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(heightText) + "</imageHeight>";
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws
                Exception {
            // Takes only the single event after the start tag as the value, so an empty element
            // gives a null heightText.
            parser.next();
            String settingText = parser.getText();
            return new ImageHeightExtension(settingText);
        }
    }
}
