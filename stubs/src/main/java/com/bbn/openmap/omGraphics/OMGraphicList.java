// Stand-in for OpenMap's OMGraphicList: graphics generated and rendered together, in order.
package com.bbn.openmap.omGraphics;

import com.bbn.openmap.proj.Projection;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Unlike OpenMap's list, this stub is no OMGraphic, so lists cannot nest.
 */
public class OMGraphicList extends ArrayList<OMGraphic> {
  public OMGraphicList() {
  }

  public OMGraphicList(Collection<OMGraphic> graphics) {
    super(graphics);
  }

  public void generate(Projection projection) {
    for (OMGraphic graphic : this) {
      graphic.generate(projection);
    }
  }

  public void render(Graphics graphics) {
    for (OMGraphic graphic : this) {
      graphic.render(graphics);
    }
  }
}
