/*
 * Immutable event: a message string naming the event plus an optional data string, both fixed when
 * it is constructed.
 */
package com.zaltevio.music.bean;

/**
 * EventBus message, e.g. "loginSuccess".
 */
public class MessageEvent {

    private final String message;
    private final String data;

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
