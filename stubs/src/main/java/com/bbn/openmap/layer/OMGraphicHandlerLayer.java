// Stand-in for OpenMap's OMGraphicHandlerLayer: a map layer that draws the graphics its
// prepare() gives for the current projection.
package com.bbn.openmap.layer;

import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;

import javax.swing.JComponent;

public class OMGraphicHandlerLayer extends JComponent {
  private Projection projection;
  private OMGraphicList list = new OMGraphicList();

  public Projection getProjection() {
    return projection;
  }

  public void setProjection(Projection projection) {
    this.projection = projection;
    doPrepare();
  }

  public OMGraphicList prepare() {
    return list;
  }

  public void doPrepare() {
    if (projection != null) {
      list = prepare();
      repaint();
    }
  }

  @Override
  protected void paintComponent(Graphics graphics) {
    list.render(graphics);
  }
}
