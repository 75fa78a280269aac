package com.dortazo.android.xmpp;

import android.content.Context;

import java.io.Serializable;
import java.io.StringReader;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The Class CustomMessage.
 */
public class CustomMessage extends Message implements Serializable {

	/** The msg body. */
	private String msgBody;
	
	/** The deleteMsg. */
	private boolean deleteMsg;

	/** The publicFade. */
	private boolean publicFade;

	/** The deletePublicFade. */
	private boolean deletePublicFade;

	/** The context. */
	private transient Context context;
	
	/** The time stamp. */
	private String timeStamp;
	
	private String overlayFilePath;
	
	private int videoWidth;

	/** The vapor on. */
	private boolean vaporOn;
	
	/** The wipe chat. */
	private boolean wipeChat;
	
	/** The vapor show timer. */
	private boolean vaporShowTimer;

	private String imageHeight;
	
	private String toUser;
	
	private String fromUser;
	
	// Multi Fade Support : BEGIN
	
	private boolean multiFade;
	
	/** The multiFadeRecepientUser . */
	private String[] multiFadeRecepientUser;
	// Multi Fade Support : END
	
	/** The vapor animation. */
	private boolean vaporAnimation;
	
	/** The screenshot notify. */
	private boolean screenshotNotify;
	
	/** The vapor copy chat. */
	private boolean vaporCopyChat;
	
	/** The from server. */
	private boolean fromServer;
	
	/** The hide my name. */
	private boolean hideMyName;
	
	/** The vapor hide my name. */
	private boolean vaporHideMyName;
	
	/** The vapor timer. */
	private int vaporTimer;
	
	/** The copy chat. */
	private boolean copyChat;
	
	/** The is special layout. */
	private boolean isSpecialLayout;
	
	/** The vaporize message. */
	private boolean vaporizeMessage;
	
	/** The vaporize recent chat. */
	private boolean vaporizeRecentChat;
	
	private boolean typingInactive;
	
	private boolean typingComposing;
	
	/** The hide name notification. */
	private boolean hideNameNotification;
	
	/** The vapor hide name notification. */
	private boolean vaporHideNameNotification;
	
	/** The screenshot notification settings notification. */
	private boolean screenshotNotifySettingNotification;

	/** The wipe chat settings notification. */
	private boolean wipeChatSettingNotification;
	
	/** The sent. */
	private boolean sent;
	
	String settingPayload;
	
	private String serverTimestamp;
	
	/**
	 * Sets the default values.
	 */
	private void setDefaultValues() {
		// Only these fields are reset. The others keep their field defaults or whatever the
		// constructor assigns after this call.
		msgBody = null;
		timeStamp = null;
		serverTimestamp = null;
		msgId = null;
		userName = null;
		msgIds = null;
		result = null;
		stsQryIds = null;
		stsQryResult = null;
		messageType = null;
		displayed = null;
		received = null;
		settingPayload = null;
		
		
		vaporOn = false;
		wipeChat = false;
		vaporShowTimer = false;
		vaporAnimation = false;
		screenshotNotify = false;
		vaporCopyChat = false;
		hideMyName = false;
		vaporHideMyName = false;
		copyChat = false;
		fromServer = false;
		vaporizeMessage = false;
		vaporizeRecentChat = false;
		hideNameNotification = false;
		vaporHideNameNotification = false;
		screenshotNotifySettingNotification = false;
		wipeChatSettingNotification = false;
		typingInactive = false;
		typingComposing = false;
		vaporTimer = 0;
		
		// Multi Fade Support : BEGIN
		multiFade = false;
		// Multi Fade Support : END
		setSent(false);
		
	}
	
	public boolean isPublicFade() {
		return publicFade;
	}

	public void setPublicFade(boolean publicFade) {
		this.publicFade = publicFade;
	}

	public boolean isDeletePublicFade() {
		return deletePublicFade;
	}

	public void setDeletePublicFade(boolean deletePublicFade) {
		this.deletePublicFade = deletePublicFade;
	}

	/** The msg id. */
	private String msgId;
	
	private String msgIds;
	
	private String result;
	
	private String stsQryIds;
	
	private String stsQryResult;
	
	/** The user name. */
	private String userName;
	/** The message type. */
	private String messageType;

	/** The displayed. */
	private String displayed;
	
	/** The received. */
	private String received;
	
	/**
	 * Instantiates a new custom message.
	 */

	public CustomMessage() {
		setDefaultValues();
	}
	
