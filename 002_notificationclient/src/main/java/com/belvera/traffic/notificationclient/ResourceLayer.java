/*
 * Map layer that draws harbour areas, bay markers, safety rings and optional zones from the shared
 * Context lists and the own ship's position and size. updateScreen() rebuilds the whole shape list
 * and then asks the layer to prepare. prepare() only projects the list already cached in
 * graphicsListPolygons. Settings toggles decide which optional zones are included on each rebuild,
 * so a toggle change appears only after the next updateScreen(). Every shape is an anonymous
 * subclass whose render turns on antialiasing before drawing.
 */
package com.belvera.traffic.notificationclient;

import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMCircle;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMPoint;
import com.bbn.openmap.omGraphics.labeled.LabeledOMPoly;
import com.bbn.openmap.proj.Length;
import com.bbn.openmap.proj.coords.LatLonPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Resource layer
 *
 */
public class ResourceLayer extends OMGraphicHandlerLayer {

  /**
   * Replaced as a whole by updateContext(). prepare() projects this list but never rebuilds it.
   */
  private OMGraphicList graphicsListPolygons = new OMGraphicList();

  @Override
  public String getName() {
    return "RESOURCELAYER";
  }

  /**
   * Update all the components
   */
  public void updateScreen() {
    // The rebuild must run before doPrepare(), because prepare() only projects whatever list is
    // cached at that moment.
    updateContext();

    // Repaint
    this.doPrepare();
  }

  /**
   * Updates the entity context
   */
  private void updateContext() {
    // With no projection yet, the previously cached list is kept unchanged.
    if (this.getProjection() == null)
      return;

    // Stroke
    BasicStroke dashed = new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_BEVEL, 5, new float[] { 10, 5 }, 0);

