/*
 * Starts the client in order: it loads the data file, starts reading own ship over UDP and
 * registers the mDNS service. It then builds the map window on the Swing thread, where a timer
 * calls refresh every second. The static map and layer are shared by main, refresh and the tests.
 */
package com.belvera.traffic.notificationclient;

import com.bbn.openmap.MapBean;
import com.bbn.openmap.proj.coords.LatLonPoint;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 *
 * Starts the notification client: the map around own ship, and the broker advertised over mDNS
 */
public class StartNotificationClient {

  static final MapBean map = new MapBean();
  static final ResourceLayer layer = new ResourceLayer();

  public static void main(String[] args) throws Exception {
    // Must come first, since the UDP port and the start area come from the data file.
    Context.load();
    NMEAHandler.getInstance().start(Context.NMEA_PORT);
    MDNS.getInstance().register();
    // invokeAndWait lets main return only after the window is built.
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame("Notification client");
      JButton settings = new JButton("Settings");
      settings.addActionListener(e -> SettingsFrame.getInstance().setVisible(true));
      // The map opens on the first area's bay, so the data file needs at least one area.
      LatLonPoint start = Context.AREA_LIST.get(0).getBayCenterPoint();
      map.add(layer);
      map.setScale(5);
      map.setCenter(start.getLatitude(), start.getLongitude());
      frame.add(settings, BorderLayout.NORTH);
      frame.add(map, BorderLayout.CENTER);
      frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          // Runs before EXIT_ON_CLOSE ends the JVM.
          MDNS.getInstance().unregister();
        }
      });
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(1000, 800);
      frame.setVisible(true);
      new Timer(1000, e -> refresh()).start();
    });
  }

  /**
   * Centres the map on own ship when it is out of view, then redraws the zones.
   */
  static void refresh() {
    AISEntity ownShip = NMEAHandler.getInstance().getOwnShip();
    // Converts from 1/10000 minute to degrees: 36228300 / 600000 = 60.3805.
    float lat = ownShip.getLatitude() / 600000f;
    float lon = ownShip.getLongitude() / 600000f;
    // 0, 0 is read as no position yet, so the map doesn't jump there.
    if ((lat != 0 || lon != 0) && !layer.isInCurrentMapProjection(lat, lon)) {
      map.setCenter(lat, lon);
    }
    layer.updateScreen();
  }
}
