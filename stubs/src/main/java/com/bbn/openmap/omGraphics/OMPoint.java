// Stand-in for OpenMap's OMPoint: a mark of a fixed size in pixels at a position.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public class OMPoint extends OMGraphic {
  private final double lat;
  private final double lon;
  private final int radius;
  private boolean oval;

  public OMPoint(double lat, double lon, int radius) {
    this.lat = lat;
    this.lon = lon;
    this.radius = radius;
  }

  public void setOval(boolean oval) {
    this.oval = oval;
  }

  /**
   * In OpenMap, generate returns a boolean telling whether it succeeded, but this stub's returns
   * nothing.
   */
  @Override
  public void generate(Projection projection) {
    Point2D center = projection.forward(lat, lon);
    RectangularShape mark = oval ? new Ellipse2D.Double() : new Rectangle2D.Double();
    mark.setFrameFromCenter(center.getX(), center.getY(), center.getX() + radius, center.getY() + radius);
    shape = mark;
  }
}
