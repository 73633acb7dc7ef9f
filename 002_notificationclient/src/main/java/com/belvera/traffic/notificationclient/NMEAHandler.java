/*
 * Decodes own ship's AIS sentences arriving by UDP. start runs a daemon thread that splits each
 * datagram into lines and passes them to handleSentence. handleSentence joins fragments, turns the
 * six-bit payload into a bit string and writes the position or dimensions into the single
 * AISEntity that getOwnShip hands out.
 */
package com.belvera.traffic.notificationclient;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/**
 *
 * Reads own ship from the AIS transponder's !AIVDO sentences, sent over UDP
 */
public class NMEAHandler {

  private static NMEAHandler theInstance;
  private final AISEntity ownShip = new AISEntity();
  /**
   * Fragments collected so far; fragment 1 resets it, and it is decoded when the last fragment
   * arrives.
   */
  private String payload = "";

  public static NMEAHandler getInstance() {
    if (theInstance == null) {
      theInstance = new NMEAHandler();
    }
    return theInstance;
  }

  private NMEAHandler() {
  }

  public AISEntity getOwnShip() {
    return ownShip;
  }

  /**
   * Listens on the UDP port; each datagram holds one or more sentences, a line each.
   */
  public void start(int port) throws SocketException {
    DatagramSocket socket = new DatagramSocket(port);
    Thread thread = new Thread(() -> {
      byte[] buffer = new byte[4096];
      while (true) {
        try {
          DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
          socket.receive(packet);
          // trim drops a trailing carriage return from CRLF lines.
          for (String sentence : new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).split("\n")) {
            handleSentence(sentence.trim());
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    // As a daemon thread, it doesn't keep the JVM alive on exit.
    thread.setDaemon(true);
    thread.start();
  }

  /**
   * !AIVDO,fragments,fragment number,message id,channel,payload,fill bits*checksum. Types 1, 2
   * and 3 give the position, type 5 the antenna's distances to bow and stern.
   */
  public void handleSentence(String sentence) {
    String[] fields = sentence.split(",");
    if (fields.length < 7 || !fields[0].equals("!AIVDO")) {
      return;
    }
    if (fields[2].equals("1")) {
      payload = "";
    }
    payload += fields[5];
    if (!fields[1].equals(fields[2])) {
      return;
    }
    StringBuilder bits = new StringBuilder();
    for (char c : payload.toCharArray()) {
      // Undoes AIS armouring: '0' gives 0 and 'W' gives 39, while 'w' gives 119 - 48 = 71, which
      // is over 40, so 63.
      int value = c - 48 > 40 ? c - 56 : c - 48;
      // OR with 64 forces seven binary digits, then the first is cut: 5 gives 1000101, then
      // 000101.
      bits.append(Integer.toBinaryString(value | 64).substring(1));
    }
    int type = Integer.parseInt(bits.substring(0, 6), 2);
    if (type >= 1 && type <= 3) {
      // Latitude is 27 bits from bit 89, and longitude is 28 bits from bit 61.
      ownShip.setPosition(signed(bits, 89, 27), signed(bits, 61, 28));
    } else if (type == 5) {
      // Type 5 holds the dimension to bow in bits 240 to 248 and to stern in bits 249 to 257.
      ownShip.setDimensions(Integer.parseInt(bits.substring(240, 249), 2), Integer.parseInt(bits.substring(249, 258), 2));
    }
  }

  private static int signed(StringBuilder bits, int start, int length) {
    // Shifting left then arithmetic right sign-extends the field, so 28 bits of all ones give -1.
    return Integer.parseInt(bits.substring(start, start + length), 2) << (32 - length) >> (32 - length);
  }
}