	/**
	 * Instantiates a new custom message.
	 *
	 * @param messageType the message type
	 * @param imageHeight the image height
	 */
	public CustomMessage(String messageType, String imageHeight) {
		setDefaultValues();
		this.messageType = messageType;
		this.imageHeight = imageHeight;
	}
	
	/**
	 * Instantiates a new custom message.
	 *
	 * @param context the context
	 */
	public CustomMessage(Context context) {
		setDefaultValues();
		// The context is transient, so it does not survive Java serialization and must be set
		// again with setContext.
		this.context = context;
	}

	/**
	 * Instantiates a new custom message.
	 *
	 * @param xmlMessage the xml message
	 */
	public CustomMessage(String xmlMessage) {
		
		// setDefaultValues runs first in every constructor so that fields assigned after it are
		// not cleared again.
		setDefaultValues();
		
		// Any exception while reading is caught below, including a NumberFormatException from a
		// non-numeric flag value. Fields parsed before the failure keep their values and the rest
		// stay at their defaults.
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns the local name only, so tags match in
			// whatever namespace they are sent.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xmlMessage));
			int eventType = xpp.getEventType();
			String settingsJson = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG:
					String tagName = xpp.getName();
					
					xpp.getNamespace();
					
					// Each text-bearing branch calls next() to step onto the element's text. For
					// an empty element this lands on the end tag and getText returns null. The
					// loop's own next() then moves past that event.
					if (tagName.equals("body")) {
						xpp.next();
						msgBody = xpp.getText();
					} else if(tagName.equals("timestamp")) {
						xpp.next();
						timeStamp = xpp.getText();
					} else if (tagName.equals("message-type")) {
						xpp.next();
						messageType = xpp.getText();
					} else if (tagName.equals("imageHeight")) {
						// An empty imageHeight element leaves the field unchanged instead of
						// setting it to null.
						xpp.next();
						if (xpp.getText() != null)
							imageHeight = xpp.getText();
					}else if (tagName.equals("vaporize-notification")) {
						// The element text is the id of the message to vaporize. Setting the flag
						// makes toXML write the element back.
						xpp.next();
						msgId = xpp.getText();
						setVaporizeMessage(true);
					} else if (tagName.equals("sts-qry-ids")) {
						xpp.next();
						msgIds = xpp.getText();
					}else if (tagName.equals("sts-qry-rslt")) {
						xpp.next();
						result = xpp.getText();
					} else if(tagName.equals("displayed")) {
						// displayed and received take their ids from attributes rather than text,
						// so no next() is needed. message_id gives msgId, and id, when present,
						// gives the fade ID.
						setDisplayed("Displayed");
						setMsgId(xpp.getAttributeValue(null, "message_id"));
						if (xpp.getAttributeValue(null, "id") != null) {
							setFadeId(xpp.getAttributeValue(null, "id"));
						}
					} else if (tagName.equals("received")) {
						// A fromServer attribute with any value marks a server receipt, and
						// received stays null in that case. Without fromServer, a received element
						// with no id attribute changes nothing.
						if (xpp.getAttributeValue(null, "fromServer") != null) {
							setFromServer(true);
							setMsgId(xpp.getAttributeValue(null, "id"));
						} else if (xpp.getAttributeValue(null, "id") != null) {
							setReceived("Received");
							setMsgId(xpp.getAttributeValue(null, "id"));
						}
						
					} else if (tagName.equals("vaporize-conversation-notification")) {
						xpp.next();
						setVaporizeRecentChat(true);
					} else if (tagName.equals("vapor-mode")) {
						// Only exactly 1 turns the flag on; any other integer gives false. An
						// empty element throws and ends parsing.
						xpp.next();
						vaporOn = Integer.parseInt(xpp.getText()) == 1;
					} else if (tagName.equals("hide-my-name")) {
						// Which fields are set depends on vapor-mode having been read earlier in
						// the same message. If hide-my-name comes first, vaporOn is still false
						// and the non-vapor fields are set. toXML writes vapor-mode before
						// hide-my-name for this reason.
						xpp.next();
						if (vaporOn) {
							setVaporHideNameNotification(true);
							setVaporHideMyName(Integer.parseInt(xpp.getText()) == 1);
						} else {
							setHideNameNotification(true);
							setHideMyName(Integer.parseInt(xpp.getText()) == 1);
						}
					} else if (tagName.equals("screenshot-notify")) {
						xpp.next();
						setScreenshotNotifySettingNotification(true);
						screenshotNotify = Integer.parseInt(xpp.getText()) == 1;
					} else if (tagName.equals("wipe-chat")) {
						xpp.next();
						setWipeChatSettingNotification(true);
						wipeChat = Integer.parseInt(xpp.getText()) == 1;
					} else if (tagName.equals("inactive")) {
						setTypingInactive(true);
					} else if (tagName.equals("composing")) {
						setTypingComposing(true);
					} else if (tagName.equals("settings")) {
						// The text is kept and parsed only after the loop finishes.
						xpp.next();
						// Newlines and spaces are removed before the JSON is parsed; every value
						// read from it afterwards is an integer. An empty settings element gives
						// null text here, and the exception ends parsing.
						settingsJson = xpp.getText().replaceAll("\n", "").replaceAll(" ", "");
					} else if (tagName.equals("group-icon-updated-notification")) {
						setMessageType("group-icon-updated-notification");
					}else if (tagName.equals("group-subject-updated-notification")) {
						setMessageType("group-subject-updated-notification");
					}else if (tagName.equals("user-left-from-group-notification")) {
						setMessageType("user-left-from-group-notification");
					}else if (tagName.equals("kick-user-from-group-notification")) {
						setMessageType("kick-user-from-group-notification");
					}else if (tagName.equals("erase-group-notification")) {
						setMessageType("erase-group-notification");
					}else if (tagName.equals("erase-group-notification xmlns=\"jabber:client")) {
						setMessageType("erase-group-notification xmlns=\"jabber:client");
					}else if (tagName.equals("user-added-to-group-notification")) {
						setMessageType("user-added-to-group-notification");
					} else if (tagName.equals("user-took-screenshot-notification")) {
						setMessageType("user-took-screenshot-notification");
					} else if (tagName.equals("deleteMessage")) {
						setDeleteMsg(true);
					} else if (tagName.equals("deletePublicFade")) {
						setDeletePublicFade(true);
					}
					break;
				default:
					break;
				}
				
