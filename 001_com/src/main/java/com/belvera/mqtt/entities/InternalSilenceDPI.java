/*
 * silence is primitive, so a payload without it reads as false.
 */
package com.belvera.mqtt.entities;

public class InternalSilenceDPI {
    private boolean silence;

    public boolean isSilence() {
        return silence;
    }
}
