// Stand-in for OpenMap's projections: a flat projection around a centre, its scale in metres per
// pixel.
package com.bbn.openmap.proj;

import java.awt.geom.Point2D;

public class Projection {
  private static final double METERS_PER_DEGREE = 111320;
  private final double centerLat;
  private final double centerLon;
  private final double metersPerPixel;
  private final int width;
  private final int height;

  public Projection(double centerLat, double centerLon, double metersPerPixel, int width, int height) {
    this.centerLat = centerLat;
    this.centerLon = centerLon;
    this.metersPerPixel = metersPerPixel;
    this.width = width;
    this.height = height;
  }

  public Point2D forward(double lat, double lon) {
    return new Point2D.Double(
        width / 2.0 + toPixels((lon - centerLon) * METERS_PER_DEGREE * Math.cos(Math.toRadians(centerLat))),
        height / 2.0 - toPixels((lat - centerLat) * METERS_PER_DEGREE));
  }

  public double toPixels(double meters) {
    return meters / metersPerPixel;
  }

  /** The upper-left corner in degrees: x is its longitude, y its latitude. */
  public Point2D getUpperLeft() {
    return new Point2D.Double(centerLon - width / 2.0 * metersPerPixel / (METERS_PER_DEGREE * Math.cos(Math.toRadians(centerLat))),
        centerLat + height / 2.0 * metersPerPixel / METERS_PER_DEGREE);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
