// Stands in for the patched aSmack's PacketParserUtils: stock Smack 3.2.1 parsing (the jar's own class, loaded beside
// this one by a private class loader) plus the group attributes of <message>, copied into Message.
package org.jivesoftware.smack.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.xmlpull.v1.XmlPullParser;

public class PacketParserUtils {
  private static final String NAME = PacketParserUtils.class.getName();
  private static final Class<?> STOCK = loadStock();

  /** Loads this class (and its nested ones) as the smack jar has it; everything else comes from the app. */
  private static Class<?> loadStock() {
    ClassLoader app = PacketParserUtils.class.getClassLoader();
    URL smack = app.getResource("org/jivesoftware/smack/XMPPConnection.class");
    try {
      return Class.forName(NAME, true, new ClassLoader(app) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
          if (!name.startsWith(NAME)) return super.loadClass(name, resolve);
          synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            try (InputStream in = new URL(smack, "util/" + name.substring(name.lastIndexOf('.') + 1) + ".class").openStream()) {
              byte[] b = in.readAllBytes();
              return defineClass(name, b, 0, b.length);
            } catch (IOException e) {
              throw new ClassNotFoundException(name, e);
            }
          }
        }
      });
    } catch (ClassNotFoundException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static Object stock(String method, Object... args) throws Exception {
    for (Method m : STOCK.getMethods()) {
      if (m.getName().equals(method) && m.getParameterCount() == args.length) {
        try {
          return m.invoke(null, args);
        } catch (InvocationTargetException e) {
          if (e.getCause() instanceof Error) throw (Error) e.getCause();
          throw (Exception) e.getCause();
        }
      }
    }
    throw new NoSuchMethodException(method);
  }

  public static Packet parseMessage(XmlPullParser parser) throws Exception {
    String[] a = {"group_id", "new_icon_url", "new_subject", "user_id", "new_user_id", "kicked_user_id", "is_muc_r_receipt"};
    for (int i = 0; i < a.length; i++) a[i] = parser.getAttributeValue("", a[i]);
    Message message = (Message) stock("parseMessage", parser);
    message.setGroup_id(a[0]);
    message.setNewIconUrl(a[1]);
    message.setNew_subject(a[2]);
    message.setUser_id(a[3]);
    message.setNew_user_id(a[4]);
    message.setKicked_user_id(a[5]);
    message.setMuc_r_receipt(a[6]);
    return message;
  }

  public static Presence parsePresence(XmlPullParser parser) throws Exception {
    return (Presence) stock("parsePresence", parser);
  }

  public static IQ parseIQ(XmlPullParser parser, Connection connection) throws Exception {
    return (IQ) stock("parseIQ", parser, connection);
  }

  @SuppressWarnings("unchecked")
  public static Collection<String> parseMechanisms(XmlPullParser parser) throws Exception {
    return (Collection<String>) stock("parseMechanisms", parser);
  }

  @SuppressWarnings("unchecked")
  public static Collection<String> parseCompressionMethods(XmlPullParser parser) throws Exception {
    return (Collection<String>) stock("parseCompressionMethods", parser);
  }

  public static SASLMechanism.Failure parseSASLFailure(XmlPullParser parser) throws Exception {
    return (SASLMechanism.Failure) stock("parseSASLFailure", parser);
  }

  public static StreamError parseStreamError(XmlPullParser parser) throws Exception {
    return (StreamError) stock("parseStreamError", parser);
  }

  public static XMPPError parseError(XmlPullParser parser) throws Exception {
    return (XMPPError) stock("parseError", parser);
  }

  public static PacketExtension parsePacketExtension(String elementName, String namespace, XmlPullParser parser)
      throws Exception {
    return (PacketExtension) stock("parsePacketExtension", elementName, namespace, parser);
  }
}