    //Update
    ArrayList<OMGraphic> list = new ArrayList<OMGraphic>();
    // An exception anywhere in the build replaces the cached list with an empty one, so a
    // half-built list is never shown.
    try {
      // The own ship provides both the position for choosing the nearest bay and the length A+B
      // used for the ring radii below.
      AISEntity current = NMEAHandler.getInstance().getOwnShip();
      for (int i = 0; i < Context.AREA_LIST.size(); i++) {

        AISAreaEntity area = Context.AREA_LIST.get(i);

        // Set bay geometry point
        LatLonPoint areaBayPoint = area.getBayCenterPoint();

        // For areas with several bays, the bay nearest the own ship replaces the centre point.
        // That bay then anchors the cyan marker, the three rings and both fallback circles.
        if (area.isIsMultipleBay()) {
          // Get the nearest bay within the area
          areaBayPoint = area.getNearestBayPoint(new LatLonPoint.Double(
              (float) current.getLatitude() / 600000,
              (float) current.getLongitude() / 600000));

          // Add the other bays of the area
          for (int j = 0; j < area.getAllMultipleBays().size(); j++) {
            // Skipping uses exact coordinate equality, so any other bay with the same latitude and
            // longitude as the chosen one is also left out.
            LatLonPoint llp = area.getAllMultipleBays().get(j);
            // Only the chosen bay point itself is skipped.
            if (llp.getLatitude() == areaBayPoint.getLatitude()
                && llp.getLongitude() == areaBayPoint.getLongitude())
              continue;

            // Non-chosen bays are drawn as small yellow ovals.
            OMPoint omp = new OMPoint(llp.getLatitude(), llp.getLongitude(), 4) {
              @Override
              public void render(Graphics graphics) {
                // Every render override casts the Graphics to Graphics2D and adds the antialiasing
                // hint before delegating to the base renderer.
                Map renderHints = new HashMap();
                renderHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
                ((Graphics2D)graphics).addRenderingHints(renderHints);
                super.render(graphics);
              }
            };
            omp.setFillPaint(Color.YELLOW);
            omp.setOval(true);
            list.add(omp);
          }

        }

        // Add the bay point to our position list
        OMPoint omp = new OMPoint(areaBayPoint.getLatitude(), areaBayPoint
            .getLongitude(), 4) {
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        // The chosen bay gets a cyan oval marker of the same size as the yellow ones.
        omp.setOval(true);
        omp.setFillPaint(Color.CYAN);
        list.add(omp);

        // Create poly
        LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1) {
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        // This labelled outline is built for every area, but it is added to the list only when
        // passenger departure is toggled on, near the end of the loop.
        areaPoly.setText(area.getName() + " - Bay Area");
        areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
        areaPoly.setFillPaint(area.getColor());
        areaPoly.setLinePaint(Color.BLACK);
        areaPoly.setStroke(dashed);

        // Unit of the zone radii
        Length meters = Length.METER;

        // Set the safe sones around bay point
        float lengthOfVessel = current.getA() + current.getB();
        // The rings are spaced half a vessel length apart. For example, with A=60, B=40 and a
        // multiplier of 3: length=100, inner=150, middle=200 and outer=150+100+50=300 metres.
        float inner = (lengthOfVessel * Context.INNER_SONE_MULTIPLIER) / 2;
        float middle = inner + lengthOfVessel/ 2;
        float outer = inner + (lengthOfVessel) + (lengthOfVessel/ 2);

        // Three concentric translucent rings (alpha 80) are centred on the chosen bay: red inner,
        // orange middle and green outer, each with a dashed black edge.
        OMCircle circle = new OMCircle(areaBayPoint.getLatitude(), areaBayPoint.getLongitude(), inner, meters){
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        circle.setFillPaint(new Color(255, 0, 0, 80));
        circle.setLinePaint(Color.BLACK);
        circle.setStroke(dashed);
        OMCircle circle1 = new OMCircle(areaBayPoint.getLatitude(), areaBayPoint.getLongitude(), middle, meters){
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        circle1.setFillPaint(new Color(255, 128, 0, 80));
        circle1.setLinePaint(Color.BLACK);
        circle1.setStroke(dashed);
        OMCircle circle2 = new OMCircle(areaBayPoint.getLatitude(), areaBayPoint.getLongitude(), outer, meters){
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        circle2.setFillPaint(new Color(0, 255, 0, 80));
        circle2.setLinePaint(Color.BLACK);
        circle2.setStroke(dashed);

        // The fallback arrival circles below use nautical miles, unlike the metre-based rings.
        Length nMiles = Length.NM;
        // Add all the shapes to the map
        String areaName = area.getName().toLowerCase();
        // The Context limits are defaults. bayDevMap, keyed by the lowercased area name, overrides
        // both limits for that area. The zone maps below are looked up by the unmodified name.
        float crewLimit = Context.NOTIFICATION_LIMIT_CREW;
        float passLimit = Context.NOTIFICATION_LIMIT_AUDIENCE;

        if (Context.bayDevMap.containsKey(areaName)) {
          BayDeviationObject dObj = Context.bayDevMap.get(areaName);
          crewLimit = dObj.getCrewWarning();
          passLimit = dObj.getPassWarning();          
        }
        
        // The three rings are added for every area regardless of the settings toggles.
        list.add(circle);
        list.add(circle1);
        list.add(circle2);

        // Our Crew and passenger arrivals polys
        if (SettingsFrame.getInstance().isPassArrival()) {
          // If the area has its own passenger zone, that polygon is drawn. Otherwise a circle with
          // a radius of passLimit nautical miles stands in for it.
          if (Context.PASSENGERZONE_MAP.containsKey(area.getName())) {
            LabeledOMPoly passPoly = new LabeledOMPoly(Context.PASSENGERZONE_MAP
                .get(area.getName()).getCoordinates(), 0, 1) {
              @Override
              public void render(Graphics graphics) {
                Map renderHints = new HashMap();
                renderHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
                ((Graphics2D)graphics).addRenderingHints(renderHints);
                super.render(graphics);
              }
            };
            passPoly.setText(area.getName() + " - Passenger Zone");
            passPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
            passPoly.setFillPaint(Context.PASSENGERZONE_MAP.get(area.getName())
                .getColor());
            passPoly.setLinePaint(Color.BLACK);
            passPoly.setStroke(dashed);
            list.add(passPoly);

          } else {
            // Reassigning circle2 does not affect the outer ring, which was already added to the
            // list by reference.
            circle2 = new OMCircle(areaBayPoint.getLatitude(),
                areaBayPoint.getLongitude(), passLimit, nMiles){
              @Override
              public void render(Graphics graphics) {
                Map renderHints = new HashMap();
                renderHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
                ((Graphics2D)graphics).addRenderingHints(renderHints);
                super.render(graphics);
              }
            };
            circle2.setFillPaint(new Color(0, 128, 0, 80));
            circle2.setLinePaint(Color.BLACK);
            circle2.setStroke(dashed);
            list.add(circle2);
          }

        }

        // Crew arrival follows the same pattern: the area's manoeuvre zone polygon if one is
        // defined, otherwise a purple circle with a radius of crewLimit nautical miles.
        if (SettingsFrame.getInstance().isCrewArrival()) {
          if (Context.MANUEVERZONE_MAP.containsKey(area.getName())) {
            LabeledOMPoly manPoly = new LabeledOMPoly(Context.MANUEVERZONE_MAP
                .get(area.getName()).getCoordinates(), 0, 1) {
              @Override
              public void render(Graphics graphics) {
                Map renderHints = new HashMap();
                renderHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
                ((Graphics2D)graphics).addRenderingHints(renderHints);
                super.render(graphics);
              }
            };
            manPoly.setText(area.getName() + " - Maneuever Zone");
            manPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
            manPoly.setFillPaint(Context.MANUEVERZONE_MAP.get(area.getName())
                .getColor());
            manPoly.setLinePaint(Color.BLACK);
            manPoly.setStroke(dashed);
            list.add(manPoly);

          } else {
            circle2 = new OMCircle(areaBayPoint.getLatitude(), areaBayPoint
                .getLongitude(), crewLimit, nMiles){
              @Override
              public void render(Graphics graphics) {
                Map renderHints = new HashMap();
                renderHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
                ((Graphics2D)graphics).addRenderingHints(renderHints);
                super.render(graphics);
              }
            };
            circle2.setFillPaint(new Color(128, 0, 128, 80));
            circle2.setLinePaint(Color.BLACK);
            circle2.setStroke(dashed);
            list.add(circle2);
          }
        }

        // Add the poly to our list if toggled on
        if (SettingsFrame.getInstance().isPassDeparture()) {
          // The bay-area polygon is added after the circles, so it is the last shape appended for
          // this area.
          list.add(areaPoly);
        }

      }

      // Danger list areas
      for (int i = 0; i < Context.DANGER_LIST.size(); i++) {
        AISAreaEntity area = Context.DANGER_LIST.get(i);
        LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1) {
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
        areaPoly.setFillPaint(area.getColor());
        areaPoly.setLinePaint(Color.BLACK);
        areaPoly.setStroke(dashed);
        list.add(areaPoly);
      }

      // Speed Limit zones
      if (SettingsFrame.getInstance().isSpeedZone()) {
        // Speed-limit zones are included only while the speed-zone setting is on.
        for (int i = 0; i < Context.SPEEDLIMITZONE.size(); i++) {
          AISAreaEntity area = Context.SPEEDLIMITZONE.get(i);
          LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1) {
            @Override
            public void render(Graphics graphics) {
              Map renderHints = new HashMap();
              renderHints.put(RenderingHints.KEY_ANTIALIASING,
                  RenderingHints.VALUE_ANTIALIAS_ON);
              ((Graphics2D)graphics).addRenderingHints(renderHints);
              super.render(graphics);
            }
          };
          areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
          areaPoly.setFillPaint(area.getColor());
          areaPoly.setLinePaint(Color.BLACK);
          areaPoly.setStroke(dashed);
          list.add(areaPoly);
        }
      }

      // Trase list areas
      for (int i = 0; i < Context.TRASE_LIST.size(); i++) {
        AISAreaEntity area = Context.TRASE_LIST.get(i);
        LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1) {
          @Override
          public void render(Graphics graphics) {
            Map renderHints = new HashMap();
            renderHints.put(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            ((Graphics2D)graphics).addRenderingHints(renderHints);
            super.render(graphics);
          }
        };
        areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
        areaPoly.setFillPaint(area.getColor());
        areaPoly.setLinePaint(Color.BLACK);
        areaPoly.setStroke(dashed);
        list.add(areaPoly);
      }

      // Audio and video info zones
      if (SettingsFrame.getInstance().isInfoZone()) {
        // Audio and video info zones come from map values and are included only while the
        // info-zone setting is on. The bracketed suffix in each label tells the two kinds apart.
        for (AISAreaEntity area : Context.AUDIO_INFO_ZONE_LIST.values()) {

          LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1) {
            @Override
            public void render(Graphics graphics) {
              Map renderHints = new HashMap();
              renderHints.put(RenderingHints.KEY_ANTIALIASING,
                  RenderingHints.VALUE_ANTIALIAS_ON);
              ((Graphics2D)graphics).addRenderingHints(renderHints);
              super.render(graphics);
            }
          };
          areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
          areaPoly.setText(area.getName() + "[AUDIOINFOZONE]");
          areaPoly.setFillPaint(area.getColor());
          areaPoly.setLinePaint(Color.BLACK);
          areaPoly.setStroke(dashed);
          list.add(areaPoly);
        }

        for (AISAreaEntity area : Context.VIDEO_INFO_ZONE_LIST.values()) {

          LabeledOMPoly areaPoly = new LabeledOMPoly(area.getCoordinates(), 0, 1){
            @Override
            public void render(Graphics graphics) {
              Map renderHints = new HashMap();
              renderHints.put(RenderingHints.KEY_ANTIALIASING,
                  RenderingHints.VALUE_ANTIALIAS_ON);
              ((Graphics2D)graphics).addRenderingHints(renderHints);
              super.render(graphics);
            }
          };
          areaPoly.setFont(new java.awt.Font("Arial", Font.BOLD, 11));
          areaPoly.setText(area.getName() + "[VIDEOINFOZONE]");
          areaPoly.setFillPaint(area.getColor());
          areaPoly.setLinePaint(Color.BLACK);
          areaPoly.setStroke(dashed);
          list.add(areaPoly);
        }
      }
      // The cached list is swapped only after every shape has been built. Until then prepare()
      // keeps returning the previous list.
      graphicsListPolygons = new OMGraphicList(list);
    } catch (Exception ex) {
      System.err.println("[Vessellayer]: Error during prepare");
      ex.printStackTrace();
      graphicsListPolygons = new OMGraphicList();
    }
  }

  /**
   * Main prepare method
   */
  @Override
  public OMGraphicList prepare() {
    // Regenerates screen coordinates for the current projection. The set of shapes changes only
    // through updateScreen().
    graphicsListPolygons.generate(getProjection());
    return graphicsListPolygons;
  }

  /**
   * Projects the point to screen pixels and tests it against the rectangle (0, 0, width, height).
   * Rectangle.contains counts the left and top edges as inside and the right and bottom edges as
   * outside.
   */
  public boolean isInCurrentMapProjection(float lat, float lon) {
    Point2D point = getProjection().forward(lat, lon);
    Rectangle viewRect = new java.awt.Rectangle(0, 0, getProjection().getWidth(),
        getProjection().getHeight());

    return viewRect.contains(point);
  }

}
