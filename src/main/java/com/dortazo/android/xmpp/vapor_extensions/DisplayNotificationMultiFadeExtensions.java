/*
 * Builds and parses an empty displayed element that carries a message_id attribute and, when
 * fade_Id is set, an id attribute. toXML writes the element from the two fields. The nested
 * Provider reads the same two attributes back into a new instance, so a parsed element with no id
 * serializes again with no id.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class DisplayNotificationMultiFadeExtensions implements PacketExtension {

    private static String NAMESPACE = null;

    private String messageId;
    private String fade_Id;

    public DisplayNotificationMultiFadeExtensions(String messageId, String fade_Id) {
        this.messageId = messageId;
        this.fade_Id = fade_Id;
    }

    @Override
    public String getElementName() {
        return "displayed";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        // A null fade_Id selects the shorter form. For message id m1 and fade_Id null the result
        // is <displayed  message_id="m1"/>, and with fade_Id f2 it gains id="f2".
        if (fade_Id!=null){
            return "<displayed  message_id=\"" + StringUtils.escapeForXML(messageId) + "\" id=\""+ StringUtils.escapeForXML(fade_Id) + "\"/>";
        }else {
            return "<displayed  message_id=\"" + StringUtils.escapeForXML(messageId) + "\"/>";
        }
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String messageId = parser.getAttributeValue(null, "message_id");
            // getAttributeValue returns null when the id attribute is absent, and that null
            // becomes the fade_Id which toXML tests.
            String fadeId = parser.getAttributeValue(null, "id");
            return new DisplayNotificationMultiFadeExtensions(messageId, fadeId);
        }
    }
}
