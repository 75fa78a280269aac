/*
 * Pairs a public integer event type with an optional public message string; the one-argument
 * constructor leaves message null.
 */
package com.dortazo.android.events;

public class EventMessage {

    public int eventType;

    public String message;

    public EventMessage(int eventType ) {
        this.eventType = eventType;
    }
    public EventMessage(String message,int eventType ) {
        this.eventType = eventType;
        this.message = message;
    }

}
