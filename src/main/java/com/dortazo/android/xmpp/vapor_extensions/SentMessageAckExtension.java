/*
 * Represents a received acknowledgement in the urn:xmpp:receipts namespace with a boolean
 * fromServer flag and a message id. toXML writes both as single-quoted attributes on an empty
 * element. The nested Provider reads both attributes back and turns the flag text into a boolean.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class SentMessageAckExtension implements PacketExtension {

    private static String NAMESPACE = "urn:xmpp:receipts";

    /**
     * Written out as the literal true or false through string concatenation.
     */
    private boolean fromServer;
    private String id;

    public SentMessageAckExtension(boolean fromServer, String id) {
        this.fromServer = fromServer;
        this.id = id;
    }

    @Override
    public String getElementName() {
        return "received";
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        // For fromServer true and id abc the output is <received xmlns="urn:xmpp:receipts"
        // fromServer='true' id='abc'/>. Only the id is escaped, because the flag can only be true
        // or false.
        return "<received xmlns=\"" + NAMESPACE + "\" fromServer=\'" + fromServer + "\' id=\'" + StringUtils.escapeForXML(id) + "\'/>";
    }

    public static class Provider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String fromServer = parser.getAttributeValue(null, "fromServer");
            String id = parser.getAttributeValue(null, "id");
            // parseBoolean gives true only for the text true in any letter case. A missing
            // attribute (null) or any other text gives false.
            return new SentMessageAckExtension(Boolean.parseBoolean(fromServer), id);
        }
    }
}
