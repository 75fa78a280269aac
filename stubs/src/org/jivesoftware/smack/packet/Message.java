// Stands in for the app's patched aSmack Message: stock Smack 3.2.1's <message> plus the types fade, multifade and
// publicfade and the group attributes (read by PacketParserUtils; toXML leaves them to CustomMessage).
package org.jivesoftware.smack.packet;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

public class Message extends Packet {
  private Type type = Type.normal;
  private String thread, language;
  private final Map<String, String> subjects = new LinkedHashMap<>(), bodies = new LinkedHashMap<>();
  private String newIconUrl, user_id, new_user_id, group_id, fadeId, muc_r_receipt, imageHeight, kicked_user_id,
      new_subject, timestamp;

  public Message() {
  }

  public Message(String to) {
    setTo(to);
  }

  public Message(String to, Type type) {
    setTo(to);
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }

  public String getSubject() {
    return getSubject(null);
  }

  public String getSubject(String language) {
    return subjects.get(determineLanguage(language));
  }

  public void setSubject(String subject) {
    addSubject(null, subject);
  }

  public Subject addSubject(String language, String subject) {
    language = determineLanguage(language);
    subjects.put(language, subject);
    return new Subject(language, subject);
  }

  public String getBody() {
    return getBody(null);
  }

  public String getBody(String language) {
    return bodies.get(determineLanguage(language));
  }

  /** A null body removes the body of the message's language. */
  public void setBody(String body) {
    if (body == null) bodies.remove(determineLanguage(null));
    else addBody(null, body);
  }

  public Body addBody(String language, String body) {
    language = determineLanguage(language);
    bodies.put(language, body);
    return new Body(language, body);
  }

  public String getThread() {
    return thread;
  }

  public void setThread(String thread) {
    this.thread = thread;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  private String determineLanguage(String language) {
    if (language != null && !language.isEmpty()) return language;
    return this.language != null ? this.language : DEFAULT_LANGUAGE;
  }

  public String getNewIconUrl() { return newIconUrl; }
  public void setNewIconUrl(String newIconUrl) { this.newIconUrl = newIconUrl; }
  public String getUser_id() { return user_id; }
  public void setUser_id(String user_id) { this.user_id = user_id; }
  public String getNew_user_id() { return new_user_id; }
  public void setNew_user_id(String new_user_id) { this.new_user_id = new_user_id; }
  public String getGroup_id() { return group_id; }
  public void setGroup_id(String group_id) { this.group_id = group_id; }
  public String getFadeId() { return fadeId; }
  public void setFadeId(String fadeId) { this.fadeId = fadeId; }
  public String getKicked_user_id() { return kicked_user_id; }
  public void setKicked_user_id(String kicked_user_id) { this.kicked_user_id = kicked_user_id; }
  public String getNew_subject() { return new_subject; }
  public void setNew_subject(String new_subject) { this.new_subject = new_subject; }
  public String getImageHeight() { return imageHeight; }
  public void setImageHeight(String imageHeight) { this.imageHeight = imageHeight; }
  /** The is_muc_r_receipt attribute of a received message. */
  public String getMuc_r_receipt() { return muc_r_receipt; }
  public void setMuc_r_receipt(String muc_r_receipt) { this.muc_r_receipt = muc_r_receipt; }
  public String getIs_muc_r_receipt() { return getMuc_r_receipt(); }

  /** Sent as a jabber:client timestamp child, the form TimestampExtension reads. */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public String toXML() {
    StringBuilder buf = new StringBuilder("<message");
    if (getXmlns() != null) buf.append(" xmlns=\"").append(getXmlns()).append('"');
    if (language != null) buf.append(" xml:lang=\"").append(language).append('"');
    if (getPacketID() != null) buf.append(" id=\"").append(getPacketID()).append('"');
    if (getTo() != null) buf.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append('"');
    if (getFrom() != null) buf.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append('"');
    if (type != Type.normal) buf.append(" type=\"").append(type).append('"');
    buf.append('>');
    appendLocalized(buf, "subject", subjects);
    appendLocalized(buf, "body", bodies);
    if (thread != null) buf.append("<thread>").append(StringUtils.escapeForXML(thread)).append("</thread>");
    if (timestamp != null) {
      buf.append("<timestamp xmlns=\"jabber:client\">").append(StringUtils.escapeForXML(timestamp)).append("</timestamp>");
    }
    if (type == Type.error && getError() != null) buf.append(getError().toXML());
    return buf.append(getExtensionsXML()).append("</message>").toString();
  }

  private void appendLocalized(StringBuilder buf, String element, Map<String, String> texts) {
    for (Map.Entry<String, String> e : texts.entrySet()) {
      buf.append('<').append(element);
      if (!e.getKey().equals(determineLanguage(null))) buf.append(" xml:lang=\"").append(e.getKey()).append('"');
      buf.append('>').append(StringUtils.escapeForXML(e.getValue())).append("</").append(element).append('>');
    }
  }

  public static class Subject {
    private final String language, subject;

    private Subject(String language, String subject) {
      this.language = language;
      this.subject = subject;
    }

    public String getLanguage() { return language; }
    public String getSubject() { return subject; }
  }

  public static class Body {
    private final String language, message;

    private Body(String language, String message) {
      this.language = language;
      this.message = message;
    }

    public String getLanguage() { return language; }
    public String getMessage() { return message; }
  }

  public enum Type {
    normal, chat, groupchat, headline, error, fade, multifade, publicfade;

    /** Unknown or missing types read as normal, as in stock Smack. */
    public static Type fromString(String name) {
      try {
        return valueOf(name);
      } catch (RuntimeException e) {
        return normal;
      }
    }
  }
}
