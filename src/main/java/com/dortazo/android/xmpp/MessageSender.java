/*
 * Sends one outgoing chat message. Messages with a type are first saved to the local store. The
 * body is then encrypted in place for the four encrypted types, and the packet goes out on the
 * shared connection only while the stream is authenticated.
 */
package com.dortazo.android.xmpp;

import com.dortazo.android.Fade;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.FadeCrypto;

import java.io.Serializable;

public class MessageSender implements Serializable {

	/**
	 * The message is saved before encryption. If encryption throws, the message is not sent.
	 */
	public static void sendMessage(CustomMessage customMessage) {

		// A message whose type is null is neither saved nor encrypted, but it is still sent.
		if (customMessage.getMessageType() != null) {
			MessageHandler.saveMessage(customMessage);
		}

		if (customMessage.getMessageType() != null &&
				(
						customMessage.getMessageType().equalsIgnoreCase("message-encrypted") ||
								customMessage.getMessageType().equalsIgnoreCase("image-encrypted") ||
								customMessage.getMessageType().equalsIgnoreCase("video-encrypted") ||
								customMessage.getMessageType().equalsIgnoreCase("audio-encrypted")

				)
				) {
			try {

				String encryptedPayload = FadeCrypto.encryptPayload(customMessage.getFromUser(),
						customMessage.getToUser(), customMessage.getMsgBody());
				// The same object is changed, so after this call the caller's message holds the
				// ciphertext and not the plain body.
				customMessage.setMsgBody(encryptedPayload);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}

		try {
			// While the stream is not authenticated the message is saved but not sent, and no
			// error is reported.
			if (AppUtils.isStreamAuthenticated()) {
				Fade.connection.sendPacket(customMessage);
			}
		} catch (IllegalStateException ignored) { }
	}
}
