/*
 * One area read from the data file: a polygon, an RGBA colour, one bay centre and, for multi-bay
 * areas, a list of bay points that getNearestBayPoint searches.
 */
package com.belvera.traffic.notificationclient;

import com.bbn.openmap.proj.coords.LatLonPoint;

import java.awt.Color;
import java.util.ArrayList;

/**
 *
 * An area of the data file: its polygon, colour and bays
 */
public class AISAreaEntity {

  private String name;
  /**
   * Red, green, blue and alpha.
   */
  private int[] color;
  /**
   * Latitude, longitude pairs in degrees.
   */
  private double[] coordinates;
  private double[] bay;
  private boolean isMultipleBay;
  private double[][] bays;

  public String getName() {
    return name;
  }

  public Color getColor() {
    // color must hold four values from 0 to 255, or the Color constructor throws.
    return new Color(color[0], color[1], color[2], color[3]);
  }

  public double[] getCoordinates() {
    return coordinates;
  }

  public LatLonPoint getBayCenterPoint() {
    return new LatLonPoint.Double(bay[0], bay[1]);
  }

  public boolean isIsMultipleBay() {
    return isMultipleBay;
  }

  public ArrayList<LatLonPoint> getAllMultipleBays() {
    ArrayList<LatLonPoint> list = new ArrayList<LatLonPoint>();
    // Each point is a latitude, longitude pair; bays must be set, even for an empty list.
    for (double[] point : bays) {
      list.add(new LatLonPoint.Double(point[0], point[1]));
    }
    return list;
  }

  /**
   * The bay of the area nearest to the point
   */
  public LatLonPoint getNearestBayPoint(LatLonPoint point) {
    // Longitude differences are scaled by cos(latitude) so both axes weigh alike on the ground: at
    // 60° one degree east counts as half a degree north.
    double lonFactor = Math.cos(Math.toRadians(point.getLatitude()));
    LatLonPoint nearest = null;
    double nearestDistance = Double.MAX_VALUE;
    for (LatLonPoint bayPoint : getAllMultipleBays()) {
      double dLat = bayPoint.getLatitude() - point.getLatitude();
      double dLon = (bayPoint.getLongitude() - point.getLongitude()) * lonFactor;
      // The squared distance is enough to compare points, and with no bays the method returns
      // null.
      double distance = dLat * dLat + dLon * dLon;
      if (distance < nearestDistance) {
        nearestDistance = distance;
        nearest = bayPoint;
      }
    }
    return nearest;
  }
}
