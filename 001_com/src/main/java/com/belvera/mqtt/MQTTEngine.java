/*
 * One shared engine ties a single Paho client to a single MQTTConsumer, and connect must run
 * before anything else: it stores the consumer, registers this object as the callback and blocks
 * until both the connection and the catch-all subscription are confirmed. From then on Paho's
 * callback thread calls messageArrived, which decodes the bytes and hands the text to dispatch.
 * Dispatch then chooses the consumer method by exact topic. sendMsg works the other way, turning
 * an entity into JSON through MsgParser and publishing it. Because the subscription matches every
 * topic, the client's own publications also come back to it through messageArrived.
 */
package com.belvera.mqtt;

import com.belvera.mqtt.entities.*;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Connects to the broker, subscribes to every topic and hands each message to its consumer: one
 * topic per callback, the payload parsed as that callback's entity from JSON.
 */
public class MQTTEngine implements MqttCallback {
    /**
     * Each topic is a compile-time constant so that dispatch can use it as a case label, and two
     * constants with the same text would no longer compile there. Matching is exact, with no
     * wildcards: sensors/door reaches its case, while sensors/door/2 falls to the default.
     */
    public static final String TOPIC_LOCATION = "sensors/location";
    public static final String TOPIC_INTERNAL_LOCATION = "internal/location";
    public static final String TOPIC_DOOR = "sensors/door";
    public static final String TOPIC_SILENCE_DPI = "internal/silence_dpi";
    public static final String TOPIC_SILENCE_PA = "internal/silence_pa";
    public static final String TOPIC_CURRENT_DESTINATION_DISPLAY = "current/destination_display";
    public static final String TOPIC_CURRENT_CONNECTION = "internal/current_connection";
    public static final String TOPIC_LAST_VISITED_MANUEVER_ZONE = "internal/last_visited_manuever_zone";
    public static final String TOPIC_LAST_VISITED_PASSENGER_ZONE = "internal/last_visited_passenger_zone";
    public static final String TOPIC_PLAY_AUDIO = "internal/play_audio";
    public static final String TOPIC_PLAY_VIDEO = "internal/play_video";
    public static final String TOPIC_LEFT_QUAY = "internal/left_quay";
    public static final String TOPIC_QUAY_CHANGE = "internal/quay_change";
    public static final String TOPIC_VESSEL_STATIC = "internal/vessel_static";
    public static final String TOPIC_WARNING_TRASE = "internal/warning_trase";
    public static final String TOPIC_WARNING_DANGER_ZONE = "internal/warning_danger_zone";
    public static final String TOPIC_RUNNING_TOTAL_DISTANCE = "internal/running_total_distance";
    public static final String TOPIC_INTERNAL_TRIP_META = "internal/trip_meta";
    public static final String TOPIC_EXTERNAL_TRIP_META = "external/trip_meta";
    public static final String TOPIC_EXTERNAL_DISPLAY = "external/display";
    public static final String TOPIC_EXTERNAL_SEQUENCE_CALL_BOOKING = "external/sequence_call_booking";
    public static final String TOPIC_WEATHER_AT_LOCATION = "weather/at_location";
    /**
     * notification and notification/line are two separate exact topics; the shorter one is not a
     * prefix that also catches the longer.
     */
    public static final String TOPIC_NOTIFICATION = "notification";
    public static final String TOPIC_NOTIFICATION_LINE = "notification/line";
    public static final String TOPIC_SIGN_ON = "assignment/sign_on";
    public static final String TOPIC_SIGN_OFF = "assignment/sign_off";
    public static final String TOPIC_ASSIGNMENT_ATTEMPT_REQUEST = "assignment/attempt_request";
    public static final String TOPIC_ASSIGNMENT_ATTEMPT_REQUEST_SIGN_OFF = "assignment/attempt_request_sign_off";
    public static final String TOPIC_DPI_ARRIVING = "dpi/arriving";
    public static final String TOPIC_DPI_ETA = "dpi/eta";
    public static final String TOPIC_DPI_JOURNEY = "dpi/journey";
    public static final String TOPIC_DPI_NEXT_STOP = "dpi/next_stop";
    public static final String TOPIC_DPI_PA = "dpi/pa";
    public static final String TOPIC_PE_AUDIO = "pe/audio";
    public static final String TOPIC_DEVIATION_INFORMATION = "deviation/information";
    public static final String TOPIC_SITUATION_ELEMENT = "deviation/situation_element";
    public static final String TOPIC_CURRENT_VEHICLE_JOURNEY_DETAILS = "current/vehicle_journey_details";
    public static final String TOPIC_CURRENT_VEHICLE_JOURNEY_EXPECTED_CALL = "current/vehicle_journey_expected_call";
    public static final String TOPIC_JOURNEY_CANCEL = "journey/cancel";
    public static final String TOPIC_OMIT_JOURNEY = "journey/omit";
    public static final String TOPIC_OPERATING_MODE = "vessel/operating_mode";
    public static final String TOPIC_APC_SENSOR = "sensors/apc_sensors/apc_sensor";
    public static final String TOPIC_TELEMETRY_SENSOR = "sensors/telemetry";

