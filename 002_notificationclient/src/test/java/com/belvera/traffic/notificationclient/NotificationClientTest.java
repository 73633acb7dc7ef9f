/*
 * Starts the notification client once and feeds it own ship through real UDP datagrams. The tests
 * then check the decoded ship, the graphics the layer prepares, the settings boxes, map centring
 * and the mDNS record. payload and sentence build AIS sentences in the same six-bit form that
 * NMEAHandler decodes. All tests share the client and own ship, so a test that moves the ship or
 * unregisters the service puts it back.
 */
package com.belvera.traffic.notificationclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bbn.openmap.omGraphics.OMCircle;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.omGraphics.OMPoint;
import com.bbn.openmap.proj.coords.LatLonPoint;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.stream.Collectors;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the notification client and sends it own ship's sentences over UDP, as the transponder does.
 */
class NotificationClientTest {
  /**
   * Matches the map scale the client sets, and is used to turn drawn circle sizes back into
   * metres.
   */
  private static final double SCALE = 5;

  @BeforeAll
  static void start() throws Exception {
    StartNotificationClient.main(new String[0]);
    // A type 1 report: a 6-bit type, 55 zero bits up to bit 61, longitude 5.3035° in 28 bits,
    // latitude 60.3805° in 27 bits and 52 zero bits, 168 bits in all.
    send(sentence(1, 1, payload(1, 6, 0, 55, Math.round(5.3035 * 600000), 28, Math.round(60.3805 * 600000), 27, 0, 52)));
    // Type 5 with 60 m to bow at bit 240 and 40 m to stern, a 100 m ship. It is split after 60
    // characters into two fragments sent in order in one datagram.
    String staticData = payload(5, 6, 0, 234, 60, 9, 40, 9, 0, 166);
    send(sentence(2, 1, staticData.substring(0, 60)) + "\n" + sentence(2, 2, staticData.substring(60)));
    long end = System.currentTimeMillis() + 5000;
    // Handling runs on the listener thread, so this waits up to five seconds for the type 5
    // dimensions to land.
    while (NMEAHandler.getInstance().getOwnShip().getB() == 0 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
  }

  /** Six-bit AIS payload of the values, each followed by its width in bits. */
  private static String payload(long... valuesAndWidths) {
    StringBuilder bits = new StringBuilder();
    for (int i = 0; i < valuesAndWidths.length; i += 2) {
      int width = (int) valuesAndWidths[i + 1];
      // Masks the value to the field width so a negative value becomes its two's complement in
      // that width.
      String value = Long.toBinaryString(valuesAndWidths[i] & (-1L >>> (64 - Math.min(64, width))));
      bits.append("0".repeat(width - value.length())).append(value);
    }
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < bits.length(); i += 6) {
      int value = Integer.parseInt(bits.substring(i, Math.min(i + 6, bits.length())), 2);
      // Inverse of the decoder: 39 gives 'W' and 63 gives 'w'.
      text.append((char) (value < 40 ? value + 48 : value + 56));
    }
    return text.toString();
  }

  private static String sentence(int fragments, int number, String payload) {
    // Message id 1, channel A and no fill bits; the handler never checks the checksum 00.
    return "!AIVDO," + fragments + "," + number + ",1,A," + payload + ",0*00";
  }

