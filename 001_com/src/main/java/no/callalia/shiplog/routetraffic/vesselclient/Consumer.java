/*
 * Receives broker messages through the MQTTConsumer callbacks and turns a few of them into client
 * state, Swing updates or outgoing passenger-count messages; most callbacks are left empty. A
 * single lazily created instance holds the latest value of several message types for the UI to
 * read through getters, and two registry flags read once at construction decide whether gate
 * state, connection and silence messages are handled. Weather reports are collected per area, and
 * a background thread, started by the first weather message, drops areas that have gone quiet.
 * Passenger counts flow both ways: counts from other sensors update the active trip through
 * Utils.sendApcData, while signing off at the last stop publishes this client's own count under
 * the door reference "shiplog-apc", which is only retained when it comes back.
 */
package no.callalia.shiplog.routetraffic.vesselclient;

import com.belvera.mqtt.MQTTConsumer;
import com.belvera.mqtt.MQTTEngine;
import com.belvera.mqtt.MsgParser;
import com.belvera.mqtt.entities.APCSensor;
import com.belvera.mqtt.entities.AssignmentAttemptRequest;
import com.belvera.mqtt.entities.AssignmentAttemptRequestSignOff;
import com.belvera.mqtt.entities.CurrentDestinationDisplay;
import com.belvera.mqtt.entities.CurrentVehicleJourneyDetails;
import com.belvera.mqtt.entities.CurrentVehicleJourneyExpectedCall;
import com.belvera.mqtt.entities.DPIArriving;
import com.belvera.mqtt.entities.DPIETA;
import com.belvera.mqtt.entities.DPIJourney;
import com.belvera.mqtt.entities.DPINextStop;
import com.belvera.mqtt.entities.DPIPA;
import com.belvera.mqtt.entities.DeviationInformation;
import com.belvera.mqtt.entities.Door;
import com.belvera.mqtt.entities.ExternalDisplay;
import com.belvera.mqtt.entities.ExternalSequenceCallBooking;
import com.belvera.mqtt.entities.ExternalTripMeta;
import com.belvera.mqtt.entities.InternalCurrentConnection;
import com.belvera.mqtt.entities.InternalLastVisitedManueverZone;
import com.belvera.mqtt.entities.InternalLastVisitedPassengerZone;
import com.belvera.mqtt.entities.InternalLeftQuay;
import com.belvera.mqtt.entities.InternalLocation;
import com.belvera.mqtt.entities.InternalPlayAudio;
import com.belvera.mqtt.entities.InternalPlayVideo;
import com.belvera.mqtt.entities.InternalQuayChange;
import com.belvera.mqtt.entities.InternalRunningTotalDistance;
import com.belvera.mqtt.entities.InternalSilenceDPI;
import com.belvera.mqtt.entities.InternalSilencePA;
import com.belvera.mqtt.entities.InternalTripMeta;
import com.belvera.mqtt.entities.InternalVesselStatic;
import com.belvera.mqtt.entities.InternalWarningDangerZone;
import com.belvera.mqtt.entities.InternalWarningTrase;
import com.belvera.mqtt.entities.JourneyCancel;
import com.belvera.mqtt.entities.Location;
import com.belvera.mqtt.entities.Notification;
import com.belvera.mqtt.entities.NotificationLine;
import com.belvera.mqtt.entities.OmitJourney;
import com.belvera.mqtt.entities.OperatingMode;
import com.belvera.mqtt.entities.PEAudio;
import com.belvera.mqtt.entities.SignOff;
import com.belvera.mqtt.entities.SignOn;
import com.belvera.mqtt.entities.SituationElement;
import com.belvera.mqtt.entities.TelemetrySensor;
import com.belvera.mqtt.entities.WeatherAtLocation;
import com.belvera.mqtt.objects.CategoryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import no.callalia.shiplog.routetraffic.vesselclient.entities.AtonListElement;

public class Consumer implements MQTTConsumer {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static Consumer theInstance;
    /**
     * Read once in the constructor from the registry key "brokerreadgatestate"; when false, door
     * messages are ignored.
     */
    private boolean enableReadGateState = false;
    /**
     * Read once in the constructor from "brokerreadcurrentconnection"; it gates the connection,
     * PA-silence and DPI-silence handlers together.
     */
    private boolean enableReadInternal = false;
    /**
     * "NA" stands for no usable connection; it is also restored whenever a connection message
     * yields nothing.
     */
    private String currentConnections = "NA";
    private InternalSilencePA retainedSilencePA;



