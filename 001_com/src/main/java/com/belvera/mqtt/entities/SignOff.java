/*
 * Holds only a journey id, which stays null when the payload has none.
 */
package com.belvera.mqtt.entities;

public class SignOff {
    private String vehicleJourneyId;

    public String getVehicleJourneyId() {
        return vehicleJourneyId;
    }
}
