/*
 * A notification's text and timestamp; a missing timestamp parses as 0.
 */
package com.belvera.mqtt.entities;

public class Notification {
    private long timestamp;
    private String text;

    public long getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }
}
