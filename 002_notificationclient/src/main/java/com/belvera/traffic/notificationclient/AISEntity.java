package com.belvera.traffic.notificationclient;

/**
 *
 * Own ship as the AIS transponder reports it
 */
public class AISEntity {

  /**
   * Position in 1/10000 minute, as AIS sends it.
   */
  private int latitude;
  private int longitude;
  /**
   * Metres from the antenna to bow (A) and to stern (B).
   */
  private int a;
  private int b;

  public int getLatitude() {
    return latitude;
  }

  public int getLongitude() {
    return longitude;
  }

  public int getA() {
    return a;
  }

  public int getB() {
    return b;
  }

  public void setPosition(int latitude, int longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public void setDimensions(int a, int b) {
    this.a = a;
    this.b = b;
  }
}