    private InternalSilenceDPI retainedSilenceDPI;
    private OperatingMode retainedOperatingMode;
    private APCSensor retainedAPCSensor;
    private InternalTripMeta retainedTripMeta;
    private DPINextStop retainedNextStop = null;
    /**
     * Weather reports per area in arrival order, newest last. Each list is created holding one
     * report, and code that reads or adds to a list that is already in the map locks on that list.
     */
    private ConcurrentHashMap<String, LinkedList<WeatherAtLocation>> weatherReports = new ConcurrentHashMap<>();
    /**
     * One entry per area, keyed like weatherReports; the aton name from the first report for an
     * area is kept and later names are not stored.
     */
    private ConcurrentHashMap<String, AtonListElement> atonMapper = new ConcurrentHashMap<>();


    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


    /**
     * Every caller gets the same object, so all the retained values and flags below are shared by
     * the whole client.
     */
    public static Consumer getInstance() {
        if(theInstance == null ) {
            theInstance = new Consumer();

        }
        return theInstance;
    }

    /**
     * Both flags stay false when their registry key is absent; any stored value other than "true"
     * (ignoring case) also parses to false.
     */
    private Consumer() {

        if(Registry.isKeyStoredInRegistry("brokerreadgatestate") ) {
            enableReadGateState = Boolean.parseBoolean(Registry.getValueFromRegistry("brokerreadgatestate"));
        }
        if(Registry.isKeyStoredInRegistry("brokerreadcurrentconnection") ){
            enableReadInternal = Boolean.parseBoolean(Registry.getValueFromRegistry("brokerreadcurrentconnection"));
        }
    }

    @Override
    public void locationReceived(Location location, String topic) {

    }

    @Override
    public void doorStateReceived(Door door) {
        // An open door is passed as gate state 0 and a closed one as 1.
        if(enableReadGateState) {
            ShiplogRouteTrafficVesselClientUI.getInstance().setGateState(door.isOpen()?0:1);
        }
    }

    @Override
    public void currentDestinationDisplayReceived(CurrentDestinationDisplay cdd) {
    }

    /**
     * Rebuilds currentConnections from the message's connection map; with enableReadInternal off,
     * the last value (initially "NA") is kept.
     */
    @Override
    public void currentConnectionReceived(InternalCurrentConnection icc) {
        if(enableReadInternal) {
            StringBuilder sb = new StringBuilder();
            for(String s : icc.getConnections().keySet()) {
                @SuppressWarnings("unchecked")
				ArrayList<Object> l = (ArrayList<Object>) icc.getConnections().get(s);
                // Example: entries whose lists are [x, "B1"], [y, "B2"] and [z] give "B1#B2",
                // joined in the order the key set yields them. The one-element entry is skipped.
                if(l.size()==2) {
                    // only two-element connections are used; their second element is joined with '#'
                    if(sb.length()!=0) sb.append("#");
                    sb.append((String)l.get(1));
                }
            }
            currentConnections = sb.toString();
            // An empty map, or one with no two-element entries, leaves the string empty, and that
            // is reported as "NA".
            if(currentConnections.isEmpty()) currentConnections = "NA";
        }
    }

    @Override
    public void lastVisitedManueverZoneReceived(InternalLastVisitedManueverZone ilvq) {

    }

    public String getCurrentConnections() {
        return currentConnections;
    }

    @Override
    public void lastVisitedPassengerZoneReceived(InternalLastVisitedPassengerZone ilvpz) {

    }

    /**
     * Stores the message for ExitSystemFrame to read through getRetainedSilencePA, then asks the
     * frame to refresh. The order matters, because the frame reads the stored value.
     */
    @Override
    public void silencePAReceived(InternalSilencePA ispa) {
        if(enableReadInternal) {
            retainedSilencePA = ispa;
            ExitSystemFrame.getInstance().updateSilencePA();
        }
    }



