// Stand-in for OpenMap's LabeledOMPoly: a polygon of positions in degrees, with its text drawn
// at its middle.
package com.bbn.openmap.omGraphics.labeled;

import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class LabeledOMPoly extends OMGraphic {
  private final double[] latLonDegrees;
  private String text;
  private Font font;

  /**
   * Ignores units and lineType, always reading degrees and joining points straight; OpenMap's
   * LabeledOMPoly also accepts radians and great-circle or rhumb lines.
   */
  public LabeledOMPoly(double[] latLonDegrees, int units, int lineType) {
    this.latLonDegrees = latLonDegrees;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  @Override
  public void generate(Projection projection) {
    Path2D.Double polygon = new Path2D.Double();
    for (int i = 0; i + 1 < latLonDegrees.length; i += 2) {
      Point2D point = projection.forward(latLonDegrees[i], latLonDegrees[i + 1]);
      if (i == 0) {
        polygon.moveTo(point.getX(), point.getY());
      } else {
        polygon.lineTo(point.getX(), point.getY());
      }
    }
    polygon.closePath();
    shape = polygon;
  }

  @Override
  public void render(Graphics graphics) {
    super.render(graphics);
    if (text != null) {
      Rectangle bounds = shape.getBounds();
      graphics.setColor(Color.BLACK);
      graphics.setFont(font);
      graphics.drawString(text, bounds.x + bounds.width / 2 - graphics.getFontMetrics().stringWidth(text) / 2, (int) bounds.getCenterY());
    }
  }
}
