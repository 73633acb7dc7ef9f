/*
 * silence is a primitive boolean, so a missing key reads as false.
 */
package com.belvera.mqtt.entities;

public class InternalSilencePA {
    private boolean silence;

    public boolean isSilence() {
        return silence;
    }
}