    /**
     * Created by the first getInstance call and kept from then on; client and consumer stay null
     * until connect assigns them.
     */
    private static MQTTEngine theInstance;
    private MqttAsyncClient client;
    private MQTTConsumer consumer;

    public static MQTTEngine getInstance() {
        if (theInstance == null) {
            theInstance = new MQTTEngine();
        }
        return theInstance;
    }

    private MQTTEngine() {
    }

    /**
     * The consumer is stored and the callback set before connecting, so a message delivered right
     * after the subscription already finds both. Each waitForCompletion blocks the calling thread
     * and throws MqttException if the broker refuses or the link fails, and then no subscription
     * is made. MemoryPersistence keeps in-flight state only in memory, and generateClientId gives
     * a new id on each call, so every connect is a new client to the broker.
     */
    public void connect(String brokerAddress, MQTTConsumer consumer) throws MqttException {
        this.consumer = consumer;
        client = new MqttAsyncClient(brokerAddress, MqttAsyncClient.generateClientId(), new MemoryPersistence());
        client.setCallback(this);
        client.connect().waitForCompletion();
        // The filter # matches every topic, and QoS 0 delivers each message at most once with no
        // redelivery; dispatch decides which messages matter.
        client.subscribe("#", 0).waitForCompletion();
    }

