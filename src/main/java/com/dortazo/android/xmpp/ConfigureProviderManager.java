package com.dortazo.android.xmpp;

import com.dortazo.android.xmpp.vapor_extensions.DisplayNotificationMultiFadeExtensions;
import com.dortazo.android.xmpp.vapor_extensions.HideMyNameExtension;
import com.dortazo.android.xmpp.vapor_extensions.ImageHeightExtension;
import com.dortazo.android.xmpp.vapor_extensions.MessageTypeExtension;
import com.dortazo.android.xmpp.vapor_extensions.ReceivedNotificationExtension;
import com.dortazo.android.xmpp.vapor_extensions.ScreenshotNotifyExtension;
import com.dortazo.android.xmpp.vapor_extensions.SentMessageAckExtension;
import com.dortazo.android.xmpp.vapor_extensions.SettingExtension;
import com.dortazo.android.xmpp.vapor_extensions.StatusQueryIds;
import com.dortazo.android.xmpp.vapor_extensions.TimestampExtension;
import com.dortazo.android.xmpp.vapor_extensions.VaporModeExtension;
import com.dortazo.android.xmpp.vapor_extensions.VaporizeMessageExtension;
import com.dortazo.android.xmpp.vapor_extensions.VaporizeRecentChatExtension;
import com.dortazo.android.xmpp.vapor_extensions.WipeChatExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.MUCUser;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Registers the parsers for the smackx packets the app uses (group chat, its configuration form, delayed history) and
 * for the app's own message children, so that a received message keeps them when it is written out again.
 */
public class ConfigureProviderManager {

    private static final String CLIENT = "jabber:client";

    public static void configureConnection(ProviderManager pm) {
        pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new CreatedRoomUserProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
        pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
        pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
        pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
        pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());

        // A displayed marker arrives in jabber:client; the multi-fade parser keeps its fade id as well as its
        // message_id (DisplayedNotificationExtension's keeps only the message_id).
        pm.addExtensionProvider("displayed", CLIENT, new DisplayNotificationMultiFadeExtensions.Provider());
        pm.addExtensionProvider("hide-my-name", CLIENT, new HideMyNameExtension.Provider());
        pm.addExtensionProvider("imageHeight", CLIENT, new ImageHeightExtension.Provider());
        pm.addExtensionProvider("message-type", CLIENT, new MessageTypeExtension.Provider());
        pm.addExtensionProvider("received", "urn:xmpp:chat-markers:0", new ReceivedNotificationExtension.Provider());
        pm.addExtensionProvider("received", "urn:xmpp:receipts", new SentMessageAckExtension.Provider());
        pm.addExtensionProvider("screenshot-notify", CLIENT, new ScreenshotNotifyExtension.Provider());
        pm.addExtensionProvider("settings", CLIENT, new SettingExtension.Provider());
        pm.addExtensionProvider(StatusQueryIds.ELEMENT_NAME, StatusQueryIds.NAMESPACE, new StatusQueryIds.Provider());
        pm.addExtensionProvider("timestamp", CLIENT, new TimestampExtension.Provider());
        pm.addExtensionProvider("vapor-mode", CLIENT, new VaporModeExtension.Provider());
        pm.addExtensionProvider("vaporize-notification", CLIENT, new VaporizeMessageExtension.Provider());
        pm.addExtensionProvider("vaporize-conversation-notification", CLIENT, new VaporizeRecentChatExtension.Provider());
        pm.addExtensionProvider("wipe-chat", CLIENT, new WipeChatExtension.Provider());
    }

    /**
     * MUCUserProvider keeps only the last status code, but MultiUserChat.create looks for 201 (room created), which
     * servers such as Prosody send before 110. This one keeps 201 whenever the element carries it.
     */
    static class CreatedRoomUserProvider extends MUCUserProvider {
        @Override
        public PacketExtension parseExtension(final XmlPullParser parser) throws Exception {
            final boolean[] created = {false};
            XmlPullParser watched = (XmlPullParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{XmlPullParser.class}, (proxy, method, args) -> {
                        Object result;
                        try {
                            result = method.invoke(parser, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        if (method.getName().equals("getAttributeValue") && args.length == 2 && "code".equals(args[1])
                                && "201".equals(result)) {
                            created[0] = true;
                        }
                        return result;
                    });
            MUCUser user = (MUCUser) super.parseExtension(watched);
            if (created[0]) {
                user.setStatus(new MUCUser.Status("201"));
            }
            return user;
        }
    }
}
