// Stand-in for OpenMap's OMGraphic: a shape on the map, filled and outlined as set.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

public abstract class OMGraphic {
  protected Shape shape;
  private Paint fillPaint;
  private Paint linePaint = Color.BLACK;
  private Stroke stroke = new BasicStroke(1);

  /** Turns the graphic's positions into screen coordinates. */
  public abstract void generate(Projection projection);

  /**
   * Draws the shape even before generate() has set it, so a null shape throws here; OpenMap's
   * OMGraphic skips rendering until generated.
   */
  public void render(Graphics graphics) {
    Graphics2D g = (Graphics2D) graphics;
    if (fillPaint != null) {
      g.setPaint(fillPaint);
      g.fill(shape);
    }
    g.setPaint(linePaint);
    g.setStroke(stroke);
    g.draw(shape);
  }

  public Shape getShape() {
    return shape;
  }

  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setFillPaint(Paint fillPaint) {
    this.fillPaint = fillPaint;
  }

  public void setLinePaint(Paint linePaint) {
    this.linePaint = linePaint;
  }

  public void setStroke(Stroke stroke) {
    this.stroke = stroke;
  }
}