				eventType = xpp.next();
			}

			// This runs after the loop, so the settings JSON overrides any vapor-mode or wipe-chat
			// values read from earlier tags. optInt returns 0 for a missing key, so a missing flag
			// becomes false and a missing vapor_timer becomes 0. For example,
			// {"vapor_on":1,"vapor_timer":10} sets vaporOn and vaporShowTimer to true and
			// vaporTimer to 10, and leaves the other flags false.
			if(settingsJson != null) {
				JSONObject jObject = new JSONObject(settingsJson);
				vaporOn = 1 == jObject.optInt("vapor_on");
				vaporShowTimer = 1 == jObject.optInt("vapor_on");
				wipeChat = 1 == jObject.optInt("wipe_chat");
				vaporCopyChat = 1 == jObject.optInt("vapor_copy_chat");
				hideMyName = 1 == jObject.optInt("hide_my_name");
				vaporHideMyName = 1 == jObject.optInt("vapor_hide_my_name");
				vaporTimer = jObject.optInt("vapor_timer");
				copyChat = 1 == jObject.optInt("copy_chat");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getToUser() {
		return toUser;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
	
	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public boolean isDeleteMsg() {
		return deleteMsg;
	}

	
	/**
	 * Gets the msg body.
	 *
	 * @return the msg body
	 */
	public String getMsgBody() {
		return msgBody;
	}

	/**
	 * Sets the msg body.
	 *
	 * @param msgBody the new msg body
	 */
	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	
	/**
	 * Gets the msg id.
	 *
	 * @return the msg id
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * Sets the msg id.
	 *
	 * @param msgId the new msg id
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public void setDeleteMsg(boolean deleteMsg) {
		this.deleteMsg = deleteMsg;
	}


	public String getMsgIds() {
		return msgIds;
	}


	public void setMsgIds(String msgIds) {
		this.msgIds = msgIds;
	}


	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Gets the context.
	 *
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Sets the context.
	 *
	 * @param context the new context
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	public String[] getMultiFadeRecepientUser() {
		return multiFadeRecepientUser;
	}

	/**
	 * Gets the time stamp.
	 *
	 * @return the time stamp
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Sets the time stamp.
	 *
	 * @param timeStamp the new time stamp
	 */
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Checks if is vapor on.
	 *
	 * @return true, if is vapor on
	 */
	public boolean isVaporOn() {
		return vaporOn;
	}

	/**
	 * Sets the vapor on.
	 *
	 * @param vaporOn the new vapor on
	 */
	public void setVaporOn(boolean vaporOn) {
		this.vaporOn = vaporOn;
	}

	/**
	 * Checks if is wipe chat.
	 *
	 * @return true, if is wipe chat
	 */
	public boolean isWipeChat() {
		return wipeChat;
	}

	/**
	 * Sets the wipe chat.
	 *
	 * @param wipeChat the new wipe chat
	 */
	public void setWipeChat(boolean wipeChat) {
		this.wipeChat = wipeChat;
	}

	/**
	 * Checks if is vapor show timer.
	 *
	 * @return true, if is vapor show timer
	 */
	public boolean isVaporShowTimer() {
		return vaporShowTimer;
	}

	/**
	 * Sets the vapor show timer.
	 *
	 * @param vaporShowTimer the new vapor show timer
	 */
	public void setVaporShowTimer(boolean vaporShowTimer) {
		this.vaporShowTimer = vaporShowTimer;
	}

	/**
	 * Checks if is vapor animation.
	 *
	 * @return true, if is vapor animation
	 */
	public boolean isVaporAnimation() {
		return vaporAnimation;
	}
	
	public void setMultiFadeRecepientUser(String[] multiFadeRecepientUser) {
		this.multiFadeRecepientUser = multiFadeRecepientUser;
	}

	/**
	 * Sets the vapor animation.
	 *
	 * @param vaporAnimation the new vapor animation
	 */
	public void setVaporAnimation(boolean vaporAnimation) {
		this.vaporAnimation = vaporAnimation;
	}

	/**
	 * Checks if is screenshot notify.
	 *
	 * @return true, if is screenshot notify
	 */
	public boolean isScreenshotNotify() {
		return screenshotNotify;
	}

	/**
	 * Sets the screenshot notify.
	 *
	 * @param screenshotNotify the new screenshot notify
	 */
	public void setScreenshotNotify(boolean screenshotNotify) {
		this.screenshotNotify = screenshotNotify;
	}

	/**
	 * Checks if is vapor copy chat.
	 *
	 * @return true, if is vapor copy chat
	 */
	public boolean isVaporCopyChat() {
		return vaporCopyChat;
	}

	/**
	 * Sets the vapor copy chat.
	 *
	 * @param vaporCopyChat the new vapor copy chat
	 */
	public void setVaporCopyChat(boolean vaporCopyChat) {
		this.vaporCopyChat = vaporCopyChat;
	}

	/**
	 * Checks if is from server.
	 *
	 * @return true, if is from server
	 */
	public boolean isFromServer() {
		return fromServer;
	}

	/**
	 * Sets the from server.
	 *
	 * @param fromServer the new from server
	 */
	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}

	/**
	 * Checks if is hide my name.
	 *
	 * @return true, if is hide my name
	 */
	public boolean isHideMyName() {
		return hideMyName;
	}

	/**
	 * Sets the hide my name.
	 *
	 * @param hideMyName the new hide my name
	 */
	public void setHideMyName(boolean hideMyName) {
		this.hideMyName = hideMyName;
	}

	/**
	 * Checks if is vapor hide my name.
	 *
	 * @return true, if is vapor hide my name
	 */
	public boolean isVaporHideMyName() {
		return vaporHideMyName;
	}

	/**
	 * Sets the vapor hide my name.
	 *
	 * @param vaporHideMyName the new vapor hide my name
	 */
	public void setVaporHideMyName(boolean vaporHideMyName) {
		this.vaporHideMyName = vaporHideMyName;
	}

	/**
	 * Gets the vapor timer.
	 *
	 * @return the vapor timer
	 */
	public int getVaporTimer() {
		return vaporTimer;
	}

	/**
	 * Sets the vapor timer.
	 *
	 * @param vaporTimer the new vapor timer
	 */
	public void setVaporTimer(int vaporTimer) {
		this.vaporTimer = vaporTimer;
	}

	@Override
	public String getMuc_r_receipt() {
		return muc_reciept;
	}

	/**
	 * Checks if is copy chat.
	 *
	 * @return true, if is copy chat
	 */
	public boolean isCopyChat() {
		return copyChat;
	}

	/**
	 * Sets the copy chat.
	 *
	 * @param copyChat the new copy chat
	 */
	public void setCopyChat(boolean copyChat) {
		this.copyChat = copyChat;
	}

	/**
	 * Gets the image height.
	 *
	 * @return the image height
	 */
	@Override
	public String getImageHeight() {
		return imageHeight;
	}

	/**
	 * Sets the image height.
	 *
	 * @param imageHeight the new image height
	 */
	@Override
	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	/**
	 * Sets the checks if is special layout.
	 *
	 * @param isSpecialLayout the new checks if is special layout
	 */
	public void setIsSpecialLayout(boolean isSpecialLayout) {
		this.isSpecialLayout = isSpecialLayout;
	}
	
	/**
	 * Checks if is vaporize message.
	 *
	 * @return true, if is vaporize message
	 */
	public boolean isVaporizeMessage() {
		return vaporizeMessage;
	}

	/**
	 * Sets the vaporize message.
	 *
	 * @param vaporizeMessage the new vaporize message
	 */
	public void setVaporizeMessage(boolean vaporizeMessage) {
		this.vaporizeMessage = vaporizeMessage;
	}

	/**
	 * Gets the message type.
	 *
	 * @return the message type
	 */
	public String getMessageType() {
		return messageType;
	}

	/**
	 * Sets the message type.
	 *
	 * @param messageType the new message type
	 */
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	
	/**
	 * Checks if is vaporize recent chat.
	 *
	 * @return true, if is vaporize recent chat
	 */
	public boolean isVaporizeRecentChat() {
		return vaporizeRecentChat;
	}

	/**
	 * Sets the vaporize recent chat.
	 *
	 * @param vaporizeRecentChat the new vaporize recent chat
	 */
	public void setVaporizeRecentChat(boolean vaporizeRecentChat) {
		this.vaporizeRecentChat = vaporizeRecentChat;
	}
	
	/**
	 * Gets the displayed.
	 *
	 * @return the displayed
	 */
	public String getDisplayed() {
		return displayed;
	}

	/**
	 * Sets the displayed.
	 *
	 * @param displayed the new displayed
	 */
	public void setDisplayed(String displayed) {
		this.displayed = displayed;
	}
	
	/**
	 * Gets the received.
	 *
	 * @return the received
	 */
	public String getReceived() {
		return received;
	}


	/* (non-Javadoc)
	 * @see org.jivesoftware.smack.packet.Message#setMuc_r_receipt(java.lang.String)
	 */
	@Override
	public void setMuc_r_receipt(String muc_reciept) {
		this.muc_reciept = muc_reciept;
	}

	/**
	 * Sets the received.
	 *
	 * @param received the new received
	 */
	public void setReceived(String received) {
		this.received = received;
	}

	/**
	 * Checks if is hide name notification.
	 *
	 * @return true, if is hide name notification
	 */
	public boolean isHideNameNotification() {
		return hideNameNotification;
	}

	/**
	 * Sets the hide name notification.
	 *
	 * @param hideNameNotification the new hide name notification
	 */
	public void setHideNameNotification(boolean hideNameNotification) {
		this.hideNameNotification = hideNameNotification;
	}

	/**
	 * Checks if is vapor hide name notification.
	 *
	 * @return true, if is vapor hide name notification
	 */
	public boolean isVaporHideNameNotification() {
		return vaporHideNameNotification;
	}

	/**
	 * Sets the vapor hide name notification.
	 *
	 * @param vaporHideNameNotification the new vapor hide name notification
	 */
	public void setVaporHideNameNotification(boolean vaporHideNameNotification) {
		this.vaporHideNameNotification = vaporHideNameNotification;
	}

	/**
	 * Checks if is screenshot notify settings notification.
	 *
	 * @return true, if is screenshot notify settings notification
	 */
	public boolean isScreenshotNotifySettingNotification() {
		return screenshotNotifySettingNotification;
	}

	/**
	 * Sets the screenshot notify settings notification.
	 *
	 * @param screenshotNotifySettingsNotification the new screenshot notify settings notification
	 */
	public void setScreenshotNotifySettingNotification(
			boolean screenshotNotifySettingsNotification) {
		this.screenshotNotifySettingNotification = screenshotNotifySettingsNotification;
	}

	/**
	 * Checks if is wipe chat settings notification.
	 *
	 * @return true, if is wipe chat settings notification
	 */
	public boolean isWipeChatSettingNotification() {
		return wipeChatSettingNotification;
	}

	/**
	 * Sets the wipe chat settings notification.
	 *
	 * @param wipeChatSettingsNotification the new wipe chat settings notification
	 */
	public void setWipeChatSettingNotification(
			boolean wipeChatSettingsNotification) {
		this.wipeChatSettingNotification = wipeChatSettingsNotification;
	}

	/**
	 * Checks if is sent.
	 *
	 * @return true, if is sent
	 */
	public boolean isSent() {
		return sent;
	}

	/**
	 * Sets the sent.
	 *
	 * @param sent the new sent
	 */
	public void setSent(boolean sent) {
		this.sent = sent;
	}

	/**
	 * Gets the setting payload.
	 *
	 * @return the setting payload
	 */
	public String getSettingPayload() {
		return settingPayload;
	}

	/**
	 * Sets the setting payload.
	 *
	 * @param settingPayload the new setting payload
	 */
	public void setSettingPayload(String settingPayload) {
		this.settingPayload = settingPayload;
	}

	/**
	 * Checks if is special layout.
	 *
	 * @return true, if is special layout
	 */
	public boolean isSpecialLayout() {
		return isSpecialLayout;
	}
	
	/**
	 * Gets the kicked_user_id
	 * @return kicked_user_id
	 */
	@Override
	public String getKicked_user_id() {
		return kicked_user_id;
	}

	/**
	 * Sets the special layout.
	 *
	 * @param isSpecialLayout the new special layout
	 */
	public void setSpecialLayout(boolean isSpecialLayout) {
		this.isSpecialLayout = isSpecialLayout;
	}
	
	/**
	 * Gets the server timestamp.
	 *
	 * @return the server timestamp
	 */
	public String getServerTimestamp() {
		return serverTimestamp;
	}

	/**
	 * Sets the server timestamp.
	 *
	 * @param serverTimestamp the new server timestamp
	 */
	public void setServerTimestamp(String serverTimestamp) {
		this.serverTimestamp = serverTimestamp;
	}
	
	public String getStsQryResult() {
		return stsQryResult;
	}


	public void setStsQryResult(String stsQryResult) {
		this.stsQryResult = stsQryResult;
	}


	public String getStsQryIds() {
		return stsQryIds;
	}


	public void setStsQryIds(String stsQryIds) {
		this.stsQryIds = stsQryIds;
	}

	/**
	 * Sets the kicked_user_id
	 * @param kicked_user_id 
	 */
	@Override
	public void setKicked_user_id(String kicked_user_id) {
		this.kicked_user_id = kicked_user_id;
	}

	private String kicked_user_id;
	
	private String new_subject;
	/**
	 * Gets the new_subject
	 * @return new_subject 
	 */
	@Override
	public String getNew_subject() {
		return new_subject;
	}
	/**
	 * Sets the new_subject
	 * @param new_subject 
	 */
	@Override
	public void setNew_subject(String new_subject) {
		this.new_subject = new_subject;
	}
	
	private String user_id,new_user_id,group_id,fadeId,muc_reciept;

	/**
	 * Gets the user_id
	 * @return user_id
	 */
	@Override
	public String getUser_id() {
		return user_id;
	}
	/**
	 * Sets the user_id
	 * @param user_id 
	 */
	@Override
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	@Override
	public String toXML() {
		
		// Only the opening tag of the base XML is kept. All child elements the base class writes
		// are dropped and rebuilt below.
		String textMessage = super.toXML().toString();
		
		// Keep the opening <message ...> tag of the base XML and rebuild the child elements
		String xmlString = textMessage.toString().substring(0, textMessage.toString().indexOf(">") + 1);
		// firstPart is the same opening tag without its closing '>' so attributes can be appended.
		// xmlString is replaced only in branches that add an attribute. For example, "<message
		// id=\"x\" to=\"y\">..." gives firstPart "<message id=\"x\" to=\"y\"", and xmlString is
		// that plus ">".
		String firstPart = textMessage.toString().substring(0, textMessage.toString().indexOf(">"));
		
		StringBuilder xmlTags = new StringBuilder();
		
		
		// These branches are exclusive, and the first non-null field wins in this order: icon URL,
		// user_id, new_subject, new_user_id, kicked_user_id, group_id alone, is_muc_r_receipt,
		// then multi-recipient addresses. group_id on its own produces an erase notification. Next
		// to any earlier field it is only an extra attribute. Addresses are written only when none
		// of these fields is set.
		if (getNewIconUrl() != null) {
			if (getGroup_id() != null) {
				firstPart += " " + "group_id=\"" +escapeXml(getGroup_id()) + "\"";
			}
			firstPart += " " + "new_icon_url=\"" +escapeXml(getNewIconUrl()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<group-icon-updated-notification/>");
		} else if (getUser_id() != null) {
			if (getGroup_id() != null) {
				firstPart += " " + "group_id=\"" +escapeXml(getGroup_id()) + "\"";
			}
			firstPart += " " + "user_id=\"" +escapeXml(getUser_id()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<user-left-from-group-notification/>");
		}else if (getNew_subject() != null) {
			if (getGroup_id() != null) {
				firstPart += " " + "group_id=\"" +escapeXml(getGroup_id()) + "\"";
			}
			firstPart += " " + "new_subject=\"" +escapeXml(getNew_subject()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<group-subject-updated-notification/>");
		}else if (getNew_user_id() != null) {
			firstPart += " " + "new_user_id=\"" +escapeXml(getNew_user_id()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<user-added-to-group-notification/>");
		}else if (getKicked_user_id() != null) {
			if (getGroup_id() != null) {
				firstPart += " " + "group_id=\"" +escapeXml(getGroup_id()) + "\"";
			}
			firstPart += " " + "kicked_user_id=\"" +escapeXml(getKicked_user_id()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<kick-user-from-group-notification/>");
		}else if (getGroup_id() != null) {
			firstPart += " " + "group_id=\"" +escapeXml(getGroup_id()) + "\"";
			xmlString = firstPart + ">";
			xmlTags.append("<erase-group-notification/>");
		} else if(getIs_muc_r_receipt() != null) {
			firstPart += " " + "is_muc_r_receipt=\"" +escapeXml(getIs_muc_r_receipt()) + "\"";
			xmlString = firstPart + ">";
		} else if(isMultiFade() && getMultiFadeRecepientUser() != null) {

			// There is one address element per recipient, with the jid escaped. An empty array
			// yields an empty addresses element.
			xmlTags.append("<addresses xmlns=\"http://jabber.org/protocol/address\">");
			for (String rcpt : getMultiFadeRecepientUser()) {
				xmlTags.append("<address jid=\"" + escapeXml(rcpt) + "\"/>");
			}
			xmlTags.append("</addresses>");
		}
		
		// The deleteMessage element is written only for multi-recipient messages; deleteMsg alone
		// writes nothing.
		if (isDeleteMsg() && isMultiFade()) {
			xmlTags.append("<deleteMessage>Yes</deleteMessage>");
		}

		if (isDeletePublicFade() && isPublicFade()) {
			// Serializing has a side effect here: the packet ID is overwritten with msgId, so
			// getPacketID changes after toXML is called.
			setPacketID(getMsgId());
			xmlTags.append("<deletePublicFade>Yes</deletePublicFade>");
		}
		
		if (msgBody != null && !msgBody.equalsIgnoreCase("")) {
			xmlTags.append("<body>" + escapeXml(msgBody) + "</body>");
		} else if(!(isTypingComposing() && isTypingInactive())) {
			xmlTags.append("<body/>");
		}

		if (imageHeight != null) {
			xmlTags.append("<imageHeight>" + escapeXml(imageHeight) + "</imageHeight>");
		}
		// The timestamp carries the jabber:client namespace only when no icon URL is set. An empty
		// timestamp is left out either way.
		if (getNewIconUrl()==null) {
			if (timeStamp != null && !timeStamp.equalsIgnoreCase("")) {
				xmlTags.append("<timestamp xmlns=\"jabber:client\">" + escapeXml(timeStamp) + "</timestamp>");
			}
		}else {
			if (timeStamp != null && !timeStamp.equalsIgnoreCase("")) {
				xmlTags.append("<timestamp>" + escapeXml(timeStamp) + "</timestamp>");
			}
		}
		

		
		if (vaporizeMessage) {
			xmlTags.append("<vaporize-notification xmlns=\"jabber:client\">"	+ escapeXml(msgId) + "</vaporize-notification>");
		}
		
		if (msgIds != null && !msgIds.equalsIgnoreCase("")) {
			xmlTags.append("<sts-qry-ids xmlns=\"jabber:client\">" + escapeXml(msgIds) + "</sts-qry-ids>");
		}
		
		if (result != null && !result.equalsIgnoreCase("")) {
			xmlTags.append("<sts-qry-rslt xmlns=\"jabber:client\">" + escapeXml(result) + "</sts-qry-rslt>");
		}

		
		if (vaporizeRecentChat) {
			xmlTags.append("<vaporize-conversation-notification xmlns=\"jabber:client\"/>");
		}
		

		
		// Only a non-empty string matters here; its content is not written, only msgId and the
		// fade ID.
		if (displayed != null && !displayed.equalsIgnoreCase("")) {
			if (getFadeId() == null) {
			xmlTags.append("<displayed xmlns=\"jabber:client\" message_id=\"" + escapeXml(msgId) + "\"/>");
			}else {
				xmlTags.append("<displayed xmlns=\"jabber:client\" message_id=\"" + escapeXml(msgId) + "\" fade_id=\"" + escapeXml(getFadeId()) + "\"/>");
			}
		}
		
		
		if (received != null && !received.equalsIgnoreCase("")) {
			// With a fade ID the receipt uses the urn:xmpp:receipts namespace and adds fade_id.
			// Without one it uses the chat-markers namespace.
			if (getFadeId() != null) {
				xmlTags.append("<received xmlns=\"urn:xmpp:receipts\" id=\"" + escapeXml(msgId) + "\" fade_id=\"" + escapeXml(getFadeId()) + "\"/>");
			}else {
			xmlTags.append("<received xmlns=\"urn:xmpp:chat-markers:0\" id=\"" + escapeXml(msgId) + "\"/>");
		}
		}
	
//		when you turn screenshot notification settings on, it sends below xmlstring
		
		if (screenshotNotifySettingNotification) {
			// Booleans are written as 1 or 0, matching the parser's check for exactly 1.
			xmlTags.append("<screenshot-notify xmlns=\"jabber:client\">"+ String.valueOf(true == screenshotNotify ? "1" : "0") + "</screenshot-notify>");
	}
		
		if (wipeChatSettingNotification) {
			xmlTags.append("<wipe-chat xmlns=\"jabber:client\">"+ String.valueOf(true == wipeChat ? "1" : "0") + "</wipe-chat>");
		}
	
//		when you turn hide name notification settings on, it sends below xmlstring
		if (hideNameNotification) {
			// vapor-mode is written before hide-my-name so the parser knows vaporOn when it reads
			// hide-my-name.
			xmlTags.append("<vapor-mode xmlns=\"jabber:client\">"+ String.valueOf(true == vaporOn ? "1" : "0") + "</vapor-mode>" +
					"<hide-my-name xmlns=\"jabber:client\">"+ String.valueOf(true == hideMyName ? "1" : "0") + "</hide-my-name>");
		}
		
//		when you turn vapor hide name notification settings on, it sends below xmlstring
		if (vaporHideNameNotification) {
			xmlTags.append("<vapor-mode xmlns=\"jabber:client\">"+ String.valueOf(true == vaporOn ? "1" : "0") + "</vapor-mode>" +
					"<hide-my-name xmlns=\"jabber:client\">"+ String.valueOf(true == vaporHideMyName ? "1" : "0") + "</hide-my-name>");
		}
	
//		Sends the message type as an xml tag, e.g. "<message-type>location</message-type>" or "<message-type>image</message-type>"
		if (messageType != null && !messageType.equalsIgnoreCase("")) {
			xmlTags.append("<message-type xmlns=\"jabber:client\">" + escapeXml(messageType) + "</message-type>");
		}
		
		// The payload is appended verbatim without escaping, so it must already be well-formed
		// XML.
		if (settingPayload != null && !settingPayload.equalsIgnoreCase("")) {
			xmlTags.append(settingPayload);
		}
		
		// The match is exact and case-sensitive, so only these two types are marked.
		if (messageType!=null&&(messageType.equals("message")||messageType.equals("image"))) {
			xmlTags.append("<markable xmlns=\"urn:xmpp:chat-markers:0\"></markable>");
		}
		

//		chat state: the user is typing
		if (isTypingComposing()) {
			xmlTags.append("<composing xmlns=\"http://jabber.org/protocol/chatstates\" />");
		}
		
//		chat state: the user stopped typing
		if (isTypingInactive()) {
			xmlTags.append("<inactive xmlns=\"http://jabber.org/protocol/chatstates\" />");
		}

		// Extensions go after the custom tags and before the closing tag that the kept opening tag
		// needs.
		xmlTags.append(getExtensionsXML());
		xmlTags.append("</message>");
		
		
		textMessage = xmlString + xmlTags.toString();
		
		return textMessage;
	}

	/**
	 * null maps to null. The five XML special characters are replaced with entities; for example,
	 * Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c); break;
			}
		}
		return out.toString();
	}

	public boolean isMultiFade() {
		return multiFade;
	}

	public void setMultiFade(boolean multiFade) {
		this.multiFade = multiFade;
	}



	public boolean isTypingInactive() {
		return typingInactive;
	}



	public void setTypingInactive(boolean typingInactive) {
		this.typingInactive = typingInactive;
	}



	public boolean isTypingComposing() {
		return typingComposing;
	}



	public void setTypingComposing(boolean typingComposing) {
		this.typingComposing = typingComposing;
	}

	@Override
	public String getNew_user_id() {
		return new_user_id;
	}

	@Override
	public void setNew_user_id(String new_user_id) {
		this.new_user_id = new_user_id;
	}

	@Override
	public String getGroup_id() {
		return group_id;
	}

	@Override
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	@Override
	public String getFadeId() {
		return fadeId;
	}

	@Override
	public void setFadeId(String fadeId) {
		this.fadeId = fadeId;
	}
	
	public void setOverlayFilePath(String overlayFilePath) {
		this.overlayFilePath = overlayFilePath;
	}
	
	public String getOverlayFilePath() {
		return this.overlayFilePath;
	}
	
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}

}
