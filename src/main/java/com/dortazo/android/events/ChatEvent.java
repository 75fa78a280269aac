/*
 * Carries a Chats record together with an integer event type, and both can be replaced after
 * construction.
 */
package com.dortazo.android.events;

import com.dortazo.android.database.chat.Chats;

public class ChatEvent
{
    Chats chats;

    int eventType;

    public ChatEvent(Chats chats,int eventType) {
        this.chats = chats;
        this.eventType=eventType;
    }

    /**
     * Leaves eventType at its default of 0, a value that no constant in Events uses.
     */
    public  ChatEvent(Chats message){
        this.chats=message;
    }

    public Chats getChats() {
        return this.chats;
    }

    public void setChats(Chats chats) {
        this.chats = chats;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

}
