/*
 * The operating mode as plain text, which is null when the payload lacks it.
 */
package com.belvera.mqtt.entities;

public class OperatingMode {
    private String operatingMode;

    public String getOperatingMode() {
        return operatingMode;
    }
}
