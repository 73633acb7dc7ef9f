/*
 * A window of five check boxes, all on at first. The getters read each box at call time, so
 * nothing is stored apart from the boxes themselves.
 */
package com.belvera.traffic.notificationclient;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 *
 * Which zones the map shows
 */
public class SettingsFrame extends JFrame {

  private static SettingsFrame theInstance;
  /**
   * Package-private so tests can toggle the boxes directly.
   */
  final JCheckBox passArrival = new JCheckBox("Passenger arrival zones", true);
  final JCheckBox crewArrival = new JCheckBox("Crew arrival zones", true);
  final JCheckBox passDeparture = new JCheckBox("Bay areas", true);
  final JCheckBox speedZone = new JCheckBox("Speed limit zones", true);
  final JCheckBox infoZone = new JCheckBox("Info zones", true);

  /**
   * Made on the first call and reused after that.
   */
  public static SettingsFrame getInstance() {
    if (theInstance == null) {
      theInstance = new SettingsFrame();
    }
    return theInstance;
  }

  private SettingsFrame() {
    super("Settings");
    // Zero rows means a single column with as many rows as there are components.
    setLayout(new GridLayout(0, 1));
    add(passArrival);
    add(crewArrival);
    add(passDeparture);
    add(speedZone);
    add(infoZone);
    pack();
  }

  public boolean isPassArrival() {
    return passArrival.isSelected();
  }

  public boolean isCrewArrival() {
    return crewArrival.isSelected();
  }

  /**
   * Reports the box labelled Bay areas.
   */
  public boolean isPassDeparture() {
    return passDeparture.isSelected();
  }

  public boolean isSpeedZone() {
    return speedZone.isSelected();
  }

  public boolean isInfoZone() {
    return infoZone.isSelected();
  }
}
