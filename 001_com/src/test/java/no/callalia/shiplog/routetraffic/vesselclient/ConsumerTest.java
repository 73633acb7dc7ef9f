/*
 * Drives the running vessel client end to end. start launches the client and connects a separate
 * MQTT peer. Most tests publish through that peer and poll the client's state or Swing labels with
 * await, while a few call Consumer handlers directly and check the result at once. Trip tests
 * first pick a trip in today's panel with activate and preset its stops' on-board counts. All
 * tests share one Consumer and one client, so state that one test leaves, such as the active trip
 * or retained messages, is visible to the next.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvera.mqtt.MQTTEngine;
import com.belvera.mqtt.MsgParser;
import com.belvera.mqtt.entities.APCSensor;
import com.belvera.mqtt.entities.DPINextStop;
import com.belvera.mqtt.entities.Door;

import java.lang.reflect.Constructor;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the vessel client against the broker on localhost:1883 and sends it messages as a peer would.
 */
class ConsumerTest {
    /**
     * Preferences node of Registry's package, where the two broker-read flags are written.
     */
    private static final Preferences SETTINGS = Preferences.userNodeForPackage(Registry.class);
    private static MqttClient peer;
    /**
     * Built through consumer(true), so both flags are stored as true before getInstance is called
     * here.
     */
    private static final Consumer consumer = consumer(true);