    /**
     * Publishes the entity as JSON on each topic without waiting, so that a callback may publish too.
     */
    public void sendMsg(Object entity, String[] topics) {
        // Serialized once, and the same bytes go to every topic; an empty topics array serializes
        // without publishing anything.
        byte[] payload = MsgParser.getInstance().toJson(entity).getBytes(StandardCharsets.UTF_8);
        for (String topic : topics) {
            try {
                // QoS 0 and not retained, so the broker keeps no copy for later subscribers. Each
                // publish is caught on its own, so a failure on one topic still lets the remaining
                // topics be tried.
                client.publish(topic, payload, 0, false);
            } catch (MqttException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            dispatch(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Example: topic sensors/door with payload {"open":true} parses to a Door whose isOpen() gives
     * true, and it goes to doorStateReceived. A payload that is not valid JSON makes Gson throw
     * before any consumer method runs, so the consumer hears nothing of it.
     */
    private void dispatch(String topic, String payload) {
        // Gson turns an empty document into null, so an empty payload is reported by its topic
        // alone instead of reaching a callback as a null entity.
        if (payload.isEmpty()) {
            consumer.emptyPayloadReceived(topic);
            return;
        }
        MsgParser p = MsgParser.getInstance();
        // A String switch compares with equals. A new topic needs its constant, a case here, an
        // entity class and a consumer method; some cases also pass the topic along, and the rest
        // pass only the entity.
        switch (topic) {
            case TOPIC_LOCATION -> consumer.locationReceived(p.parse(payload, Location.class), topic);
            case TOPIC_INTERNAL_LOCATION -> consumer.internalLocationReceived(p.parse(payload, InternalLocation.class));
            case TOPIC_DOOR -> consumer.doorStateReceived(p.parse(payload, Door.class));
            case TOPIC_SILENCE_DPI -> consumer.silenceDPIReceived(p.parse(payload, InternalSilenceDPI.class));
            case TOPIC_SILENCE_PA -> consumer.silencePAReceived(p.parse(payload, InternalSilencePA.class));
            case TOPIC_CURRENT_DESTINATION_DISPLAY -> consumer.currentDestinationDisplayReceived(p.parse(payload, CurrentDestinationDisplay.class));
            case TOPIC_CURRENT_CONNECTION -> consumer.currentConnectionReceived(p.parse(payload, InternalCurrentConnection.class));
            case TOPIC_LAST_VISITED_MANUEVER_ZONE -> consumer.lastVisitedManueverZoneReceived(p.parse(payload, InternalLastVisitedManueverZone.class));
            case TOPIC_LAST_VISITED_PASSENGER_ZONE -> consumer.lastVisitedPassengerZoneReceived(p.parse(payload, InternalLastVisitedPassengerZone.class));
            case TOPIC_PLAY_AUDIO -> consumer.playAudioReceived(p.parse(payload, InternalPlayAudio.class));
            case TOPIC_PLAY_VIDEO -> consumer.playVideoReceived(p.parse(payload, InternalPlayVideo.class));
            case TOPIC_LEFT_QUAY -> consumer.leftQuayReceived(p.parse(payload, InternalLeftQuay.class));
            case TOPIC_QUAY_CHANGE -> consumer.internalQuayChange(p.parse(payload, InternalQuayChange.class));
            case TOPIC_VESSEL_STATIC -> consumer.vesselStaticReceived(p.parse(payload, InternalVesselStatic.class));
            case TOPIC_WARNING_TRASE -> consumer.warningTrase(p.parse(payload, InternalWarningTrase.class));
            case TOPIC_WARNING_DANGER_ZONE -> consumer.warningDangerZone(p.parse(payload, InternalWarningDangerZone.class));
            case TOPIC_RUNNING_TOTAL_DISTANCE -> consumer.runningTotalDistanceReceived(p.parse(payload, InternalRunningTotalDistance.class));
            case TOPIC_INTERNAL_TRIP_META -> consumer.internalTripMetaReceived(p.parse(payload, InternalTripMeta.class));
            case TOPIC_EXTERNAL_TRIP_META -> consumer.externalTripMetaReceived(p.parse(payload, ExternalTripMeta.class));
            case TOPIC_EXTERNAL_DISPLAY -> consumer.externalDisplay(p.parse(payload, ExternalDisplay.class));
            case TOPIC_EXTERNAL_SEQUENCE_CALL_BOOKING -> consumer.externalSequenceCallBookingReceived(p.parse(payload, ExternalSequenceCallBooking.class));
            case TOPIC_WEATHER_AT_LOCATION -> consumer.weatherAtLocationReceived(p.parse(payload, WeatherAtLocation.class));
            case TOPIC_NOTIFICATION -> consumer.notificationReceived(p.parse(payload, Notification.class));
            case TOPIC_NOTIFICATION_LINE -> consumer.notificationLineReceived(p.parse(payload, NotificationLine.class), topic);
            case TOPIC_SIGN_ON -> consumer.signOnReceived(p.parse(payload, SignOn.class));
            case TOPIC_SIGN_OFF -> consumer.signOffReceived(p.parse(payload, SignOff.class));
            case TOPIC_ASSIGNMENT_ATTEMPT_REQUEST -> consumer.assignmentAttemptRequestReceived(p.parse(payload, AssignmentAttemptRequest.class));
            case TOPIC_ASSIGNMENT_ATTEMPT_REQUEST_SIGN_OFF -> consumer.assignmentAttemptRequestSignOffReceived(p.parse(payload, AssignmentAttemptRequestSignOff.class));
            case TOPIC_DPI_ARRIVING -> consumer.dpiArriving(p.parse(payload, DPIArriving.class));
            case TOPIC_DPI_ETA -> consumer.dpiETA(p.parse(payload, DPIETA.class));
            case TOPIC_DPI_JOURNEY -> consumer.dpiJourney(p.parse(payload, DPIJourney.class));
            case TOPIC_DPI_NEXT_STOP -> consumer.dpiNextStop(p.parse(payload, DPINextStop.class));
            case TOPIC_DPI_PA -> consumer.dpiPA(p.parse(payload, DPIPA.class));
            case TOPIC_PE_AUDIO -> consumer.eiAudio(p.parse(payload, PEAudio.class), topic);
            case TOPIC_DEVIATION_INFORMATION -> consumer.deviationInformation(p.parse(payload, DeviationInformation.class));
            case TOPIC_SITUATION_ELEMENT -> consumer.situationElementReceived(p.parse(payload, SituationElement.class), topic);
            case TOPIC_CURRENT_VEHICLE_JOURNEY_DETAILS -> consumer.currentVehicleJourneyDetails(p.parse(payload, CurrentVehicleJourneyDetails.class), topic);
            case TOPIC_CURRENT_VEHICLE_JOURNEY_EXPECTED_CALL -> consumer.CurrentVehicleJourneyExpectedCall(p.parse(payload, CurrentVehicleJourneyExpectedCall.class), topic);
            case TOPIC_JOURNEY_CANCEL -> consumer.cancelJourney(p.parse(payload, JourneyCancel.class));
            case TOPIC_OMIT_JOURNEY -> consumer.omitJourneyReceived(p.parse(payload, OmitJourney.class));
            case TOPIC_OPERATING_MODE -> consumer.operatingModeReceived(p.parse(payload, OperatingMode.class), topic);
            case TOPIC_APC_SENSOR -> consumer.apcSensor(p.parse(payload, APCSensor.class));
            case TOPIC_TELEMETRY_SENSOR -> consumer.telemetrySensorReceived(p.parse(payload, TelemetrySensor.class));
            // Any topic without a case, including ones from other publishers, goes to the consumer
            // as raw text that was never parsed.
            default -> consumer.unknownPayloadReceived(topic, payload);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Only prints the cause. connect turns on no automatic reconnect, so after a loss no
        // further messages arrive until connect runs again, which builds a fresh client and
        // subscribes anew.
        cause.printStackTrace();
    }

    /**
     * Nothing to do here: sendMsg keeps none of the delivery tokens that could be matched.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
