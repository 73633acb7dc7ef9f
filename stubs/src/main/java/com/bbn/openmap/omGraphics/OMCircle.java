// Stand-in for OpenMap's OMCircle: a circle of a radius on the ground around a position.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Length;
import com.bbn.openmap.proj.Projection;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class OMCircle extends OMGraphic {
  private final double lat;
  private final double lon;
  private final double radius;
  private final Length units;

  public OMCircle(double lat, double lon, double radius, Length units) {
    this.lat = lat;
    this.lon = lon;
    this.radius = radius;
    this.units = units;
  }

  /**
   * OpenMap's generate reports in a boolean whether it succeeded, but this stub's returns nothing.
   */
  @Override
  public void generate(Projection projection) {
    Point2D center = projection.forward(lat, lon);
    double pixels = projection.toPixels(units.toMeters(radius));
    Ellipse2D.Double circle = new Ellipse2D.Double();
    circle.setFrameFromCenter(center.getX(), center.getY(), center.getX() + pixels, center.getY() + pixels);
    shape = circle;
  }
}
