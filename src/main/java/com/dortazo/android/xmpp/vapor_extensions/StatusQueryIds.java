/*
 * Carries message ids as one text string inside an sts-qry-ids element in the jabber:client
 * namespace. toXML escapes the string and wraps it in the element, and the nested Provider reads
 * the text after the start tag into a new instance. The string is never split or checked here, and
 * the setter can replace it before serialization.
 */
package com.dortazo.android.xmpp.vapor_extensions;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class StatusQueryIds implements PacketExtension {

    /**
     * These public static fields are not final, so any code can reassign them, and that changes
     * what getNamespace and getElementName report. toXML still writes the literal element name
     * sts-qry-ids.
     */
    public static String NAMESPACE = "jabber:client";
    public static String ELEMENT_NAME = "sts-qry-ids";

    private String messageIds;

    public StatusQueryIds(String messageIds) {
        this.messageIds = messageIds;
    }
    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<sts-qry-ids xmlns=\"" + NAMESPACE + "\">" + StringUtils.escapeForXML(messageIds) + "</sts-qry-ids>";
    }

    public static class Provider implements PacketExtensionProvider {

        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // An empty element moves the parser to its end tag, and getText then yields null for
            // messageIds.
            parser.next();
            String messageIds = parser.getText();
            return new StatusQueryIds(messageIds);
        }
    }

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }
}