  private static void send(String sentences) throws IOException {
    byte[] data = sentences.getBytes();
    try (DatagramSocket socket = new DatagramSocket()) {
      socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), Context.NMEA_PORT));
    }
  }

  private static OMGraphicList refresh() throws Exception {
    // refresh runs on the Swing thread as the timer would, and prepare then gives the layer's
    // graphics.
    SwingUtilities.invokeAndWait(StartNotificationClient::refresh);
    return StartNotificationClient.layer.prepare();
  }

  private static List<Double> circleRadii(OMGraphicList list) {
    // Half a circle's bounding width times SCALE gives its radius in metres.
    return list.stream().filter(g -> g instanceof OMCircle).map(g -> g.getShape().getBounds2D().getWidth() / 2 * SCALE)
        .collect(Collectors.toList());
  }

  @Test
  void ownShipSentencesGivePositionAndSize() {
    AISEntity ownShip = NMEAHandler.getInstance().getOwnShip();
    assertEquals(Math.round(60.3805 * 600000), ownShip.getLatitude());
    assertEquals(Math.round(5.3035 * 600000), ownShip.getLongitude());
    assertEquals(60, ownShip.getA());
    assertEquals(40, ownShip.getB());
    // Ignored, because !AIVDM is not own ship.
    NMEAHandler.getInstance().handleSentence("!AIVDM,1,1,,A," + payload(1, 6, 0, 55, 0, 28, 0, 27, 0, 52) + ",0*00");
    // Ignored, because type 4 is neither a position type nor type 5.
    NMEAHandler.getInstance().handleSentence("!AIVDO,1,1,,A," + payload(4, 6, 0, 55, 0, 28, 0, 27, 0, 52) + ",0*00");
    assertEquals(60, ownShip.getA());
    assertEquals(Math.round(60.3805 * 600000), ownShip.getLatitude());
  }

  @Test
  void mapShowsBaysZonesAndAreasAroundOwnShip() throws Exception {
    OMGraphicList list = refresh();
    assertEquals(20, list.size());
    // own ship is 100 m long: inner 100 m, middle 150 m, outer 250 m around each bay
    List<Double> radii = circleRadii(list);
    assertEquals(List.of(100.0, 150.0, 250.0), radii.subList(0, 3).stream().map(r -> (double) Math.round(r)).collect(Collectors.toList()));
    // Nordhavn's crew limit comes from its bay deviation, Sorvik's passenger limit is the default
    assertEquals(0.3 * 1852, radii.get(3), 1);
    assertEquals(1.0 * 1852, radii.get(7), 1);
    // Screen position of the bay expected to be nearest own ship.
    Point2D nearest = StartNotificationClient.layer.getProjection().forward(60.3806, 5.3040);
    OMGraphic cyan = list.stream().filter(g -> g instanceof OMPoint && Color.CYAN.equals(g.getFillPaint())
        && g.getShape().contains(nearest)).findFirst().orElse(null);
    assertTrue(cyan != null, "the bay nearest own ship is cyan");
    assertEquals(1, list.stream().filter(g -> Color.YELLOW.equals(g.getFillPaint())).count());
  }

  @Test
  void eachSettingTakesItsShapesOff() throws Exception {
    SettingsFrame settings = SettingsFrame.getInstance();
    JCheckBox[] boxes = {settings.passArrival, settings.crewArrival, settings.passDeparture, settings.speedZone, settings.infoZone};
    // Number of graphics each box removes, in the same order as boxes.
    int[] shapes = {2, 2, 2, 1, 2};
    for (int i = 0; i < boxes.length; i++) {
      boxes[i].setSelected(false);
      // Each box is turned back on before the next, so only one is off at a time.
      assertEquals(20 - shapes[i], refresh().size());
      boxes[i].setSelected(true);
    }
    assertEquals(20, refresh().size());
  }

  @Test
  void nearestBayOfMultiBayArea() {
    AISAreaEntity sorvik = Context.AREA_LIST.get(1);
    // (60.3790, 5.3010) is nearest the bay at longitude 5.3000, and (60.3810, 5.3030) is nearest
    // the one at 5.3040.
    assertEquals(5.3000, sorvik.getNearestBayPoint(new LatLonPoint.Double(60.3790, 5.3010)).getLongitude());
    assertEquals(5.3040, sorvik.getNearestBayPoint(new LatLonPoint.Double(60.3810, 5.3030)).getLongitude());
  }

  @Test
  void mapCentresOnOwnShipOutOfView() throws Exception {
    AISEntity ownShip = NMEAHandler.getInstance().getOwnShip();
    int lat = ownShip.getLatitude();
    int lon = ownShip.getLongitude();
    ownShip.setPosition((int) (60.45 * 600000), (int) (5.40 * 600000));
    // Own ship starts out of view, so refresh must recentre the map.
    assertFalse(StartNotificationClient.layer.isInCurrentMapProjection(60.45f, 5.40f));
    refresh();
    assertTrue(StartNotificationClient.layer.isInCurrentMapProjection(60.45f, 5.40f));
    Point2D corner = StartNotificationClient.layer.getProjection().getUpperLeft();
    // A point just inside the new upper-left corner is in view as well.
    assertTrue(StartNotificationClient.layer.isInCurrentMapProjection((float) corner.getY() - 0.0001f, (float) corner.getX() + 0.0002f));
    // Puts own ship back so later tests see the original position.
    ownShip.setPosition(lat, lon);
    refresh();
  }

  @Test
  void brokerIsAdvertisedUntilUnregistered() throws Exception {
    assertTrue(MDNS.getInstance().isRegistered());
    try (JmDNS browser = JmDNS.create(InetAddress.getLocalHost())) {
      // Browses the MQTT service type for up to five seconds and takes the first record.
      ServiceInfo info = browser.list("_mqtt._tcp.local.", 5000)[0];
      assertEquals("shiplog-mqtt-broker", info.getName());
      assertEquals(1883, info.getPort());
      assertEquals("Mosquitto_Shiplog_MQTT_Broker", info.getPropertyString("info"));
    }
    // unregister returns true here, and the record is gone when browsing for three seconds.
    assertTrue(MDNS.getInstance().unregister());
    assertFalse(MDNS.getInstance().isRegistered());
    try (JmDNS browser = JmDNS.create(InetAddress.getLocalHost())) {
      assertEquals(0, browser.list("_mqtt._tcp.local.", 3000).length);
    }
    // Registered again for the tests that follow.
    MDNS.getInstance().register();
  }
}
