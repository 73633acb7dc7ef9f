package com.belvera.traffic.notificationclient;

/**
 *
 * Arrival warning limits of one bay, in nautical miles
 */
public class BayDeviationObject {

  private float crewWarning;
  private float passWarning;

  public float getCrewWarning() {
    return crewWarning;
  }

  public float getPassWarning() {
    return passWarning;
  }
}
