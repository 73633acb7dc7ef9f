/*
 * Defines callbacks for receiving MQTT messages, one method per message kind, each taking a typed
 * entity from the entities package, so an implementation must handle every kind. Most callbacks
 * get only the entity. Some also get a String naming the topic, line or destination that came with
 * the message. Two callbacks take raw strings instead of an entity: one for a message with no
 * payload and one for a payload that matched no known kind. The interface holds no state and fixes
 * no call order, so any ordering or shared state is up to the implementation.
 */
package com.belvera.mqtt;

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

public interface MQTTConsumer {
    /**
     * Among the entity callbacks, only this one also has a topic parameter, which lets an
     * implementation tell apart Location messages that arrived on different topics.
     */
    public void locationReceived(Location location, String topic);
    public void doorStateReceived(Door doorState);
	public void silenceDPIReceived(InternalSilenceDPI silenceDPI);
	public void currentDestinationDisplayReceived(CurrentDestinationDisplay currentDestinationDisplay);
	public void currentConnectionReceived(InternalCurrentConnection currentConnection);
	public void lastVisitedManueverZoneReceived(InternalLastVisitedManueverZone lastVisitedManueverZone);
	public void lastVisitedPassengerZoneReceived(InternalLastVisitedPassengerZone lastVisitedPassengerZone);
	public void silencePAReceived(InternalSilencePA internalSilencePA);
    public void playAudioReceived(InternalPlayAudio internalPlayAudio);
	public void playVideoReceived(InternalPlayVideo internalPlayVideo);
    public void leftQuayReceived(InternalLeftQuay leftQuay);
	public void weatherAtLocationReceived(WeatherAtLocation weatherAtLocation);
    public void notificationReceived(Notification notification);
    /**
     * Unlike notificationReceived above, this callback gets a separate line string next to the
     * entity; the interface does not say how that string relates to the entity's own fields.
     */
    public void notificationLineReceived(NotificationLine notificationLine, String line);
    public void signOnReceived(SignOn signon);
    public void signOffReceived(SignOff signOff);
    public void vesselStaticReceived(InternalVesselStatic vesselStatic);
    /**
     * Assignment attempts have two callbacks with separate entity types, one for the request and
     * one for its sign-off, so an implementation that pairs them must do the matching itself.
     */
    public void assignmentAttemptRequestReceived(AssignmentAttemptRequest assignmentAttemptRequest);
    public void assignmentAttemptRequestSignOffReceived(AssignmentAttemptRequestSignOff assignmentAttemptRequestSignOff);
    public void externalTripMetaReceived(ExternalTripMeta externalTripMeta);
    public void internalTripMetaReceived(InternalTripMeta internalTripMeta);
    public void dpiArriving(DPIArriving dpiArriving);
    public void dpiETA(DPIETA dpiETA);
    public void dpiJourney(DPIJourney dpiJourney);
    public void dpiNextStop(DPINextStop dpiNextStop);
    public void dpiPA(DPIPA dpiPA);
    /**
     * This callback and four others (currentVehicleJourneyDetails,
     * CurrentVehicleJourneyExpectedCall, situationElementReceived and operatingModeReceived) take
     * a destination string next to the entity, so one handler can act per destination without
     * reading it from the entity.
     */
    public void eiAudio(PEAudio audio, String destination);
    public void externalDisplay(ExternalDisplay externalDisplay);
    public void deviationInformation(DeviationInformation deviationInformation);
    public void currentVehicleJourneyDetails(CurrentVehicleJourneyDetails currentVehicleJourneyDetails, String destination);
    
    /**
     * Takes only the topic because an empty payload has no entity to carry; compare
     * unknownPayloadReceived, which also gets the payload text.
     */
    public void emptyPayloadReceived(String topic);
    public void warningTrase(InternalWarningTrase warningTrase);
    public void warningDangerZone(InternalWarningDangerZone warningDangerZone);
	public void apcSensor(APCSensor apcSensor);
	public void CurrentVehicleJourneyExpectedCall(CurrentVehicleJourneyExpectedCall currentVehicleJourneyExpectedCall, String destination);
	public void cancelJourney(JourneyCancel cancelJourney);
	public void internalQuayChange(InternalQuayChange internalQuayChange);
	public void situationElementReceived(SituationElement situationElement, String destination);
	public void externalSequenceCallBookingReceived(ExternalSequenceCallBooking externalSequenceCallBooking);
	/**
	 * Fallback for payloads that fit none of the typed callbacks; the topic and the raw payload
	 * are passed as text, so an implementation can log or inspect them.
	 */
	public void unknownPayloadReceived(String topic, String payload);
	public void runningTotalDistanceReceived(InternalRunningTotalDistance runningTotalDistance);
	public void omitJourneyReceived(OmitJourney omitJourney);
	public void operatingModeReceived(OperatingMode operatingMode, String destination);
	public void telemetrySensorReceived(TelemetrySensor telemetrySensor);
	/**
	 * This is separate from locationReceived and takes an InternalLocation with no topic argument,
	 * so the two location kinds reach different handlers.
	 */
	public void internalLocationReceived(InternalLocation internalLocation);
}
