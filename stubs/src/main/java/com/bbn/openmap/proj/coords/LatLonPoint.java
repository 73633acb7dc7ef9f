// Stand-in for OpenMap's LatLonPoint: a position in degrees.
package com.bbn.openmap.proj.coords;

public class LatLonPoint {
  protected double lat;
  protected double lon;

  public double getLatitude() {
    return lat;
  }

  public double getLongitude() {
    return lon;
  }

  public static class Double extends LatLonPoint {
    public Double(double lat, double lon) {
      this.lat = lat;
      this.lon = lon;
    }
  }
}
