/*
 * open is a Boolean object, so isOpen returns null when the payload lacks it.
 */
package com.belvera.mqtt.entities;

public class Door {
    private Boolean open;

    public Boolean isOpen() {
        return open;
    }
}