    public InternalSilencePA getRetainedSilencePA() {return retainedSilencePA; }

    public InternalSilenceDPI getRetainedSilenceDPI() { return retainedSilenceDPI; }

    public OperatingMode getRetainedOperatingMode() { return retainedOperatingMode; }



    @Override
    public void playAudioReceived(InternalPlayAudio ipa) {
    }

    /**
     * Every left-quay message triggers the start class's check of whether the vessel is active or
     * logged on; the message content is not used.
     */
    @Override
    public void leftQuayReceived(InternalLeftQuay ilq) {
        StartRouteTrafficVesselClient.checkIfVesselIsActiveOrLoggedOn();
    }

    /**
     * Runs for the life of the process. Once a minute (60000 ms) it removes every area whose
     * newest report is more than ten minutes (600000 ms) old, comparing against the local receipt
     * time set in weatherAtLocationReceived.
     */
    private void startCleanUpThread() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                while(true) {
                    try {
                        // An interruption is only printed and the loop goes on, so this thread has
                        // no way to stop.
                        Thread.sleep(60000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    Iterator<String> it = weatherReports.keySet().iterator();
                    ArrayList<String> removeList = new ArrayList<>();
                    while(it.hasNext()) {
                        String area = it.next();
                        LinkedList<WeatherAtLocation> list = weatherReports.get(area);
                        WeatherAtLocation lastUpdate;
                        synchronized(list) {
                            // The last element is the newest report; lists are never empty because
                            // each one is put into the map already holding a report.
                            lastUpdate = list.getLast();
                        }
                        long time = lastUpdate.getTimestamp();
                        long delta = System.currentTimeMillis() - time;
                        if(delta > 600000 ) {
                            removeList.add(area);
                        }
                    }
                    // Keys are collected first and removed after the scan, so the map is not
                    // changed while its key iterator is in use.
                    for(String remove : removeList) {
                        weatherReports.remove(remove);
                    }
                    // The station list is refreshed on the Swing event thread, and only when at
                    // least one area was dropped.
                    if(!removeList.isEmpty()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                AvailableWeatherStationsFrame.getInstance().updateList();
                            }
                        });
                    }
                }
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Guards the one-time start of the cleanup thread; it is set on the first weather message and
     * never cleared.
     */
    private boolean firstWeatherUpdateReceived = false;

    @Override
    public void weatherAtLocationReceived(WeatherAtLocation wal) {
        if(!firstWeatherUpdateReceived) {
            firstWeatherUpdateReceived = true;
            startCleanUpThread();
        }

        boolean updateAvailableStationList = false;

        String area = wal.getArea();
        long time = System.currentTimeMillis();
        // The report's timestamp is replaced with the local receipt time, and the cleanup thread
        // ages reports by this value.
        wal.setTimestamp(time);
        long delta =  System.currentTimeMillis() - time;
        if(delta < 600000 ) {
            // Only the first report for an area registers it in atonMapper, so the station name
            // shown for an area comes from that first report.
            if(!atonMapper.containsKey(area)) {
                atonMapper.put(area, new AtonListElement(wal.getAtonName(), area));
            }
                LinkedList<WeatherAtLocation> reports = weatherReports.get(area);
                if(reports != null) {
                    synchronized(reports) {
                        reports.add(wal);
                    }
                } else {
                    LinkedList<WeatherAtLocation> list = new LinkedList<>();
                    list.add(wal);
                    weatherReports.put(area, list);
                    updateAvailableStationList = true;
                }
            // If the weather frame is showing this area, its whole report list is handed to the
            // frame on the event thread; the list is looked up again there, so it is the one in
            // the map at that moment.
            if(WeatherInformationFrame.getInstance().getBay() != null && area.equals(WeatherInformationFrame.getInstance().getBay() )) {
                SwingUtilities.invokeLater( () -> {
                    WeatherInformationFrame.getInstance().setDataFromBroker(weatherReports.get(WeatherInformationFrame.getInstance().getBay()));
                });
            }

            if(updateAvailableStationList) {
                SwingUtilities.invokeLater( () -> {
                    AvailableWeatherStationsFrame.getInstance().updateList();
                });
            }
        }
    }

    public ConcurrentHashMap<String, AtonListElement> getAtonMapper() {
        return atonMapper;
    }

    public ConcurrentHashMap<String, LinkedList<WeatherAtLocation>> getWeatherReports() {
        return weatherReports;
    }

    /**
     * Notifications are stamped by the sender. One older than an hour (3,600,000 ms) is dropped.
     * For example, one stamped 61 minutes ago gives a difference of 3,660,000 and is discarded.
     */
    @Override
    public void notificationReceived(Notification notification) {
        long timeStamp = notification.getTimestamp();
        long diff = System.currentTimeMillis() - timeStamp;
        long maxDiff = 1000*60*60; //one hour

        if(diff > maxDiff) {
            return;
        }

        //only send notification if started
        if(StartRouteTrafficVesselClient.INITIALIZED) {
            try {
                // invokeAndWait blocks the broker callback until the message frame is positioned,
                // filled, maximised and shown. Any failure, including an interruption, is only
                // printed.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        MADTMessageFrame.getInstance().setLocation(StartRouteTrafficVesselClient.x, StartRouteTrafficVesselClient.y);
                        MADTMessageFrame.getInstance().setNotification(notification);
                        MADTMessageFrame.getInstance().setExtendedState(JFrame.MAXIMIZED_BOTH );
                        MADTMessageFrame.getInstance().setVisible(true);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void signOnReceived(SignOn signon) {

    }

    /**
     * Sends one APC message saying that the last known number of passengers on board all leave at
     * the final stop. Nothing is sent when no trip is active, when the sign-off names another
     * journey, or when no stop has a recorded count.
     */
    @Override
    public void signOffReceived(SignOff so) {

        //Signing off at last stop of trip, send APC information about alighting passengers
        if(TripPanelToday.getInstance().getActiveTrip() == null) return;


        RealTimeRouteInformation rri = TripPanelToday.getInstance().getActiveTrip();
        TripInformation currentTrip = rri.getTrip();

        int alightingAdult = -1;

        if(currentTrip.getJourneyRef().equals(so.getVehicleJourneyId())) {
            //find previous number of passengers...
            for(int i=currentTrip.getTripStops().size()-1;i>=0;i--) {
                TripStopInformation tsi = currentTrip.getTripStops().get(i);
                if( tsi.getNumberOfPassengersOnBoardToBay() != -1 ) {
                    alightingAdult = tsi.getNumberOfPassengersOnBoardToBay();
                    break;

                }
            }
            if(alightingAdult == -1) {
                return;
            }


            // The count is reported at the last stop's index. With three stops that is call
            // sequence 2, and its stop id becomes the stop point reference.
            int currentStopNumber = currentTrip.getTripStops().size()-1;

            CategoryActivity activity = new CategoryActivity("ADULT", alightingAdult, 0);

            int alightingTotal = alightingAdult;
            int boardingTotal = 0;
            ArrayList<CategoryActivity> catList = new ArrayList<>();
            catList.add(activity);
            Optional<Integer> callSequenceNumber = Optional.of(currentStopNumber);
            Optional<String> currentJourneyRef = Optional.of(currentTrip.getIdentifier());
            Optional<String> journeyRef = (currentTrip.getJourneyRef() == null) ? Optional.empty(): Optional.of(currentTrip.getJourneyRef());
            Optional<String> stopPointRef = Optional.of(currentTrip.getTripStops().get(currentStopNumber).getId());

            // The door reference "shiplog-apc" marks this client's own message. When the broker
            // sends it back, apcSensor only retains it and does not count it again.
            APCSensor sensor = new APCSensor(UUID.randomUUID().toString(), "shiplog-apc", alightingTotal, boardingTotal, System.currentTimeMillis(), System.currentTimeMillis(), catList, callSequenceNumber, currentJourneyRef, journeyRef, stopPointRef);
            MQTTEngine.getInstance().sendMsg(sensor, new String[]{MQTTEngine.TOPIC_APC_SENSOR});
        }
    }

    @Override
    public void playVideoReceived(InternalPlayVideo ipv) {

    }

    @Override
    public void vesselStaticReceived(InternalVesselStatic ivs) {

    }

    @Override
    public void externalTripMetaReceived(ExternalTripMeta etm) {

    }

    @Override
    public void dpiArriving(DPIArriving dpia) {

    }

    @Override
    public void eiAudio(PEAudio eia, String destination) {

    }

    @Override
    public void dpiETA(DPIETA dpieta) {

    }

    @Override
    public void dpiJourney(DPIJourney dpij) {

    }

    @Override
    public void dpiNextStop(DPINextStop dpins) {
        retainedNextStop = dpins;
    }

    public DPINextStop getNextStop() {
        return retainedNextStop;
    }

    @Override
    public void dpiPA(DPIPA dpipa) {

    }

    @Override
    public void externalDisplay(ExternalDisplay ed) {

    }

    @Override
    public void deviationInformation(DeviationInformation di) {
    }

    @Override
    public void currentVehicleJourneyDetails(CurrentVehicleJourneyDetails cvjd, String destination) {

    }

    /**
     * An empty payload clears the retained next stop or APC value for those two topics; empty
     * payloads on the other listed topics, or on any other topic, change nothing.
     */
    @Override
    public void emptyPayloadReceived(String topic) {
        if(topic.equals(MQTTEngine.TOPIC_CURRENT_VEHICLE_JOURNEY_DETAILS)) {
        } else if(topic.equals(MQTTEngine.TOPIC_CURRENT_VEHICLE_JOURNEY_EXPECTED_CALL)) {
        } else if(topic.equals(MQTTEngine.TOPIC_DEVIATION_INFORMATION)) {
        } else if(topic.equals(MQTTEngine.TOPIC_DPI_NEXT_STOP)) {
        retainedNextStop = null;
        } else if(topic.equals(MQTTEngine.TOPIC_DPI_ETA)) {
        } else if(topic.equals(MQTTEngine.TOPIC_DPI_JOURNEY)) {
        } else if(topic.equals(MQTTEngine.TOPIC_APC_SENSOR)) {
        retainedAPCSensor = null;
        }
    }

    @Override
    public void CurrentVehicleJourneyExpectedCall(CurrentVehicleJourneyExpectedCall cvjec, String destination) {

    }

    @Override
    public void warningTrase(InternalWarningTrase iwt) {

    }

    @Override
    public void warningDangerZone(InternalWarningDangerZone iwdz) {

    }

    /**
     * Counts from other sensors are applied only when the message has both a journey ref and a
     * call sequence number and the journey matches the active trip. Otherwise the message is
     * logged or ignored.
     */
    @Override
    public void apcSensor(APCSensor apcs) {
        //Messages carrying our own door reference are only retained;
        //all others update the passenger count of the active trip.
        if(apcs.getDoorRef().equals("shiplog-apc")) {
            retainedAPCSensor = apcs;
        } else {
            String apcPayLoad = MsgParser.getInstance().fromAPCSensor(apcs);
            System.out.println("[INFO] " + (new Date(System.currentTimeMillis()).toString() + " External APC sensor data received:" + apcPayLoad));

            if(apcs.getJourneyRef().isPresent() == false) {
                System.out.print("missing journey ref in apc sensor message");
                return;
            }

            if(apcs.getCallSequenceNumber().isPresent() == false) {
                System.out.print("missing call sequence in apc sensor message");
                return;
            }

            if(TripPanelToday.getInstance().getActiveTrip() != null) {
                RealTimeRouteInformation rri = TripPanelToday.getInstance().getActiveTrip();
                TripInformation currentTrip = rri.getTrip();

                if(currentTrip.getJourneyRef().equals(apcs.getJourneyRef().get())) {

                    int currentStopNumber = apcs.getCallSequenceNumber().get();
                    int alightingAdult = apcs.getAlightingCount();
                    int boardingAdult = apcs.getBoardingCount();

                    // Net change at this stop. Boarding 5 and alighting 2 give +3.
                    int diff = boardingAdult-alightingAdult;

                    int numberOfPassengers = 0;

                    boolean foundPrevPax = false;

                    if(currentStopNumber != 0) {
                        //find previous number of passengers...
                        for(int i=currentTrip.getTripStops().size()-1;i>=0;i--) {
                            TripStopInformation tsi = currentTrip.getTripStops().get(i);
                            if( i <= currentStopNumber && tsi.getNumberOfPassengersOnBoardToBay() != -1 ) {
                                numberOfPassengers = tsi.getNumberOfPassengersOnBoardToBay() + diff;
                                foundPrevPax = true;
                                break;
                            }
                        }
                    } else {
                        //no previous data available for first stop on trip.
                        numberOfPassengers = diff;
                        foundPrevPax = true;
                    }

                    if(foundPrevPax == false) {
                        //no previous count found: use the difference alone
                        numberOfPassengers = diff;
                    }

                    // -1 marks the car, cars-left and remaining-passenger figures as unknown; only
                    // the crew count is taken from the trip meta frame.
                    int numberOfCars = -1;
                    int numberOfCarsLeftAtBay = -1;
                    int numberOfRestPassengers = -1;
                    int numberOfCrew = TripMetaFrame.getInstance().getCrewCount();

                    Utils.sendApcData(currentTrip, currentStopNumber, alightingAdult, numberOfPassengers, boardingAdult,
                            numberOfCars, numberOfCarsLeftAtBay, numberOfRestPassengers, numberOfCrew);

                }
            }
        }
    }

    public APCSensor getRetainedAPCSensor() {
        return retainedAPCSensor;
    }

    @Override
    public void internalTripMetaReceived(InternalTripMeta itm) {
    }

    @Override
    public void cancelJourney(JourneyCancel jc) {

    }

    @Override
    public void internalQuayChange(InternalQuayChange iqc) {

    }

    @Override
    public void situationElementReceived(SituationElement se, String destination) {
    }

    @Override
    public void externalSequenceCallBookingReceived(ExternalSequenceCallBooking escb) {
    }

    @Override
    public void unknownPayloadReceived(String topic, String payload) {
        // Payloads on this topic are not recognised by the parser's typed handlers, so they are
        // parsed here as internal trip meta and kept for getRetainedTripMeta.
        if(topic.equals("sensors/apc_sensors/shiplog_apc_sensor_internal")) {
            InternalTripMeta itm = MsgParser.getInstance().parseInternalTripMeta(payload);
            retainedTripMeta = itm;
        }
    }

    @Override
    public void runningTotalDistanceReceived(InternalRunningTotalDistance irtd) {


    }

    public InternalTripMeta getRetainedTripMeta() {
        return retainedTripMeta;
    }

    @Override
    public void notificationLineReceived(NotificationLine nl, String line) {
    }

    @Override
    public void assignmentAttemptRequestReceived(AssignmentAttemptRequest aar) {
    }

    @Override
    public void assignmentAttemptRequestSignOffReceived(AssignmentAttemptRequestSignOff aarso) {
    }

    @Override
    public void omitJourneyReceived(OmitJourney oj) {

    }

    @Override
    public void silenceDPIReceived(InternalSilenceDPI isdpi) {
        // Like the PA silence handler, the message is stored before the frame is told to refresh,
        // because the frame reads it back through getRetainedSilenceDPI.
        if(enableReadInternal) {
            retainedSilenceDPI = isdpi;
            ExitSystemFrame.getInstance().updateSilenceDPI();
        }
    }

    @Override
    public void operatingModeReceived(OperatingMode om, String topic) {
        retainedOperatingMode = om;
        String opMode = retainedOperatingMode.getOperatingMode();
        // "moored" and "repair" turn away mode on, and "production", "charter", "reserve" and
        // "transit" turn it off. Any other string keeps the previous away mode but is still
        // retained and shown.
        switch(opMode) {
            case "production": awayMode = false;
                break;
            case "charter": awayMode = false;
                break;
            case "moored": awayMode = true;
                break;
            case "repair": awayMode = true;
                break;
            case "reserve": awayMode = false;
                break;
            case "transit": awayMode = false;
                break;
        }

        ExitSystemFrame.getInstance().updateOperatingMode();
    }

    /**
     * Set only by operatingModeReceived; it starts false, so the vessel counts as present until an
     * operating mode arrives.
     */
    private boolean awayMode = false;
    public boolean isAwayMode() { return awayMode; }

    @Override
    public void telemetrySensorReceived(TelemetrySensor ts) {

    }

    @Override
    public void internalLocationReceived(InternalLocation il) {

    }
}
