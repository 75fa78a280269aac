package com.dortazo.android.events;

import com.dortazo.android.database.chat.Message;

/**
 * Posted on EventBus when a message changes; eventType 0 is the plain "new message" case.
 */
public class MessageEvent {

    Message message;

    int eventType;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public MessageEvent(Message message, int eventType) {
        this.message = message;
        this.eventType = eventType;
    }

    public Message getMessage() {
        return message;
    }

    public int getEventType() {
        return eventType;
    }
}
