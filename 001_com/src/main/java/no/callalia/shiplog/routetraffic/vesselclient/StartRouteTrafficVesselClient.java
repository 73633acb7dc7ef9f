package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MQTTEngine;

import javax.swing.SwingUtilities;

/**
 * Starts the vessel client: shows the main window and connects to the broker.
 */
public class StartRouteTrafficVesselClient {
    public static boolean INITIALIZED = false;
    public static int x;
    public static int y;

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ShiplogRouteTrafficVesselClientUI ui = ShiplogRouteTrafficVesselClientUI.getInstance();
            ui.setVisible(true);
            x = ui.getX();
            y = ui.getY();
        });
        String brokerAddress = "tcp://localhost:1883";
        if (Registry.isKeyStoredInRegistry("brokeraddress")) {
            brokerAddress = Registry.getValueFromRegistry("brokeraddress");
        }
        MQTTEngine.getInstance().connect(brokerAddress, Consumer.getInstance());
        INITIALIZED = true;
    }

    /**
     * Warns when the vessel is in service but no trip is active.
     */
    public static void checkIfVesselIsActiveOrLoggedOn() {
        boolean warn = !Consumer.getInstance().isAwayMode() && TripPanelToday.getInstance().getActiveTrip() == null;
        ShiplogRouteTrafficVesselClientUI.getInstance().setWarning(warn ? "The vessel left the quay without an active trip" : " ");
    }
}
