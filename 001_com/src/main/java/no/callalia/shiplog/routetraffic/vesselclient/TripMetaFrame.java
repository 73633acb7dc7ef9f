/*
 * A single small frame with a spinner where the crew enters how many people are on board;
 * getCrewCount reads the spinner's value at the moment it is called.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The crew count, entered by the crew.
 */
public class TripMetaFrame extends JFrame {
    private static TripMetaFrame theInstance;
    /**
     * Starts at 0 and allows 0 to 999 in steps of 1.
     */
    final JSpinner crewSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));

    public static TripMetaFrame getInstance() {
        if (theInstance == null) {
            theInstance = new TripMetaFrame();
        }
        return theInstance;
    }

    private TripMetaFrame() {
        super("Trip meta");
        setLayout(new FlowLayout());
        add(new JLabel("Crew on board:"));
        add(crewSpinner);
        pack();
    }

    public int getCrewCount() {
        // The model was built from int values, so getValue returns an Integer here.
        return (Integer) crewSpinner.getValue();
    }
}
