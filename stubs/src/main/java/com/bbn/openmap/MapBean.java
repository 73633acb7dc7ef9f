// Stand-in for OpenMap's MapBean: the map panel, which projects its layers around a centre at a
// scale in metres per pixel.
package com.bbn.openmap;

import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.proj.Projection;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

public class MapBean extends JPanel {
  private double centerLat;
  private double centerLon;
  private float scale = 10;

  public MapBean() {
    super(null);
    setBackground(new Color(170, 200, 230));
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        project();
      }
    });
  }

  public void setCenter(double lat, double lon) {
    centerLat = lat;
    centerLon = lon;
    project();
  }

  /**
   * Takes metres per pixel in this stub, where OpenMap's MapBean takes the denominator of a map
   * scale ratio.
   */
  public void setScale(float metersPerPixel) {
    scale = metersPerPixel;
    project();
  }

  private void project() {
    Projection projection = new Projection(centerLat, centerLon, scale, getWidth(), getHeight());
    for (Component layer : getComponents()) {
      layer.setBounds(0, 0, getWidth(), getHeight());
      ((OMGraphicHandlerLayer) layer).setProjection(projection);
    }
  }
}