    /**
     * Writes both flags as "true" or "false". It then returns the shared instance for true, or for
     * false a fresh one made through the non-public constructor, so an off instance never replaces
     * the shared one. Checked exceptions are wrapped so this can run in a static initialiser.
     */
    private static Consumer consumer(boolean flags) {
        try {
            SETTINGS.put("brokerreadgatestate", "" + flags);
            SETTINGS.put("brokerreadcurrentconnection", "" + flags);
            Constructor<Consumer> constructor = Consumer.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return flags ? Consumer.getInstance() : constructor.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // Starts the whole client in this JVM, so its singletons are the ones the tests inspect.
        StartRouteTrafficVesselClient.main(new String[0]);
        peer = new MqttClient("tcp://localhost:1883", MqttClient.generateClientId(), new MemoryPersistence());
        peer.connect();
    }

    private static void publish(String topic, String payload) throws Exception {
        // QoS 0 and not retained, so nothing is left on the broker for later runs.
        peer.publish(topic, payload.getBytes(), 0, false);
    }

    /**
     * Polls every 20 ms and fails the test once 5000 ms pass without the condition holding.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until every message published before has been handled. */
    private static void flush() throws Exception {
        DPINextStop before = consumer.getNextStop();
        publish(MQTTEngine.TOPIC_DPI_NEXT_STOP, "{}");
        // Compares by identity, so a freshly received "{}" counts as new even if it equals the old
        // value.
        await(() -> consumer.getNextStop() != before && consumer.getNextStop() != null);
    }

    /**
     * Selects the trip at index and sets each stop's on-board count from onBoard, or -1 past its
     * end; activate(1, 30) gives 30, -1, -1 and so on.
     */
    private static TripInformation activate(int index, int... onBoard) {
        TripPanelToday.getInstance().tripList.setSelectedIndex(index);
        TripInformation trip = TripPanelToday.getInstance().getActiveTrip().getTrip();
        for (int i = 0; i < trip.getTripStops().size(); i++) {
            trip.getTripStops().get(i).setNumberOfPassengersOnBoardToBay(i < onBoard.length ? onBoard[i] : -1);
        }
        return trip;
    }

    private static APCSensor apc(String json) {
        return MsgParser.getInstance().parse(json, APCSensor.class);
    }

    @Test
    void doorShowsGateState() throws Exception {
        publish(MQTTEngine.TOPIC_DOOR, "{\"open\":true}");
        await(() -> ShiplogRouteTrafficVesselClientUI.getInstance().gateLabel.getText().equals("Gate: open"));
        publish(MQTTEngine.TOPIC_DOOR, "{\"open\":false}");
        await(() -> ShiplogRouteTrafficVesselClientUI.getInstance().gateLabel.getText().equals("Gate: closed"));
    }

    @Test
    void currentConnectionsJoinTwoElementEntries() throws Exception {
        // Only entries with two elements count, each giving its second element, so A and B are
        // joined by # while ["z"] is skipped.
        publish(MQTTEngine.TOPIC_CURRENT_CONNECTION, "{\"connections\":{\"1\":[\"x\",\"A\"],\"2\":[\"y\",\"B\"],\"3\":[\"z\"]}}");
        await(() -> consumer.getCurrentConnections().equals("A#B"));
        publish(MQTTEngine.TOPIC_CURRENT_CONNECTION, "{\"connections\":{\"3\":[\"z\"]}}");
        // With no two-element entry left, the value falls back to NA.
        await(() -> consumer.getCurrentConnections().equals("NA"));
    }

    @Test
    void silenceAndOperatingModeShowInExitSystemFrame() throws Exception {
        ExitSystemFrame frame = ExitSystemFrame.getInstance();
        publish(MQTTEngine.TOPIC_SILENCE_PA, "{\"silence\":true}");
        publish(MQTTEngine.TOPIC_SILENCE_DPI, "{\"silence\":false}");
        publish(MQTTEngine.TOPIC_OPERATING_MODE, "{\"operatingMode\":\"moored\"}");
        // Waits on the last message only; the two silence labels are then expected to be set
        // already, which relies on in-order handling.
        await(() -> frame.operatingModeLabel.getText().equals("Operating mode: moored"));
        assertEquals("Silence PA: on", frame.silencePALabel.getText());
        assertEquals("Silence DPI: off", frame.silenceDPILabel.getText());
        // moored turns away mode on, and production turns it off again.
        assertTrue(consumer.isAwayMode());
        publish(MQTTEngine.TOPIC_OPERATING_MODE, "{\"operatingMode\":\"production\"}");
        await(() -> !consumer.isAwayMode());
    }

    @Test
    void weatherReportsFillStationListAndChosenStationsFrame() throws Exception {
        publish(MQTTEngine.TOPIC_WEATHER_AT_LOCATION, "{\"area\":\"Bay A\",\"atonName\":\"Aton 1\",\"windSpeed\":5.5,\"windDirection\":270}");
        AvailableWeatherStationsFrame stations = AvailableWeatherStationsFrame.getInstance();
        await(() -> stations.stationList.getModel().getSize() == 1);
        stations.stationList.setSelectedIndex(0);
        // Selecting a station sets the weather frame's bay to that station's area.
        assertEquals("Bay A", WeatherInformationFrame.getInstance().getBay());
        publish(MQTTEngine.TOPIC_WEATHER_AT_LOCATION, "{\"area\":\"Bay A\",\"atonName\":\"Aton 1\",\"windSpeed\":7.0,\"windDirection\":90}");
        await(() -> WeatherInformationFrame.getInstance().reports.getText().contains("wind 7.0 m/s from 90.0"));
        // The earlier report is still listed, so reports pile up rather than replace each other.
        assertTrue(WeatherInformationFrame.getInstance().reports.getText().contains("wind 5.5 m/s from 270.0"));
        // Removing the area from the consumer's reports and calling updateList empties the station
        // list.
        consumer.getWeatherReports().remove("Bay A");
        stations.updateList();
        assertEquals(0, stations.stationList.getModel().getSize());
    }

    @Test
    void notificationOpensMessageFrameUnlessOlderThanAnHour() throws Exception {
        MADTMessageFrame frame = MADTMessageFrame.getInstance();
        publish(MQTTEngine.TOPIC_NOTIFICATION, "{\"timestamp\":" + System.currentTimeMillis() + ",\"text\":\"Fog at Bay B\"}");
        await(frame::isVisible);
        assertEquals("Fog at Bay B", frame.text.getText());
        assertEquals(StartRouteTrafficVesselClient.x, frame.getX());
        frame.setVisible(false);
        // 3,700,000 ms is 61 min 40 s, past the one-hour limit, so this notification must not
        // show.
        publish(MQTTEngine.TOPIC_NOTIFICATION, "{\"timestamp\":" + (System.currentTimeMillis() - 3700000) + ",\"text\":\"Old\"}");
        // flush makes sure the old notification was handled before asserting that it changed
        // nothing.
        flush();
        assertFalse(frame.isVisible());
        assertEquals("Fog at Bay B", frame.text.getText());
    }

    @Test
    void signOffPublishesLastOnBoardCountAsAlighting() throws Exception {
        activate(0, 30);
        publish(MQTTEngine.TOPIC_SIGN_OFF, "{\"vehicleJourneyId\":\"JRN-0715\"}");
        // Sign-off takes the last known on-board count, 30 at stop 0, as the alighting count of
        // the retained APC message.
        await(() -> consumer.getRetainedAPCSensor() != null && consumer.getRetainedAPCSensor().getAlightingCount() == 30);
        assertEquals("shiplog-apc", consumer.getRetainedAPCSensor().getDoorRef());
        // An empty payload on the APC topic clears the retained message.
        publish(MQTTEngine.TOPIC_APC_SENSOR, "");
        await(() -> consumer.getRetainedAPCSensor() == null);
    }

    @Test
    void externalApcRecordsOnBoardCountAndTripMetaComesBack() throws Exception {
        TripInformation trip = activate(1, 30);
        TripMetaFrame.getInstance().crewSpinner.setValue(4);
        // Stops 1 and 2 are uncounted, so the base is stop 0's 30: 30 - 8 + 5 = 27, stored at stop
        // 2 and sent back as trip meta.
        publish(MQTTEngine.TOPIC_APC_SENSOR, "{\"doorRef\":\"door-1\",\"alightingCount\":8,\"boardingCount\":5,\"journeyRef\":\"JRN-0800\",\"callSequenceNumber\":2}");
        await(() -> consumer.getRetainedTripMeta() != null && MsgParser.getInstance().toJson(consumer.getRetainedTripMeta()).contains("\"stop\":2"));
        assertEquals(27, trip.getTripStops().get(2).getNumberOfPassengersOnBoardToBay());
        String meta = MsgParser.getInstance().toJson(consumer.getRetainedTripMeta());
        // The trip identifier begins with 0800, matching journeyRef JRN-0800, and crew is the
        // spinner's 4.
        assertTrue(meta.contains("\"passengersOnBoard\":27") && meta.contains("\"crew\":4") && meta.contains("\"tripIdentifier\":\"0800"), meta);
    }

    @Test
    void onBoardCountBaseIsLatestKnownStopAtOrBeforeTheCall() {
        TripInformation trip = activate(1, 30, 20, 50);
        // Handlers are called directly, so results are checked without waiting. Call 1 with stops
        // 30, 20, 50 uses stop 1's 20: 20 - 2 + 5 = 23.
        consumer.apcSensor(apc("{\"doorRef\":\"d\",\"alightingCount\":2,\"boardingCount\":5,\"journeyRef\":\"JRN-0800\",\"callSequenceNumber\":1}"));
        assertEquals(23, trip.getTripStops().get(1).getNumberOfPassengersOnBoardToBay());
        activate(1, -1, 20);
        // Call 2 with stop 2 uncounted falls back to stop 1's 20: 20 + 6 = 26.
        consumer.apcSensor(apc("{\"doorRef\":\"d\",\"alightingCount\":0,\"boardingCount\":6,\"journeyRef\":\"JRN-0800\",\"callSequenceNumber\":2}"));
        assertEquals(26, trip.getTripStops().get(2).getNumberOfPassengersOnBoardToBay());
        activate(1, 30);
        // At call 0 the result is the boarding count alone, 6, even though stop 0 held 30.
        consumer.apcSensor(apc("{\"doorRef\":\"d\",\"alightingCount\":0,\"boardingCount\":6,\"journeyRef\":\"JRN-0800\",\"callSequenceNumber\":0}"));
        assertEquals(6, trip.getTripStops().get(0).getNumberOfPassengersOnBoardToBay());
    }

    @Test
    void apcWithoutJourneyRefOrCallSequenceIsDropped() {
        TripInformation trip = activate(1, 30);
        // The first message has no journeyRef and the second a null callSequenceNumber; neither
        // may touch stop 1.
        consumer.apcSensor(apc("{\"doorRef\":\"d\",\"boardingCount\":5,\"callSequenceNumber\":1}"));
        consumer.apcSensor(apc("{\"doorRef\":\"d\",\"boardingCount\":5,\"journeyRef\":\"JRN-0800\",\"callSequenceNumber\":null}"));
        assertEquals(-1, trip.getTripStops().get(1).getNumberOfPassengersOnBoardToBay());
    }

    @Test
    void emptyPayloadClearsNextStop() throws Exception {
        // flush first makes the next stop non-null, so the wait below can't pass before the empty
        // payload is handled.
        flush();
        publish(MQTTEngine.TOPIC_DPI_NEXT_STOP, "");
        await(() -> consumer.getNextStop() == null);
    }

    @Test
    void leavingQuayWithoutActiveTripWarns() throws Exception {
        // With no trip selected, leaving the quay shows the warning; with trip 0 active, the
        // warning is cleared.
        TripPanelToday.getInstance().tripList.clearSelection();
        publish(MQTTEngine.TOPIC_LEFT_QUAY, "{}");
        await(() -> ShiplogRouteTrafficVesselClientUI.getInstance().warningLabel.getText().contains("without an active trip"));
        activate(0);
        publish(MQTTEngine.TOPIC_LEFT_QUAY, "{}");
        await(() -> ShiplogRouteTrafficVesselClientUI.getInstance().warningLabel.getText().isBlank());
    }

    @Test
    void flagsOffIgnoreGateStateAndInternalMessages() {
        // The off instance is built right after false is stored, and then the flags go back to
        // true for the tests that follow.
        Consumer off = consumer(false);
        consumer(true);
        // Sets a known gate state first, so the label still reading closed shows that the off
        // instance ignored the open door.
        ShiplogRouteTrafficVesselClientUI.getInstance().setGateState(1);
        off.doorStateReceived(MsgParser.getInstance().parse("{\"open\":true}", Door.class));
        assertEquals("Gate: closed", ShiplogRouteTrafficVesselClientUI.getInstance().gateLabel.getText());
        off.currentConnectionReceived(MsgParser.getInstance().parse("{\"connections\":{\"1\":[\"x\",\"A\"]}}", com.belvera.mqtt.entities.InternalCurrentConnection.class));
        assertEquals("NA", off.getCurrentConnections());
        off.silencePAReceived(new com.belvera.mqtt.entities.InternalSilencePA());
        assertNull(off.getRetainedSilencePA());
    }

    @Test
    void unknownTopicIsNotParsedAsTripMeta() {
        // A class name used as the topic is not parsed as trip meta, so stop 9 must not appear.
        consumer.unknownPayloadReceived(Utils.class.getName(), "{\"stop\":9}");
        assertTrue(consumer.getRetainedTripMeta() == null || !MsgParser.getInstance().toJson(consumer.getRetainedTripMeta()).contains("\"stop\":9"));
        // The internal APC topic, the one Utils.sendApcData publishes to, is read back as trip
        // meta.
        consumer.unknownPayloadReceived("sensors/apc_sensors/shiplog_apc_sensor_internal", "{\"stop\":9}");
        assertTrue(MsgParser.getInstance().toJson(consumer.getRetainedTripMeta()).contains("\"stop\":9"));
    }
}
