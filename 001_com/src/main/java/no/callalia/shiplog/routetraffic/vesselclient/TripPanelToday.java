/*
 * A single panel loads the trips once, in its constructor, and lists their identifiers. The
 * selected list index picks the matching entry as the active trip, which getActiveTrip returns.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MsgParser;

import java.awt.BorderLayout;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Today's trips, read from the trips file; the one chosen is the active trip.
 */
public class TripPanelToday extends JPanel {
    private static TripPanelToday theInstance;
    private RealTimeRouteInformation[] trips = new RealTimeRouteInformation[0];
    private RealTimeRouteInformation activeTrip;
    final JList<String> tripList = new JList<>();

    public static TripPanelToday getInstance() {
        if (theInstance == null) {
            theInstance = new TripPanelToday();
        }
        return theInstance;
    }

    private TripPanelToday() {
        super(new BorderLayout());
        // Resolved relative to the working directory, unless the tripsfile preference names
        // another path.
        String tripsFile = "trips.json";
        if (Registry.isKeyStoredInRegistry("tripsfile")) {
            tripsFile = Registry.getValueFromRegistry("tripsfile");
        }
        try {
            trips = MsgParser.getInstance().parse(Files.readString(Paths.get(tripsFile)), RealTimeRouteInformation[].class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String[] names = new String[trips.length];
        for (int i = 0; i < trips.length; i++) {
            names[i] = trips[i].getTrip().getIdentifier();
        }
        tripList.setListData(names);
        // Names were built in the order of trips, so the index maps straight back: picking the
        // second name makes trips[1] active, and clearing the selection (index -1) sets null.
        tripList.addListSelectionListener(e -> activeTrip = tripList.getSelectedIndex() < 0 ? null : trips[tripList.getSelectedIndex()]);
        add(new JLabel("Today's trips"), BorderLayout.NORTH);
        add(new JScrollPane(tripList), BorderLayout.CENTER);
    }

    public RealTimeRouteInformation getActiveTrip() {
        return activeTrip;
    }
}
